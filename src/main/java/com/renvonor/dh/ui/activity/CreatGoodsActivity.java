/*
 * Fills typeNames from the server's categories on start and shows them in a TypeSelectWindow,
 * whose select callback stores the chosen class id. The picture is chosen in the photo picker and
 * uploaded at once, which leaves the server's name in cover; the flavours come back from
 * AddFlavorActivity. commit checks category, name, picture and original price, then posts the
 * item. A non-empty discount field leads to a second request, promote, with the new goods_id, and
 * the screen closes after it however it ends.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.callback.OnTypeSelectImp;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.GoodSpec;
import com.renvonor.dh.entity.GoodsType;
import com.renvonor.dh.entity.MessageWrap;
import com.renvonor.dh.photopicker.PhotoPickerIntent;
import com.renvonor.dh.photopicker.SelectModel;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.tools.Utils;
import com.renvonor.dh.widget.TitleManger;
import com.renvonor.dh.widget.TypeSelectWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The older form for a new goods item: category, name, one picture, details, original, discount
 * and VIP prices, stock, flavours and whether it is recommended. A discount price puts the new
 * item on promotion at that price. A saved item is announced with "type_change", as NewGoodsActivity does.
 */
public class CreatGoodsActivity extends BaseActivity implements OnTypeSelectImp {
    /**
     * These request codes tell the picture result and the flavour result apart in
     * onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;
    private static final int REQUEST_FLAVOR = 2;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.iv_lower)
    ImageView ivLower;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    @BindView(R.id.to_chose_goods_type)
    RelativeLayout toChoseGoodsType;
    @BindView(R.id.txt_goods_name)
    TextView txtGoodsName;
    @BindView(R.id.et_goods_name)
    EditText etGoodsName;
    @BindView(R.id.txt_goods_pic)
    TextView txtGoodsPic;
    @BindView(R.id.iv_goods_pic)
    ImageView ivGoodsPic;
    @BindView(R.id.btn_chose_pic)
    Button btnChosePic;
    @BindView(R.id.et_goods_details)
    EditText etGoodsDetails;
    @BindView(R.id.et_yuan_jia)
    EditText etYuanJia;
    @BindView(R.id.et_you_hui)
    EditText etYouHui;
    @BindView(R.id.et_vip)
    EditText etVip;
    @BindView(R.id.et_goods_kc)
    EditText etGoodsKc;
    @BindView(R.id.tv_goods_kw)
    TextView tvGoodsKw;
    @BindView(R.id.btn_add_kw)
    Button btnAddKw;
    @BindView(R.id.layout_line)
    LinearLayout layoutLine;
    @BindView(R.id.rg_recommend)
    RadioGroup rgRecommend;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.rg_kc)
    RadioGroup rgStore;
    @BindView(R.id.rb_yes2)
    RadioButton rbYes2;
    @BindView(R.id.rb_no2)
    RadioButton rbNo2;

    /**
     * types and typeNames are filled together in the same order, so a position in the window
     * indexes both.
     */
    private final List<GoodsType.Classes> types = new ArrayList<>();
    private final List<String> typeNames = new ArrayList<>();
    /**
     * Replaced whole by the flavour screen's result, and sent back to that screen so earlier
     * entries reappear.
     */
    private ArrayList<String> flavors = new ArrayList<>();
    /**
     * Stays -1 until a category is chosen, and commit refuses to send while it is -1.
     */
    private int typeId = -1;
    /**
     * Stays empty until an upload succeeds, and commit refuses an item without it.
     */
    private String cover = "";

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, CreatGoodsActivity.class));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_creat_goods;
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        titleManger.setBack();
        titleManger.setTitle("新建商品");
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
    }

    @Override
    protected void initDatas() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().classList()).goodsTypes(userToken)
                .enqueue(new Callback<ApiResponse<GoodsType>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<GoodsType>> call, Response<ApiResponse<GoodsType>> response) {
                        // Only code 1 fills the lists; on any other answer the category window
                        // lists nothing.
                        if (response.body().getCode() == 1) {
                            types.addAll(response.body().getData().getClasses());
                            for (GoodsType.Classes type : types) {
                                typeNames.add(type.getClass_name());
                            }
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<GoodsType>> call, Throwable t) {
                        ToastUtil.showToast("网络异常:商品分类获取失败");
                    }
                });
    }

    @Override
    public void select(int position) {
        // Choosing again simply overwrites the earlier id and label.
        typeId = types.get(position).getClass_id();
        tvGoodsType.setText(typeNames.get(position));
    }

    @OnClick({R.id.tv_commit, R.id.to_chose_goods_type, R.id.btn_chose_pic, R.id.btn_add_kw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_chose_goods_type:
                // layoutLine is the anchor the window is shown against, and this activity receives
                // the choice through select.
                new TypeSelectWindow(this).showView(layoutLine, new ArrayAdapter<>(this, R.layout.item_type, R.id.tv_popqusetion, typeNames), this);
                break;
            case R.id.btn_chose_pic:
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                // Multi-select mode with a cap of one picture, so the result list holds a single
                // path.
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setMaxTotal(1);
                startActivityForResult(intent, REQUEST_PICTURE);
                break;
            case R.id.btn_add_kw:
                // The current flavours are passed along so the flavour screen opens with them.
                AddFlavorActivity.actionStartForResult(this, flavors, REQUEST_FLAVOR);
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves both the picture and the flavours as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICTURE) {
            // Only the first selected path is uploaded, and cover changes only when the server
            // answers with code 0.
            Utils.uploadPic(this, data.getStringArrayListExtra("select_result").get(0), ivGoodsPic, new Utils.OnUploaded() {
                @Override
                public void onUploaded(String name) {
                    cover = name;
                }
            });
        } else if (requestCode == REQUEST_FLAVOR) {
            // Joined for display: ["mild", "hot"] is shown as "mild、hot".
            flavors = data.getStringArrayListExtra("flavor");
            tvGoodsKw.setText(TextUtils.join("、", flavors));
        }
    }

    private void commit() {
        if (typeId == -1) {
            ToastUtil.showToast("请选择商品分类");
            return;
        }
        // The missing field's label also turns red, alongside the toast.
        if (etGoodsName.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("请输入商品名称");
            txtGoodsName.setTextColor(getColor(R.color.colorRedPay));
            return;
        }
        if (cover.isEmpty()) {
            ToastUtil.showToast("请上传商品图片");
            txtGoodsPic.setTextColor(getColor(R.color.colorRedPay));
            return;
        }
        // Only the original price is required; the discount, VIP price and stock fields may stay
        // empty.
        if (etYuanJia.getText().toString().isEmpty()) {
            ToastUtil.showToast("请输入商品原价");
            return;
        }
        List<GoodSpec> specs = new ArrayList<>();
        // Flavours go as one GoodSpec named 口味 whose value is comma-joined, so ["mild","hot"]
        // becomes "mild,hot". With no flavours, Gson sends an empty array.
        if (!flavors.isEmpty()) {
            GoodSpec flavor = new GoodSpec();
            flavor.setName("口味");
            flavor.setValue(TextUtils.join(",", flavors));
            specs.add(flavor);
        }
        // Stock management is sent as "1" only when its yes button is checked and a stock was
        // typed; otherwise it is sent as "0".
        String storage = etGoodsKc.getText().toString();
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().newGoods())
                .newAddGoods(userToken, 117, "", typeId, etGoodsName.getText().toString().trim(), etGoodsDetails.getText().toString(),
                        cover, "", "", new Gson().toJson(specs), false, etYuanJia.getText().toString(), etVip.getText().toString(),
                        rbYes.isChecked() ? 1 : 0, rbYes2.isChecked() && !storage.isEmpty() ? "1" : "0", storage,
                        "", "", "", "", "", "", "", "")
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // The discount price is not part of this request. When one was typed, the
                        // item is saved first and promote then adds the discount using the new id.
                        if (response.body().getCode() != 1) {
                            ToastUtil.showToast(response.body().getMsg());
                        } else if (etYouHui.getText().toString().isEmpty()) {
                            ToastUtil.showToast("添加成功");
                            EventBus.getDefault().post(MessageWrap.getInstance("type_change"));
                            finish();
                        } else {
                            // The new item's id is read from the untyped data by turning it back
                            // into a JSON tree and taking goods_id.
                            promote(new Gson().toJsonTree(response.body().getData()).getAsJsonObject().get("goods_id").getAsInt());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        ToastUtil.showToast("网络异常: 添加失败");
                    }
                });
    }

    /** The discount price as a promotion of the new item, for its stock (at least one). */
    private void promote(int goodsId) {
        // An empty stock is sent as "1", so the promotion always covers at least one unit.
        String storage = etGoodsKc.getText().toString();
        HttpUtil.createRequest(BaseUrl.getInstance().setGoods())
                .setGoods(userToken, 115, etYouHui.getText().toString(), storage.isEmpty() ? "1" : storage, goodsId + "")
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // The item already exists at this point, so a refused promotion is still
                        // reported as added, followed by the server's message.
                        ToastUtil.showToast(response.body().getCode() == 1 ? "添加成功" : "商品已添加，" + response.body().getMsg());
                        // Posted whether or not the promotion succeeded, because the item is saved
                        // either way.
                        EventBus.getDefault().post(MessageWrap.getInstance("type_change"));
                        finish();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        ToastUtil.showToast("网络异常：设置推广失败");
                        // The screen also closes on a network failure here, since the item was
                        // already saved; only the promotion is left unset.
                        finish();
                    }
                });
    }
}

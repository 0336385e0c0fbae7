/*
 * A three-tab form for creating a goods item, or editing one when GOODS_ID is passed: base info,
 * attributes and detail images, switched by show1, show2 and show3, which record the visible tab
 * in types. In edit mode initDatas fills every field from the server and then calls getClassType
 * to find the category name; onResume also reloads the category list each time the screen returns.
 * Cover and detail images come from the photo picker, the preview or the clip screen into list,
 * and doNext compresses and uploads local files with Luban, collecting server names in
 * upLoadSingle and upLoadPath. Saving runs upLoadNewGoodsInfo, which validates in an order set by
 * the visible tab, then done and commit post everything in one request and close the screen on
 * success. Attribute rows live in attr, which AttributeAdapter holds by reference, so its rows
 * write names and values straight into it.
 */
package com.renvonor.dh.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.callback.OnTypeSelectImp;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.GoodAttribute;
import com.renvonor.dh.entity.GoodSpec;
import com.renvonor.dh.entity.Goods;
import com.renvonor.dh.entity.GoodsType;
import com.renvonor.dh.entity.MessageWrap;
import com.renvonor.dh.photopicker.PhotoPickerIntent;
import com.renvonor.dh.photopicker.PhotoPreviewIntent;
import com.renvonor.dh.photopicker.SelectModel;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.RecyclerViewHelper;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.adapter.AttributeDetailAdapter;
import com.renvonor.dh.ui.adapter.GridAdapter;
import com.renvonor.dh.widget.TitleManger;
import com.renvonor.dh.widget.TypeSelectWindow;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class NewGoodsActivity extends BaseActivity implements OnTypeSelectImp {
    private static final int REQUEST_PREVIEW_CODE = 20;//请求预览
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;//写入权限请求码
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;//读取权限请求码
    /**
     * Both picker launches, cover and detail images, share this request code; onActivityResult
     * tells them apart only through select.
     */
    private static final int REQUEST_CAMERA_CODE = 10;//拍一张照片
    /**
     * Intent extra with the id of the item to edit; whether it is present is checked again through
     * getIntent in several places and is what puts the whole screen into edit mode.
     */
    public static final String GOODS_ID = "goodsId";
    /**
     * Becomes true in edit mode when the detail images are picked or changed in the preview, or an
     * image upload succeeds. It gates rebuilding imagePath from upLoadPath and is also sent with
     * the submit.
     */
    private boolean isUpdate = false;
    /**
     * Visible tab, 1 base, 2 attributes, 3 detail; written only by show1 to show3 and read by
     * onViewClicked and upLoadNewGoodsInfo.
     */
    private int types = 1;//商品信息类型
    /**
     * Sent as-is in commit; starts at 1, then follows cbRecommend, and in edit mode starts from
     * the server value.
     */
    private int recommend = 1;
    /**
     * Follows cbStock, but done overwrites it from whether etStorage is empty right before commit,
     * and commit is only reached through done, so the checkbox value itself is not what gets sent.
     */
    private int stock = 0;
    /**
     * Selected category id, -1 for none; select sets it from a list position, and getClassType
     * puts it back to -1 when the id is not among the loaded categories.
     */
    private int typeId = -1;
    private ArrayAdapter arrayAdapter;
    /**
     * Category names in the same order as data.getClasses(), so one position from the type window
     * indexes both.
     */
    private List<String> strings;
    private String rType = "0";//0键盘枪/1摄像头
    /**
     * Empty for a new item; filled from the loaded goods in edit mode and sent with every commit.
     */
    private String goodId = "";//编辑商品ID
    /**
     * Comma-separated detail image names sent in commit; in edit mode it starts as the server
     * string and is rebuilt from upLoadPath only when isUpdate is set.
     */
    private String imagePath = "";
    @BindView(R.id.view_base)
    View viewBase;
    @BindView(R.id.view_attribute)
    View viewAttribute;
    @BindView(R.id.view_detail)
    View viewDetail;
    @BindView(R.id.iv_opt)
    ImageView ivOpt;
    @BindView(R.id.tv_opt)
    TextView tvOpt;
    @BindView(R.id.tv_base)
    TextView tvBase;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_attribute)
    TextView tvAttribute;
    @BindView(R.id.txt_icon)
    TextView txtIcon;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    @BindView(R.id.et_goods_name)
    EditText etGoodsName;
    @BindView(R.id.et_goods_detail)
    EditText etGoodsDetail;
    @BindView(R.id.content_base)
    LinearLayout contentBase;
    @BindView(R.id.content_detail)
    LinearLayout contentDetail;
    @BindView(R.id.content_attribute)
    RelativeLayout contentAttribute;
    @BindView(R.id.et_vip_price)
    EditText etVipPrice;
    @BindView(R.id.et_goods_price)
    EditText etGoodsPrice;
    @BindView(R.id.et_goods_code)
    EditText etGoodsCode;
    @BindView(R.id.et_goods_model)
    EditText etGoodsModel;
    @BindView(R.id.et_goods_brand)
    EditText etGoodsBrand;
    @BindView(R.id.et_goods_place)
    EditText etGoodsPlace;
    @BindView(R.id.et_goods_batch)
    EditText etGoodsBatch;
    @BindView(R.id.et_purchase_price)
    EditText etPurchasePrice;
    @BindView(R.id.et_storage_warn)
    EditText etStorageWarn;
    @BindView(R.id.et_notice)
    EditText etNotice;
    @BindView(R.id.rv_attr)
    RecyclerView rvAttr;
    @BindView(R.id.layout_scanning)
    RelativeLayout layoutScan;
    @BindView(R.id.layout_line)
    LinearLayout layoutLine;



    @BindView(R.id.layout_more)
    LinearLayout layoutMore;
    @BindView(R.id.layout_option)
    LinearLayout layoutOption;
    @BindView(R.id.rg_recommend)
    RadioGroup rgRecommend;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.et_storage)
    EditText etStorage;
    @BindView(R.id.cb_stock)
    CheckBox cbStock;
    @BindView(R.id.cb_recommend)
    CheckBox cbRecommend;

    @BindView(R.id.gridView)
    GridView gridView;

    private GridAdapter gridAdapter;
    private AttributeAdapter attributeAdapter;
    /**
     * The same list object is handed to AttributeAdapter.setDatas, so edits made in the rows land
     * here without any copying back.
     */
    private List<GoodAttribute> attr;//商品属性table
    /**
     * Rebuilt from attr on each save attempt and serialized with Gson in commit.
     */
    private List<GoodSpec> specs;//商品规格
    @BindView(R.id.iv_first)
    ImageView ivFirst;


    /**
     * Decides whether picker results and finished uploads go to the cover (1) or the detail images
     * (2). An upload keeps the value it had when it started.
     */
    private int select = 0;//0其他/1封面/2商品细节图
    /**
     * Backing list of the detail grid; loadAdapter keeps "000000" as its last entry, and the grid
     * click treats that entry as the add tile.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//选择部分
    /**
     * Server name of the cover; commit sends only element 0 and will not submit while this list is
     * empty.
     */
    private ArrayList<String> upLoadSingle = new ArrayList<>();//上传部分封面
    /**
     * Server names of the detail images in order; after loadAdapter(upLoadPath) in edit mode it
     * ends with "000000", which tv_done removes before saving.
     */
    private ArrayList<String> upLoadPath = new ArrayList<>();//上传部分详情图
    /**
     * Latest picker, preview or clip result; onActivityResult fills it and doNext reads it, so
     * doNext has to run before the next result replaces it.
     */
    private ArrayList<String> list = new ArrayList<>();


    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private CodeReceiver codeReceiver;
    /**
     * Last category response; select reads its class ids with the same position it uses in
     * strings.
     */
    private GoodsType data;

    /**
     * Opens the form in edit mode for the item with this id.
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, NewGoodsActivity.class);
        intent.putExtra(GOODS_ID,id);
        context.startActivity(intent);
    }

    /**
     * Opens the form empty; without GOODS_ID every check in the class treats the item as new.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NewGoodsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_new_goods;
    }

    @Override
    protected void initTitle() {
        TitleManger title = TitleManger.getInsetance();
        title.setContext(this);
        title.setBack();
        // The title depends only on whether GOODS_ID was passed, not on whether loading the item
        // later succeeds.
        if (getIntent().getStringExtra(NewGoodsActivity.GOODS_ID) != null) {
            title.setTitle("编辑商品");
        } else {
            title.setTitle("新建商品");
        }
    }

    @Override
    protected void initViews() {
        // Enter, Done, Go or Next on the barcode field hides the scanning overlay shown by
        // layout_scan; returning false leaves the default editor handling in place.
        etGoodsCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    layoutScan.setVisibility(View.GONE);
                }
                return false;
            }
        });
        cbStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    stock = 1;//支持
                } else {
                    stock = 0;//不支持
                }
            }
        });
        cbRecommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    recommend = 1;//推荐
                } else {
                    recommend = 0;//不推荐
                }
            }
        });
        // Read once here; layout_scan compares it with "0" to choose between focusing the code
        // field and starting CaptureActivity.
        rType = PreferenceUtils.getInstance().getGatherDev();

        // Results broadcast with the action "addGood" are written into etGoodsCode by CodeReceiver
        // for as long as this screen exists.
        codeReceiver = new CodeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("addGood");
        registerReceiver(codeReceiver,filter);

        attributeAdapter = new AttributeAdapter(NewGoodsActivity.this);
        RecyclerViewHelper.initRecyclerViewV(this, rvAttr, false, attributeAdapter);

        // The grid starts with only the "000000" placeholder, which onItemClickListener recognizes
        // as the tile that opens the picker.
        imagePaths.clear();
        imagePaths.add("000000");
        gridAdapter = new GridAdapter(this);
        gridAdapter.setData(imagePaths, 9);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void initDatas() {
        // attr must exist before either branch, because both branches end up handing it to the
        // adapter.
        attr = new ArrayList<>();
         if (getIntent().getStringExtra(NewGoodsActivity.GOODS_ID) != null) {
            //编辑商品
            HttpUtil.createRequest("获取商品信息", BaseUrl.getInstance().addGoods())
                    .getGoods(PreferenceUtils.getInstance().getUserToken(),117, getIntent().getStringExtra(NewGoodsActivity.GOODS_ID))
                    .enqueue(new Callback<ApiResponse<Goods>>() {
                        @Override
                        public void onResponse(Call<ApiResponse<Goods>> call, Response<ApiResponse<Goods>> response) {
                            if (response.body().getCode() == 1) {
                                // goodId and typeId are read first: commit sends goodId, and the
                                // getClassType call at the end matches typeId against the category
                                // list.
                                goodId = response.body().getData().getGoods().getGoods_id()+"";
                                typeId = response.body().getData().getGoods().getClass_id();
                                etGoodsName.setText(response.body().getData().getGoods().getTitle());
                                String sPath = response.body().getData().getGoods().getImage();//商品封面
                                imagePath = response.body().getData().getGoods().getImages();
                                // The cover is kept as the server name in upLoadSingle, the same
                                // form a finished upload adds, so commit can resend it unchanged.
                                if (sPath != null && !sPath.isEmpty()) {
                                    upLoadSingle.clear();
                                    upLoadSingle.add(sPath);
                                    Glide.with(NewGoodsActivity.this).load(upLoadSingle.get(0)).into(ivFirst);
                                }
                                // Detail images arrive as one comma string, so "a.png,b.png"
                                // becomes ["a.png","b.png"]; loadAdapter then appends "000000" to
                                // upLoadPath itself, which is why tv_done removes it before
                                // saving.
                                if (imagePath != null && !imagePath.isEmpty()){//编辑商品
                                    upLoadPath.clear();
                                    String[] paths = imagePath.split(",");
                                    for (int i = 0; i < paths.length;i++) {
                                        upLoadPath.add(paths[i]);
                                    }
                                    loadAdapter(upLoadPath);
                                }
                                etGoodsDetail.setText(response.body().getData().getGoods().getContent());
                                // Each spec value is split on commas back into a list so the
                                // nested row editor gets one entry per value, e.g. "S,M,L" becomes
                                // three values; a value without a comma becomes a single entry.
                                if (response.body().getData().getGoods().getSpec() != null && response.body().getData().getGoods().getSpec().size() > 0) {
                                    for (int i = 0; i < response.body().getData().getGoods().getSpec().size(); i++) {
                                        String attrName = response.body().getData().getGoods().getSpec().get(i).getName();
                                        String attrValue = response.body().getData().getGoods().getSpec().get(i).getValue();
                                        List<String> list = new ArrayList<>();
                                        if (attrValue.contains(",")) {
                                            String array[] = attrValue.split(",");
                                            for (int j=0;j<array.length;j++) {
                                                list.add(array[j]);
                                            }
                                        } else {
                                            list.add(attrValue);
                                        }
                                        GoodAttribute goodAttr = new GoodAttribute();
                                        goodAttr.setName(attrName);
                                        goodAttr.setValue(list);
                                        attr.add(goodAttr);
                                    }
                                    attributeAdapter.setDatas(attr);
                                }
                                etStorage.setText(response.body().getData().getGoods().getLast_amount()+"");
                                recommend = response.body().getData().getGoods().getRecommend();
                                if (recommend == 1) {
                                    cbRecommend.setChecked(true);
                                } else {
                                    cbRecommend.setChecked(false);
                                }
                                // A stored "0.00" is shown as an empty field rather than zero; the
                                // purchase price below follows the same rule.
                                if (!response.body().getData().getGoods().getVipprice().isEmpty()&& !response.body().getData().getGoods().getVipprice().equals("0.00")){
                                    etVipPrice.setText(response.body().getData().getGoods().getVipprice());
                                }else{
                                    etVipPrice.setText("");
                                }
                                etGoodsPrice.setText(response.body().getData().getGoods().getCost());
                                etGoodsCode.setText(response.body().getData().getGoods().getBar_code());
                                etGoodsModel.setText(response.body().getData().getGoods().getModel());
                                etGoodsBrand.setText(response.body().getData().getGoods().getBrand());
                                etGoodsPlace.setText(response.body().getData().getGoods().getPlace());
                                etGoodsBatch.setText(response.body().getData().getGoods().getProduction_lot());
                                if (!response.body().getData().getGoods().getPurchase_price().isEmpty() && !response.body().getData().getGoods().getPurchase_price().equals("0.00")) {
                                    etPurchasePrice.setText(response.body().getData().getGoods().getPurchase_price());
                                }else {
                                    etPurchasePrice.setText("");
                                }
                                etStorageWarn.setText(response.body().getData().getGoods().getInventory_waring());
                                etNotice.setText(response.body().getData().getGoods().getRemark());
                                // Runs after typeId is set, so the label can show this item's
                                // category; a category load that answered earlier, such as the one
                                // from onResume, could not match it yet.
                                getClassType();
                            } else {
                                ToastUtil.showToast(response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse<Goods>> call, Throwable t) {
                            Log.e("获取商品信息",t.toString());
                            ToastUtil.showToast("网络异常：获取商品信息失败");
                        }
                    });
        } else {
            Log.e("新建商品","------");
            // New item: the adapter gets the empty attr list, so rows added later through tv_add
            // go into the same list.
            attributeAdapter.setDatas(attr);
            getClassType();
        }
    }

    /**
     * Loads the categories, rebuilds strings and arrayAdapter, and shows the name of the category
     * whose id equals typeId. When none matches, typeId goes back to -1 and the label is cleared,
     * so a category missing from the server list fails validation on save instead of being
     * resubmitted. arrayAdapter stays null until one load succeeds, and the type window is given
     * whatever it holds.
     */
    private void getClassType() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().classList()).goodsTypes(userToken)
                .enqueue(new Callback<ApiResponse<GoodsType>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<GoodsType>> call, Response<ApiResponse<GoodsType>> response) {
                        if (response.body() != null) {
                            if (response.body().getCode() == 1) {
                                data = response.body().getData();
                                if (data != null && data.getClasses() != null && data.getClasses().size() > 0) {
                                    strings = new ArrayList<>();
                                    boolean has = false;
                                    for (int i = 0; i < data.getClasses().size(); i++) {
                                        if (data.getClasses().get(i).getClass_id() == typeId) {
                                            tvGoodsType.setText(data.getClasses().get(i).getClass_name());
                                            has = true;
                                        }
                                        strings.add(data.getClasses().get(i).getClass_name());
                                    }
                                    if (!has) {
                                        typeId = -1;
                                        tvGoodsType.setText("");
                                    }
                                    arrayAdapter = new ArrayAdapter<>(NewGoodsActivity.this, R.layout.item_type, R.id.tv_popqusetion, strings);
                                }
                            } else {
                                ToastUtil.showToast(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<GoodsType>> call, Throwable t) {
                        ToastUtil.showToast("网络异常:商品分类获取失败");
                    }
                });
    }

    /**
     * Formats to two decimals, e.g. "12.5" gives "12.50" and "3" gives "3.00"; input that does not
     * parse, such as an empty string, is returned unchanged after the exception is printed.
     */
    public String getPrice(String price) {
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            price=df.format(Double.valueOf(price));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.tv_done, R.id.layout_base, R.id.layout_attribute
            , R.id.layout_detail, R.id.tv_add, R.id.choose_goods_type, R.id.layout_option, R.id.iv_first, R.id.layout_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_goods_type:
                // This activity is passed as the OnTypeSelectImp, so the chosen position comes
                // back through select.
                TypeSelectWindow window = new TypeSelectWindow(NewGoodsActivity.this);
                window.setBottom(false);
                window.showView(layoutLine, arrayAdapter, NewGoodsActivity.this);
                break;
            case R.id.tv_add://新增属性
                // A blank row is appended to the shared attr list; saving then stops with a toast
                // until the row has a name and values.
                GoodAttribute goodAttribute = new GoodAttribute();
                attr.add(goodAttribute);
                attributeAdapter.setDatas(attr);
                break;
            case R.id.tv_done://保存
                // Takes the grid placeholder out of upLoadPath so it is not submitted as an image
                // name; remove drops only the first match.
                if (upLoadPath.contains("000000")){
                    upLoadPath.remove("000000");
                }
                upLoadNewGoodsInfo();
                break;
            case R.id.layout_base:
                // A tab click only switches when another tab is visible; show1 to show3 also
                // update types.
                if (types != 1) {
                    show1();
                }
                break;
            case R.id.layout_attribute:
                if (types != 2) {
                    show2();
                }
                break;
            case R.id.layout_detail:
                if (types != 3) {
                    show3();
                }
                break;
            case R.id.layout_option://更多
                if (layoutMore.getVisibility() == View.VISIBLE) {
                    ivOpt.setImageResource(R.mipmap.icon_down);
                    tvOpt.setText("更多内容");
                    layoutMore.setVisibility(View.GONE);
                } else {
                    ivOpt.setImageResource(R.mipmap.icon_up);
                    tvOpt.setText("折叠内容");
                    layoutMore.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_first://商品封面
                // select is set before launching so onActivityResult and the later upload send the
                // result to the cover; the picker is limited to one image and gets singlePaths as
                // already selected.
                select = 1;
                PhotoPickerIntent intent = new PhotoPickerIntent(NewGoodsActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setMaxTotal(1);
                intent.setSelectedPaths(singlePaths);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
                break;
            case R.id.layout_scan:
                // With "0" the code field takes focus and the overlay appears until an editor
                // action hides it; any other value starts CaptureActivity with type 3.
                if (rType.equals("0")) {
                    etGoodsCode.setFocusable(true);
                    etGoodsCode.setFocusableInTouchMode(true);
                    etGoodsCode.requestFocus();
                    layoutScan.setVisibility(View.VISIBLE);
                } else {
                    Intent intentScan = new Intent(NewGoodsActivity.this, CaptureActivity.class);
                    intentScan.putExtra("type", 3);
                    startActivity(intentScan);
                }
                // Cleared in both branches so a code typed into the focused field does not get
                // appended to the previous code.
                etGoodsCode.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Validates and submits. Each failure shows a toast, may switch tab and color a label red, and
     * returns without sending. The checks are category, name, retail price, attribute rows, and a
     * cover for new items (commit checks an edited item's). Their order follows the visible tab so
     * the first error matches what the user sees. In edit mode imagePath is rebuilt only once the
     * images changed (isUpdate); otherwise the server value is resubmitted.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void upLoadNewGoodsInfo() {
        // Base tab order: category, name and retail price first, then the attribute rows, then the
        // cover.
        if (types == 1) {//1 基本信息
            if (tvGoodsType.getText().toString().equals("请选择")||tvGoodsType.getText().toString().equals("")) {
                ToastUtil.showToast("请选择商品分类");
                txtType.setTextColor(getColor(R.color.colorRedPay));
                return;
            }
            if (TextUtils.isEmpty(etGoodsName.getText().toString())) {
                ToastUtil.showToast("请输入商品名称");
                txtName.setTextColor(getColor(R.color.colorRedPay));
                return;
            }
            if (TextUtils.isEmpty(etGoodsPrice.getText().toString())) {
                ToastUtil.showToast("请输入商品原价(零售价)");
                txtPrice.setTextColor(getColor(R.color.colorRedPay));
                return;
            }
            // Each attr row needs a non-empty name and at least one value, and every value must be
            // non-empty; values are joined with commas, so name Color with values red and blue
            // gives "red,blue". An empty attr list leaves specs empty, which commit sends as an
            // empty JSON array.
            specs = new ArrayList<>();
            if (attr.size() > 0) {
                for (int k = 0; k < attr.size(); k++) {
                    if (attr.get(k).getName() != null && !attr.get(k).getName().isEmpty()) {
                        GoodSpec spec = new GoodSpec();
                        spec.setName(attr.get(k).getName());
                        List<String> values = new ArrayList<>();
                        values.addAll(attr.get(k).getValue());
                        if (values.size() > 0) {
                            String str = "";
                            for (int j = 0; j < values.size(); j++) {
                                if (values.get(j) != null && !values.get(j).isEmpty()) {
                                    if (str.isEmpty()) {
                                        str += values.get(j);
                                    } else {
                                        str += "," + values.get(j);
                                    }
                                } else {
                                    ToastUtil.showToast("请输入商品规格");
                                    show2();
                                    return;
                                }
                            }
                            spec.setValue(str);
                        } else {
                            ToastUtil.showToast("请输入商品规格");
                            show2();
                            return;
                        }
                        specs.add(spec);
                    } else {
                        ToastUtil.showToast("请输入商品属性");
                        show2();
                        return;
                    }
                }
            }
            // Only a new item has to have a cover at this point; commit checks upLoadSingle again
            // in both modes.
            if (getIntent().getStringExtra(NewGoodsActivity.GOODS_ID) == null) {
                if (upLoadSingle.size() == 0) {
                    ToastUtil.showToast("请上传商品封面");
                    txtIcon.setTextColor(getColor(R.color.colorRedPay));
                    show3();
                    return;
                } else {
                    // Turns the list's toString into a comma list: [a.png, b.png] loses its
                    // brackets to give "a.png, b.png", then spaces are dropped to give
                    // "a.png,b.png"; an empty list gives an empty string.
                    String result = upLoadPath.toString().substring(1, upLoadPath.toString().length() - 1);
                    Log.e("提交的图片数量:",upLoadPath.size()+"");
                    Log.e("result",result.replaceAll(" ", ""));
                    imagePath = result.replaceAll(" ", "");
                }
            } else {
                // Without isUpdate the image string loaded from the server is sent unchanged.
                if (isUpdate) {//编辑提交更新
                    String result = upLoadPath.toString().substring(1, upLoadPath.toString().length() - 1);
                    Log.e("提交的图片数量:",upLoadPath.size()+"");
                    Log.e("result",result.replaceAll(" ", ""));
                    imagePath = result.replaceAll(" ", "");
                }
            }
            done();
        } else if (types == 2) {//2 属性介绍
            // Attribute tab: the rows are checked first, staying on this tab, and later base-field
            // or cover errors switch to the tab that holds them.
            specs = new ArrayList<>();
            if (attr.size() > 0) {
                for (int k = 0; k < attr.size(); k++) {
                    if (attr.get(k).getName() != null && !attr.get(k).getName().isEmpty()) {
                        GoodSpec spec = new GoodSpec();
                        spec.setName(attr.get(k).getName());
                        List<String> values = new ArrayList<>();
                        values.addAll(attr.get(k).getValue());
                        if (values.size() > 0) {
                            String str = "";
                            for (int j = 0; j < values.size(); j++) {
                                if (values.get(j) != null && !values.get(j).isEmpty()) {
                                    if (str.isEmpty()) {
                                        str += values.get(j);
                                    } else {
                                        str += "," + values.get(j);
                                    }
                                } else {
                                    ToastUtil.showToast("请输入商品规格");
                                    return;
                                }
                            }
                            spec.setValue(str);
                        } else {
                            ToastUtil.showToast("请输入商品规格");
                            return;
                        }
                        specs.add(spec);
                    } else {
                        ToastUtil.showToast("请输入商品属性");
                        return;
                    }
                }
                if (tvGoodsType.getText().toString().equals("请选择")||tvGoodsType.getText().toString().equals("")) {
                    ToastUtil.showToast("请选择商品分类");
                    txtType.setTextColor(getColor(R.color.colorRedPay));
                    show1();
                    return;
                }
                if (TextUtils.isEmpty(etGoodsName.getText().toString())) {
                    ToastUtil.showToast("请输入商品名称");
                    txtName.setTextColor(getColor(R.color.colorRedPay));
                    show1();
                    return;
                }
                if (TextUtils.isEmpty(etGoodsPrice.getText().toString())) {
                    ToastUtil.showToast("请输入商品原价(零售价)");
                    txtPrice.setTextColor(getColor(R.color.colorRedPay));
                    show1();
                    return;
                }
                if (getIntent().getStringExtra(NewGoodsActivity.GOODS_ID) == null) {
                    if (upLoadSingle.size() == 0) {
                        ToastUtil.showToast("请上传商品封面");
                        txtIcon.setTextColor(getColor(R.color.colorRedPay));
                        show3();
                        return;
                    } else {
                        String result = upLoadPath.toString().substring(1, upLoadPath.toString().length() - 1);
                        Log.e("提交的图片数量:",upLoadPath.size()+"");
                        Log.e("result",result.replaceAll(" ", ""));
                        imagePath = result.replaceAll(" ", "");
                    }
                } else {
                    if (isUpdate) {//编辑提交更新
                        String result = upLoadPath.toString().substring(1, upLoadPath.toString().length() - 1);
                        Log.e("提交的图片数量:",upLoadPath.size()+"");
                        Log.e("result",result.replaceAll(" ", ""));
                        imagePath = result.replaceAll(" ", "");
                    }
                }
            } else {
                if (tvGoodsType.getText().toString().equals("请选择")||tvGoodsType.getText().toString().equals("")) {
                    ToastUtil.showToast("请选择商品分类");
                    txtType.setTextColor(getColor(R.color.colorRedPay));
                    show1();
                    return;
                }
                if (TextUtils.isEmpty(etGoodsName.getText().toString())) {
                    ToastUtil.showToast("请输入商品名称");
                    txtName.setTextColor(getColor(R.color.colorRedPay));
                    show1();
                    return;
                }
                if (TextUtils.isEmpty(etGoodsPrice.getText().toString())) {
                    ToastUtil.showToast("请输入商品原价(零售价)");
                    txtPrice.setTextColor(getColor(R.color.colorRedPay));
                    show1();
                    return;
                }
                if (getIntent().getStringExtra(NewGoodsActivity.GOODS_ID) == null) {
                    if (upLoadSingle.size() == 0) {
                        ToastUtil.showToast("请上传商品封面");
                        txtIcon.setTextColor(getColor(R.color.colorRedPay));
                        show3();
                        return;
                    } else {
                        String result = upLoadPath.toString().substring(1, upLoadPath.toString().length() - 1);
                        Log.e("提交的图片数量:",upLoadPath.size()+"");
                        Log.e("result",result.replaceAll(" ", ""));
                        imagePath = result.replaceAll(" ", "");
                    }
                } else {
                    if (isUpdate) {//编辑提交更新
                        String result = upLoadPath.toString().substring(1, upLoadPath.toString().length() - 1);
                        Log.e("提交的图片数量:",upLoadPath.size()+"");
                        Log.e("result",result.replaceAll(" ", ""));
                        imagePath = result.replaceAll(" ", "");
                    }
                }
            }
            done();
        } else if (types == 3) {//3 产品细节
            // Detail tab: the cover is checked and imagePath built first, then the base fields and
            // the attribute rows, each switching to its own tab on failure.
            if (getIntent().getStringExtra(NewGoodsActivity.GOODS_ID) == null) {
                if (upLoadSingle.size() == 0) {
                    ToastUtil.showToast("请上传商品封面");
                    txtIcon.setTextColor(getColor(R.color.colorRedPay));
                    return;
                } else {
                    String result = upLoadPath.toString().substring(1, upLoadPath.toString().length() - 1);
                    Log.e("提交的图片数量:",upLoadPath.size()+"");
                    Log.e("result",result.replaceAll(" ", ""));
                    imagePath = result.replaceAll(" ", "");
                }
            } else {
                if (isUpdate) {//编辑提交更新
                    String result = upLoadPath.toString().substring(1, upLoadPath.toString().length() - 1);
                    Log.e("提交的图片数量:",upLoadPath.size()+"");
                    Log.e("result",result.replaceAll(" ", ""));
                    imagePath = result.replaceAll(" ", "");
                }
            }
            if (tvGoodsType.getText().toString().equals("请选择") || tvGoodsType.getText().toString().equals("")) {
                ToastUtil.showToast("请选择商品分类");
                txtType.setTextColor(getColor(R.color.colorRedPay));
                show1();
                return;
            }
            if (TextUtils.isEmpty(etGoodsName.getText().toString())) {
                ToastUtil.showToast("请输入商品名称");
                txtName.setTextColor(getColor(R.color.colorRedPay));
                show1();
                return;
            }
            if (TextUtils.isEmpty(etGoodsPrice.getText().toString())) {
                ToastUtil.showToast("请输入商品原价(零售价)");
                txtPrice.setTextColor(getColor(R.color.colorRedPay));
                show1();
                return;
            }
            specs = new ArrayList<>();
            if (attr.size() > 0) {
                for (int k = 0; k < attr.size(); k++) {
                    if (attr.get(k).getName() != null && !attr.get(k).getName().isEmpty()) {
                        GoodSpec spec = new GoodSpec();
                        spec.setName(attr.get(k).getName());
                        List<String> values = new ArrayList<>();
                        values.addAll(attr.get(k).getValue());
                        if (values.size() > 0) {
                            String str = "";
                            for (int j = 0; j < values.size(); j++) {
                                if (values.get(j) != null && !values.get(j).isEmpty()) {
                                    if (str.isEmpty()) {
                                        str += values.get(j);
                                    } else {
                                        str += "," + values.get(j);
                                    }
                                } else {
                                    ToastUtil.showToast("请输入商品规格");
                                    show2();
                                    return;
                                }
                            }
                            spec.setValue(str);
                        } else {
                            ToastUtil.showToast("请输入商品规格");
                            show2();
                            return;
                        }
                        specs.add(spec);
                    } else {
                        ToastUtil.showToast("请输入商品属性");
                        show2();
                        return;
                    }
                }
            }
            done();
        }
    }


    /**
     * Whether a stock quantity was typed decides stock: empty text sends 0 and any text sends 1,
     * whatever cbStock says; the text itself is passed on as the quantity.
     */
    public void done() {
        String storage = etStorage.getText().toString();
        if (storage.isEmpty()) {
            stock = 0;//不添加库存
            commit(storage);
        } else {
            stock = 1;//添加
            commit(storage);
        }
    }

    /**
     * Rejects a price that formats to zero, e.g. "0" and "0.000" both become "0.00"; the cover
     * check here also covers edited items, which upLoadNewGoodsInfo does not check.
     */
    public void commit(String sStorage) {
        String vPrice = etGoodsPrice.getText().toString();
        if (getPrice(vPrice).equals("0.00")||getPrice(vPrice).equals("0.0")){
            ToastUtil.showToast("请输入商品价格");
        }else if (upLoadSingle.isEmpty()){
            // An edited item skips the cover check of upLoadNewGoodsInfo; its stored cover may be empty.
            ToastUtil.showToast("请上传商品封面");
        }else{
            // Everything goes in one request: the cover is element 0 of upLoadSingle, the detail
            // images are imagePath, specs become a JSON array, and prices go through getPrice, so
            // an empty VIP or purchase price is sent empty.
            HttpUtil.createRequest("添加商品", BaseUrl.getInstance().newGoods())
                    .newAddGoods(userToken, 117, goodId, typeId, etGoodsName.getText().toString(), etGoodsDetail.getText().toString(),
                            upLoadSingle.get(0), imagePath, "", (new Gson()).toJson(specs), isUpdate, getPrice(etGoodsPrice.getText().toString()),
                            getPrice(etVipPrice.getText().toString()), recommend,stock+"",sStorage,
                            etGoodsCode.getText().toString(),etGoodsModel.getText().toString(),etGoodsBrand.getText().toString(),etGoodsPlace.getText().toString(),
                            etGoodsBatch.getText().toString(),etStorageWarn.getText().toString(),etNotice.getText().toString(),getPrice(etPurchasePrice.getText().toString())
                    )
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            if (response.body() != null) {
                                // On success a "type_change" message is posted on the default
                                // EventBus for any subscribers, then the form closes; any other
                                // code shows the server message and keeps the form open.
                                if (response.body().getCode() == 1) {
                                    ToastUtil.showToast("编辑成功");
                                    EventBus.getDefault().post(MessageWrap.getInstance("type_change"));
                                    NewGoodsActivity.this.finish();
                                } else {
                                    ToastUtil.showToast(response.body().getMsg());
                                }
                            } else {
                                ToastUtil.showToast("编辑失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            Log.e("添加商品", t.toString());
                            ToastUtil.showToast("网络异常: 编辑失败");
                        }
                    });
        }

    }

    /**
     * Each showN sets types, colors its own tab label orange and the other two grey, and shows
     * only its own underline and content, so the three methods have to stay in step.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void show1() {
        types = 1;
        tvBase.setTextColor(getColor(R.color.colorOrange));
        tvAttribute.setTextColor(getColor(R.color.colorTextG));
        tvDetail.setTextColor(getColor(R.color.colorTextG));
        viewBase.setVisibility(View.VISIBLE);
        viewAttribute.setVisibility(View.GONE);
        viewDetail.setVisibility(View.GONE);
        contentBase.setVisibility(View.VISIBLE);
        contentAttribute.setVisibility(View.GONE);
        contentDetail.setVisibility(View.GONE);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void show2() {
        types = 2;
        tvBase.setTextColor(getColor(R.color.colorTextG));
        tvAttribute.setTextColor(getColor(R.color.colorOrange));
        tvDetail.setTextColor(getColor(R.color.colorTextG));
        viewBase.setVisibility(View.GONE);
        viewAttribute.setVisibility(View.VISIBLE);
        viewDetail.setVisibility(View.GONE);
        contentBase.setVisibility(View.GONE);
        contentAttribute.setVisibility(View.VISIBLE);
        contentDetail.setVisibility(View.GONE);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void show3() {
        types = 3;
        tvBase.setTextColor(getColor(R.color.colorTextG));
        tvAttribute.setTextColor(getColor(R.color.colorTextG));
        tvDetail.setTextColor(getColor(R.color.colorOrange));
        viewBase.setVisibility(View.GONE);
        viewAttribute.setVisibility(View.GONE);
        viewDetail.setVisibility(View.VISIBLE);
        contentBase.setVisibility(View.GONE);
        contentAttribute.setVisibility(View.GONE);
        contentDetail.setVisibility(View.VISIBLE);
    }

    /**
     * One row per GoodAttribute: an EditText for the name, a remove button, an add-value button
     * and a nested list of values run by AttributeDetailAdapter; rows write directly into the list
     * given to setDatas.
     */
    class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.ViewHolder> {
        private Context context;
        /**
         * After setDatas this is the caller's list itself, so in practice the activity's attr.
         */
        private List<GoodAttribute> specs;
        /**
         * Replaced on every bind and add-value click, so it only points at the nested adapter made
         * last.
         */
        private AttributeDetailAdapter adapter;

        public AttributeAdapter(Context context) {
            specs = new ArrayList<>();
            this.context = context;
        }

        /**
         * Keeps the reference and redraws every row.
         */
        public void setDatas(List<GoodAttribute> specs) {
            this.specs = specs;
            notifyDataSetChanged();
        }


        @Override
        public AttributeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row root's layout params from XML are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_attribute, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final AttributeAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // The watcher of the row this view showed before goes first, so setText and typing
            // reach only this row.
            holder.etName.removeTextChangedListener(holder.nameWatcher);
            holder.etName.setText(specs.get(position).getName());
            // A fresh nested adapter is made on each bind and given the whole list plus this row's
            // index, so it works on this row's values.
            adapter = new AttributeDetailAdapter(context);
            RecyclerViewHelper.initRecyclerViewV(context, holder.rvSpec, false, adapter);
            adapter.setDatas(specs, position);

            // The watcher is kept in the holder so the next bind can detach it; it captures
            // position, so it writes the typed name, or "" when cleared, into the GoodAttribute at
            // the index this row had when bound.
            holder.etName.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!s.toString().isEmpty()) {
                        specs.get(position).setName(s.toString());
                    } else {
                        specs.get(position).setName("");
                    }
                }
            });
            // Removes this row from the shared list and redraws all rows, so every remaining row
            // is rebound with its new index and its listeners capture that index.
            holder.tvMove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    specs.remove(position);
                    attributeAdapter.setDatas(specs);
                    attributeAdapter.notifyDataSetChanged();
                }
            });
            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A value can only be added once the row has a name; the new value is an empty
                    // string, so saving fails until it is filled in, and the nested list is
                    // rebuilt to show it.
                    if (TextUtils.isEmpty(specs.get(position).getName())) {
                        ToastUtil.showToast("请输入属性名称");
                        return;
                    }
                    specs.get(position).getValue().add("");
                    adapter = new AttributeDetailAdapter(context);
                    RecyclerViewHelper.initRecyclerViewV(context, holder.rvSpec, false, adapter);
                    adapter.setDatas(specs, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return specs.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_move)
            TextView tvMove;
            @BindView(R.id.et_name)
            EditText etName;
            @BindView(R.id.iv_add)
            ImageView ivAdd;
            @BindView(R.id.rv_spec)
            RecyclerView rvSpec;
            /**
             * The watcher currently attached to etName, kept so onBindViewHolder can detach it
             * before the view shows another row.
             */
            TextWatcher nameWatcher;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

            }
        }
    }

    private class Specs {
        List<GoodSpec> list;

        public List<GoodSpec> getList() {
            return list;
        }

        public void setList(List<GoodSpec> list) {
            this.list = list;
        }
    }

    /**
     * Handed to the cover picker as its already selected paths.
     */
    private ArrayList<String> singlePaths = new ArrayList<>();

    /**
     * Grid taps need read-storage permission; without it the permission is only requested and
     * nothing opens, so the user taps again after granting. With it, select becomes 2, the
     * "000000" tile opens the picker for up to 8 images, and any other tile opens the preview at
     * that position.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ContextCompat.checkSelfPermission(NewGoodsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(NewGoodsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                select = 2;
                if ("000000".equals(parent.getItemAtPosition(position))) {//点击的是添加占位项
                    PhotoPickerIntent intent = new PhotoPickerIntent(NewGoodsActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(8);
                    intent.setSelectedPaths(imagePaths);//之前已选择的图片
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    //打开预览
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(NewGoodsActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }

        }
    };

    /**
     * Three sources feed list: the picker (REQUEST_CAMERA_CODE), the preview
     * (REQUEST_PREVIEW_CODE) and ClipImageActivity (102, started by gotoClipActivity); select, set
     * before each launch, decides whether the result is the cover or the detail images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                if (data != null) {
                    //获取选择器返回的数据
                    if (select == 1) {
                        // Cover: only the first path is shown, and doNext runs whenever data came
                        // back, whatever resultCode is.
                        list = new ArrayList<>();
                        list = data.getStringArrayListExtra("select_result");
                        Glide.with(NewGoodsActivity.this).load(list.get(0)).into(ivFirst);
                        doNext();
                    } else {
                        list = new ArrayList<>();
                        list = data.getStringArrayListExtra("select_result");
                        Log.d(TAG, "list: list = [" + list.size());
                        // loadAdapter appends "000000" to list itself, and doNext relies on that
                        // when it skips the last entry.
                        loadAdapter(list);
                        if (resultCode == RESULT_OK) {
                            doNext();
                        }
                    }

                }
                break;
            case REQUEST_PREVIEW_CODE:
                list = new ArrayList<>();
                list = data.getStringArrayListExtra("preview_result");
                Log.d(TAG, "ListExtra: ListExtra = [" + list.size());
                if (select == 1) {
                    Glide.with(NewGoodsActivity.this).load(list.get(0)).into(ivFirst);
                    if (resultCode == RESULT_OK) {
                        doNext();
                    }
                } else {
                    // The preview may have removed or reordered images, so the grid and upload
                    // list follow the returned order.
                    loadAdapter(list);
                    if (resultCode == RESULT_OK) {
                        doNext();
                    }
                }
                break;
            // Clip result: the path of the returned image becomes the only entry of list, shown as
            // the cover and handed to doNext, which uses select to pick the target list.
            case 102:
                if (resultCode == RESULT_OK) {
                    final Uri imageUri = data.getData();
                    list = new ArrayList<>();
                    list.add(imageUri.getPath());
                    Glide.with(this).load(list.get(0)).into(ivFirst);
                    if (resultCode == RESULT_OK) {
                        doNext();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the target list with an empty one and refills it; for detail images the last entry
     * is the placeholder and is skipped. Entries starting with "http" are added straight to
     * upLoadPath, while local files are compressed and uploaded, and their names are appended only
     * as each upload answers, in completion order. E.g. [local a.jpg, a path starting with http,
     * 000000] gives upLoadPath just the http path at once and a.jpg's server name later; saving
     * before that answer sends only the names present so far.
     */
    public void doNext() {
        if (list != null && list.size() > 0) {
            if (select == 1) {
                upLoadSingle = new ArrayList<>();
            } else {
                upLoadPath = new ArrayList<>();
                // The detail images were picked or changed in the preview: send them as they are now.
                if (getIntent().getStringExtra(NewGoodsActivity.GOODS_ID) != null) {
                    isUpdate = true;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                //细节图的最后一项是添加占位项，不上传
                if (select != 2 || i != list.size() - 1) {
                    if (list.get(i).startsWith("http")) {
                        upLoadPath.add(list.get(i));
                    } else {
                        luBanPress(list.get(i));
                    }
                }
            }
        }
    }

    /**
     * @param file
     * @return MultipartBody.Part
     * @Description 把File转成Multipart
     */
    private MultipartBody.Part filesToMultipartBodyPart(File file) {
        // Builds the same "img" form part, typed image/png, that luBanPress builds inline.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        return MultipartBody.Part.createFormData("img", file.getName(), body);
    }

    /**
     * Compresses one local image into the app's external files directory with Luban (files below
     * the ignoreBy(1500) size are not compressed), then uploads it on a new thread with a blocking
     * OkHttp call. The JSON answer is parsed on that thread, and list changes and toasts are
     * posted back with runOnUiThread. Compression errors are only logged, so that image is simply
     * not uploaded.
     */
    private void luBanPress(String path) {
        // The list the upload is for, as chosen now; select may change before the answer.
        final int target = select;
        // 把原图压缩后上传
        String targetDir = getExternalFilesDir(null).getPath();     // 目标文件夹
        Luban.with(this)
                .load(path)
                .ignoreBy(1500)
                .setTargetDir(targetDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("Luban--", "onStart: 压缩开始");
                    }

                    @Override
                    public void onSuccess(final File file) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);

                                final MultipartBody multipartBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("img", file.getName(), requestBody)
                                        .build();

                                final Request request = new Request.Builder()
                                        .url(BaseUrl.getInstance().upLoadPic())
                                        .post(multipartBody)
                                        .build();

                                final OkHttpClient client = new OkHttpClient();


                                try {
                                    // Runs off the UI thread, which a blocking execute needs on
                                    // Android; a network error, a missing body or a missing code
                                    // or msg key all end in the catch below.
                                    String bodyApi = client.newCall(request).execute().body().string();
                                    final JSONObject jsonObject = new JSONObject(bodyApi);
                                    final int code = jsonObject.getInt("code");
                                    final String msg = jsonObject.getString("msg");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This endpoint reports success with code 0, while the
                                            // form requests above use 1; the returned name is
                                            // appended to the list chosen by target.
                                            if (code == 0) {
                                                try {
                                                    if (getIntent().getStringExtra(NewGoodsActivity.GOODS_ID) != null) {
                                                        isUpdate = true;
                                                    }
                                                    ToastUtil.showToast("图片上传成功");
                                                    if (target == 1) {
                                                        upLoadSingle.add(jsonObject.getString("name"));
                                                    } else {
                                                        upLoadPath.add(jsonObject.getString("name"));
                                                    }
                                                } catch (JSONException e) {
                                                    ToastUtil.showToast("图片上传失败");
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                ToastUtil.showToast(msg);
                                            }

                                        }
                                    });


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast("图片上传失败");
                                        }
                                    });
                                }

                            }
                        }).start();


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Luban--", "onError: 压缩出错");
                        Log.e("Luban--", e.toString());
                    }
                }).launch();
    }

    /**
     * Called by the type window with a position in strings; data.getClasses() has the same order,
     * so the same index gives the category id.
     */
    @Override
    public void select(int position) {
        tvGoodsType.setText(strings.get(position));
        typeId = data.getClasses().get(position).getClass_id();
    }

    /**
     * Rebuilds imagePaths from paths with one "000000" at the end, e.g. [a, 000000, b] becomes [a,
     * b, 000000]; it changes the passed list too, which doNext and tv_done rely on.
     */
    private void loadAdapter(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        //这里是作为最后一项，不代表当前已选择图片,原因：预览界面可以删除图片/预览界面重新排序
        if (paths.contains("000000")) {
            paths.remove("000000");
        }
        paths.add("000000");
        imagePaths.addAll(paths);
        //不能new/需要比对最新数据
        gridAdapter.setData(imagePaths, 9);
        // Setting the adapter again makes the grid redraw from the updated imagePaths.
        gridView.setAdapter(gridAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the categories each time the screen returns, so changes made elsewhere show up,
        // and typeId is reset if its category is gone.
        getClassType();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initViews; it runs before super.onDestroy so the receiver
        // is detached while the activity is still alive.
        unregisterReceiver(codeReceiver);
        super.onDestroy();
    }

    //接收器
    public class  CodeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // An empty or missing result is ignored, so a failed scan does not wipe a code already
            // in the field.
            String result = intent.getStringExtra("result");
            if (result != null && ! result.isEmpty()) {
                etGoodsCode.setText(result);
            }
        }
    }

    /**
     * Opens ClipImageActivity with type 2 on the given image; its answer comes back as request
     * 102, and doNext then treats that path according to select. A null uri does nothing.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(NewGoodsActivity.this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }
}

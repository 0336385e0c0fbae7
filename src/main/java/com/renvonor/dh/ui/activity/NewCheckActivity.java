/*
 * Runs a stock-check screen that either starts a new check or opens an existing one, loads its
 * categories and each category's goods, records a count per goods and finally submits the check.
 * getData picks getNew or getDetail from the "type" extra. Both fill the header views and then
 * call getClasses, which fills classList, requests page 0 of the first category and builds the
 * adapters. getGoods pages goods into each category's own list and copies the selected category
 * into showList for the right adapter. Confirm clicks from that adapter go through confirmCheck,
 * which updates the goods, the header totals and the category's unchecked count. The create button
 * submits only when every count is 0.
 */
package com.renvonor.dh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.ApiResponse5;
import com.renvonor.dh.entity.CheckClass;
import com.renvonor.dh.entity.CheckData;
import com.renvonor.dh.entity.CheckGood;
import com.renvonor.dh.entity.CheckGoods;
import com.renvonor.dh.entity.ConfirmCheck;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.adapter.CheckLeftAdapter;
import com.renvonor.dh.ui.adapter.CheckRightAdapter;
import com.renvonor.dh.widget.NormalDialog;
import com.renvonor.dh.widget.TitleManger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives category taps from CheckLeftAdapter through onLeftItemSelected, since initAdapter
 * registers this activity as its listener.
 */
public class NewCheckActivity extends BaseActivity implements CheckLeftAdapter.onItemSelectedListener {
    @BindView(R.id.left_menu)
    RecyclerView leftMenu;
    @BindView(R.id.right_menu)
    RecyclerView rightMenu;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_low_num)
    TextView tvLowNum;
    @BindView(R.id.tv_low_money)
    TextView tvLowMon;
    @BindView(R.id.tv_up_num)
    TextView tvUpNum;
    @BindView(R.id.tv_up_money)
    TextView tvUpMon;
    @BindView(R.id.et_tip)
    EditText etTip;
    /**
     * Set from the "id" extra in initViews; getClasses declares a local of the same name instead
     * of using it.
     */
    private String cId = "";
    /**
     * Check id sent with the class, goods, confirm and create requests: taken from the "sId" extra
     * in detail mode, or from getNew's response in new mode.
     */
    private String sId = "";
    /**
     * Only "new" and "detail" are handled; any other value sets no title and loads nothing.
     */
    private String type = "";
    /**
     * Detail mode only: any value other than "0" hides the create button.
     */
    private String sts = "";
    private CheckClass checkClass;
    private CheckLeftAdapter leftAdapter;
    private CheckRightAdapter rightAdapter;

    /**
     * Index into classList of the category shown on the right; getGoods refreshes the right list
     * only for this index, and confirmCheck decrements this category.
     */
    private int leftPos = 0;
    private int rightWeight = 0;
    private boolean isCompleteDraw = false;
    /**
     * Categories from getClasses, shared with the left adapter; each entry collects its own goods
     * pages and its count of goods still unchecked.
     */
    private List<CheckClass> classList = new ArrayList<>();
    /**
     * Scratch buffer for one page in getGoods, cleared before each fill.
     */
    private List<CheckGoods> goodsList = new ArrayList<>();
    /**
     * Goods of the selected category handed to the right adapter; the positions the adapter
     * reports index into this list.
     */
    private List<CheckGoods> showList = new ArrayList<>();

    /**
     * Callers get result code 1 back when the check is created, because the create callback calls
     * setResult(1) and then finishes.
     */
    public static void actionStartForResult(Activity activity, String id, String type, String sid, String sts) {
        Intent intent = new Intent(activity, NewCheckActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("sId", sid);
        intent.putExtra("sts", sts);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void initTitle() {
        TitleManger title = TitleManger.getInsetance();
        title.setContext(this);
        title.setBack();
        // getData reads the same extra again, so title and loading agree on the mode.
        type = getIntent().getStringExtra("type");
        if (type.equals("new")) {
            title.setTitle("新建盘点");
        } else if (type.equals("detail")) {
            title.setTitle("盘点详情");
        }
    }

    @Override
    protected void initViews() {
        cId = getIntent().getStringExtra("id");
        leftMenu.setLayoutManager(new LinearLayoutManager(this));
        rightMenu.setLayoutManager(new LinearLayoutManager(this));
    }

    private boolean leftClickType = false;

    /**
     * Runs once, from getClasses after the categories arrive; the left adapter gets classList
     * itself, so count changes show after notifyDataSetChanged.
     */
    private void initAdapter() {
        leftAdapter = new CheckLeftAdapter(this, classList);
        rightAdapter = new CheckRightAdapter(this);
        leftMenu.setAdapter(leftAdapter);
        rightMenu.setAdapter(rightAdapter);
        leftAdapter.addItemSelectedListener(this);
        rightAdapter.setOnItemSameClickListener(new CheckRightAdapter.OnItemSameClickListener() {
            @Override
            public void onSameClick(final int position, final String goodsId, final int number) {
                NormalDialog normalDialog = new NormalDialog(NewCheckActivity.this,
                        R.style.MyDialog, "确认盘点", "盘点数量是否一致？", "确 定");
                normalDialog.show();
                normalDialog.setOnCommitSuccessListener(new NormalDialog.OnCommitSuccessListener() {
                    @Override
                    public void onCommitSuccess() {
                        confirmCheck(position, goodsId, number + "", 0);
                    }
                });
            }
        });
        rightAdapter.setOnItemDifClickListener(new CheckRightAdapter.OnItemDifClickListener() {
            @Override
            public void onDifClick(final int position, final String goodsId, final int number, int status) {
                confirmCheck(position, goodsId, number + "", status);
            }
        });
    }

    /**
     * Sends one goods' counted number. On code 1, status 0 only marks the goods; 1 stores the
     * number and a profit amount and replaces the profit totals; 2 does the same with loss fields
     * and totals. Then one is taken off the category's unchecked count, e.g. 3 becomes 2.
     */
    public void confirmCheck(final int pos, String goodsId, final String number, final int status) {
        // The goods and its category as shown when the count is sent; the user may switch
        // categories before the answer comes.
        final CheckGoods goods = showList.get(pos);
        final CheckClass counted = classList.get(leftPos);
        HttpUtil.createRequest(BaseUrl.getInstance().confirmCheck())
                .confirmCheck(PreferenceUtils.getInstance().getUserToken(),
                        "115", sId, goodsId, number)
                .enqueue(new Callback<ApiResponse<ConfirmCheck>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<ConfirmCheck>> call,
                                           Response<ApiResponse<ConfirmCheck>> response) {
                        // Any code other than 1 leaves goods and counts untouched and only shows
                        // the server message.
                        if (response.body().getCode() == 1) {
                            if (status == 0) {
                                goods.setStatus(0);
                                rightAdapter.setData(showList);
                                rightAdapter.notifyDataSetChanged();
                            } else if (status == 1) {
                                goods.setStatus(1);

                                // number was built from an int as number + "", so it parses back
                                // to the same value.
                                goods.setReal_number(Integer.parseInt(number));
                                goods.setAmount(response.body().getData().getProfit_amount());
                                rightAdapter.setData(showList);
                                rightAdapter.notifyDataSetChanged();

                                // The header shows the server's running totals, not a local sum;
                                // the create request later reads these texts back.
                                tvUpNum.setText(response.body().getData().getTotal_profit_number() + "");
                                tvUpMon.setText(response.body().getData().getTotal_profit_amount() + "");
                            } else if (status == 2) {
                                goods.setStatus(2);
                                goods.setReal_number(Integer.parseInt(number));
                                goods.setAmount(response.body().getData().getLoss_amount());
                                rightAdapter.setData(showList);
                                rightAdapter.notifyDataSetChanged();

                                tvLowNum.setText(response.body().getData().getTotal_loss_number() + "");
                                tvLowMon.setText(response.body().getData().getTotal_loss_amount() + "");
                            }
                            // Each category's count holds the goods it still has unchecked. The
                            // create button refuses to submit until every count is 0. The
                            // decrement goes to the category that was selected on the left when
                            // the count was sent.
                            int count = counted.getCount();
                            counted.setCount(count - 1);
                            // Redraws the left list so the category's new count appears.
                            leftAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ConfirmCheck>> call, Throwable t) {
                        Log.e("确认盘点", t.toString());
                        ToastUtil.showToast("网络异常：确认盘点失败");
                    }
                });
    }

    @Override
    protected void initDatas() {
        getData();
    }

    /**
     * Detail mode reads sId and sts before getDetail because that request and every later one send
     * sId.
     */
    public void getData() {
        type = getIntent().getStringExtra("type");
        if (type.equals("new")) {
            getNew();
        } else if (type.equals("detail")) {
            sId = getIntent().getStringExtra("sId");
            sts = getIntent().getStringExtra("sts");
            if (!sts.equals("0")) {
                tvCreate.setVisibility(View.GONE);
            }
            getDetail();
        }
    }

    public void getNew() {
        HttpUtil.createRequest(BaseUrl.getInstance().getCheckData())
                .getCheckData(PreferenceUtils.getInstance().getUserToken(),
                        "115")
                .enqueue(new Callback<ApiResponse<CheckData>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<CheckData>> call,
                                           Response<ApiResponse<CheckData>> response) {
                        if (response.body().getCode() == 1) {
                            // Stored before getClasses runs, since the class and goods requests
                            // send it.
                            sId = response.body().getData().getId();
                            tvNo.setText(response.body().getData().getPd_no());
                            tvName.setText(response.body().getData().getPd_name());
                            tvPhone.setText(response.body().getData().getPd_mobile());
                            // Header totals start from the server's numbers; confirmCheck
                            // overwrites them as counts are made.
                            tvLowNum.setText(response.body().getData().getLoss_number() + "");
                            tvLowMon.setText(response.body().getData().getLoss_amount() + "");
                            tvUpNum.setText(response.body().getData().getProfit_number() + "");
                            tvUpMon.setText(response.body().getData().getProfit_amount() + "");
                            getClasses();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<CheckData>> call, Throwable t) {
                        Log.e("获取盘点数据", t.toString());
                        ToastUtil.showToast("网络异常：获取盘点数据失败");
                    }
                });
    }

    public void getDetail() {
        HttpUtil.createRequest(BaseUrl.getInstance().getCheckDetail())
                .getCheckDetail(PreferenceUtils.getInstance().getUserToken(),
                        "115", sId)
                .enqueue(new Callback<ApiResponse<CheckData>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<CheckData>> call,
                                           Response<ApiResponse<CheckData>> response) {
                        if (response.body().getCode() == 1) {
                            tvNo.setText(response.body().getData().getPd_no());
                            // Detail mode fills the name from getName, while new mode uses
                            // getPd_name.
                            tvName.setText(response.body().getData().getName());
                            tvPhone.setText(response.body().getData().getPd_mobile());
                            tvLowNum.setText(response.body().getData().getLoss_number() + "");
                            tvLowMon.setText(response.body().getData().getLoss_amount() + "");
                            tvUpNum.setText(response.body().getData().getProfit_number() + "");
                            tvUpMon.setText(response.body().getData().getProfit_amount() + "");
                            // A saved remark is put back into etTip with the cursor at its end;
                            // createCheck submits whatever the field holds.
                            String abs = response.body().getData().getAbs();
                            if (abs != null && !abs.isEmpty()) {
                                etTip.setText(abs);
                                etTip.setSelection(abs.length());
                            }
                            getClasses();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<CheckData>> call, Throwable t) {
                        Log.e("获取盘点数据", t.toString());
                        ToastUtil.showToast("网络异常：获取盘点数据失败");
                    }
                });
    }

    public void getClasses() {
        HttpUtil.createRequest(BaseUrl.getInstance().getCheckClass())
                .getCheckClass(PreferenceUtils.getInstance().getUserToken(),
                        "115", sId)
                .enqueue(new Callback<ApiResponse5>() {
                    @Override
                    public void onResponse(Call<ApiResponse5> call,
                                           Response<ApiResponse5> response) {
                        if (response.body().getCode() == 1) {
                            // An empty or missing category list builds no adapters and requests no
                            // goods.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                classList.addAll(response.body().getData());
                                // Local cId holds the first category's id and shadows the field.
                                String cId = classList.get(0).getId() + "";
                                // getGoods is only queued here; Retrofit on Android delivers its
                                // callback on the main thread after this method returns, so
                                // rightAdapter already exists when the first page is handled.
                                getGoods(0, cId, 0);
                                initAdapter();
                            }
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse5> call, Throwable t) {
                        Log.e("获取分类", t.toString());
                        ToastUtil.showToast("网络异常：获取分类商品失败");
                    }
                });
    }

    /**
     * Fetches one page for the category at pos (classList index), id being its id. Each page is
     * appended to that category's goods, and the next page is requested while the gathered size is
     * below the server's count. E.g. count 25 with pages of 10: sizes 10 and 20 trigger pages 1
     * and 2, and 25 shows the list.
     */
    public void getGoods(final int pos, final String id, final int page) {
        HttpUtil.createRequest(BaseUrl.getInstance().getCheckGoods())
                .getCheckGoods(PreferenceUtils.getInstance().getUserToken(),
                        "115", id, sId, page)
                .enqueue(new Callback<ApiResponse<CheckGood>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<CheckGood>> call,
                                           Response<ApiResponse<CheckGood>> response) {
                        if (response.body().getCode() == 1) {
                            // A category tapped again while its first page was on the way is
                            // loaded once: the later first page is dropped.
                            if (page == 0 && classList.get(pos).getGoods().size() > 0) {
                                return;
                            }
                            // An empty page ends the paging and shows whatever the category has
                            // gathered so far, if that category is still the one selected.
                            if (response.body().getData().getList() != null
                                    && response.body().getData().getList().size() > 0) {
                                // goodsList only carries this page; the category's own list keeps
                                // everything gathered.
                                goodsList.clear();
                                goodsList.addAll(response.body().getData().getList());
                                classList.get(pos).getGoods().addAll(goodsList);

                                // Server total for the category, compared with what has been
                                // gathered to decide whether to page on.
                                int count = response.body().getData().getCount();
                                if (classList.get(pos).getGoods().size() < count) {
                                    getGoods(pos, id, page + 1);
                                } else if (pos == leftPos) {
                                    showList.clear();
                                    showList.addAll(classList.get(pos).getGoods());

                                    rightAdapter.setData(showList);
                                    rightAdapter.notifyDataSetChanged();
                                }
                            } else if (pos == leftPos) {
                                showList.clear();
                                showList.addAll(classList.get(pos).getGoods());

                                rightAdapter.setData(showList);
                                rightAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<CheckGood>> call, Throwable t) {
                        Log.e("获取商品", t.toString());
                        ToastUtil.showToast("网络异常：获取分类商品失败");
                    }
                });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_new_check;
    }

    /**
     * Goods already loaded for a category are reused. Only an empty category triggers a fetch from
     * page 0, and shows no goods until they come.
     */
    @Override
    public void onLeftItemSelected(final int position, CheckClass checkClass) {
        // Set first so a fetch started below shows its goods only if this category is still
        // selected when it returns.
        leftPos = position;
        if (classList.get(position).getGoods() == null || classList.get(position).getGoods().size() == 0) {
            showList.clear();
            // Clears the old category's goods from view while the new ones are fetched.
            rightAdapter.notifyDataSetChanged();
            getGoods(position, classList.get(position).getId() + "", 0);
        } else {
            showList.clear();
            showList.addAll(classList.get(position).getGoods());
            rightAdapter.setData(showList);
            rightAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.layout_more, R.id.tv_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_more:
                // Toggles the extra header section and swaps the label and arrow to match.
                if (layoutContent.getVisibility() == View.VISIBLE) {
                    layoutContent.setVisibility(View.GONE);
                    tvMore.setText("查看更多");
                    ivMore.setImageResource(R.mipmap.icon_down_arrow);
                } else {
                    layoutContent.setVisibility(View.VISIBLE);
                    tvMore.setText("收起更多");
                    ivMore.setImageResource(R.mipmap.icon_up_arrow);
                }
                break;
            case R.id.tv_create:
                // Blocks submission while any category still has unchecked goods.
                for (int i = 0; i < classList.size(); i++) {
                    if (classList.get(i).getCount() != 0) {
                        ToastUtil.showToast("还有未盘点商品，请继续盘点");
                        return;
                    }
                }
                // Totals are read back from the header texts, so they are whatever getNew,
                // getDetail or confirmCheck last wrote, along with the remark.
                HttpUtil.createRequest(BaseUrl.getInstance().createCheck())
                        .createCheck(PreferenceUtils.getInstance().getUserToken(), "115",
                                sId, tvUpNum.getText().toString(), tvUpMon.getText().toString(),
                                tvLowNum.getText().toString(), tvLowMon.getText().toString(),
                                etTip.getText().toString())
                        .enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                if (response.body().getCode() == 1) {
                                    ToastUtil.showToast("创建成功");
                                    // Result code 1 tells the caller that started this screen that
                                    // a check was created.
                                    NewCheckActivity.this.setResult(1);
                                    NewCheckActivity.this.finish();
                                } else {
                                    ToastUtil.showToast(response.body().getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                Log.e("创建盘点单", t.toString());
                                ToastUtil.showToast("网络异常：创建失败");
                            }
                        });
                break;
        }
    }
}

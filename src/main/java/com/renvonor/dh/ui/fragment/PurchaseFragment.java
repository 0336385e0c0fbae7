/*
 * Lists purchase orders ten per page from the purchaseList endpoint, filtered by a keyword and a
 * start and end day. The search box, the two date pickers and the reset button set those filters.
 * Every filter change, pull-down, the first load and the tab becoming visible while resumed call
 * getData(1), which replaces the adapter's rows; load-more calls getData(page + 1), which appends.
 * The page field moves only when a reply succeeds, so a failed load-more retries the same page
 * next time. First-page requests call startLoading on the shared LoadingManger, and each reply
 * that reaches the views ends with stopFinishLoading.
 */
package com.renvonor.dh.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.PurchaseList;
import com.renvonor.dh.tools.LoadingManger;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.widget.SimpleFooter;
import com.renvonor.dh.widget.SimpleHeader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The merchant's purchase orders, newest first, ten a page: search by order number or goods name,
 * a start and end day, reset, pull down to refresh and up for more.
 */
public class PurchaseFragment extends BaseFragment {
    @BindView(R.id.layout_center)
    RelativeLayout layoutCenter;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.sv_pur)
    SpringView svPur;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.res)
    LinearLayout res;
    @BindView(R.id.loading)
    ImageView loading;
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.error)
    RelativeLayout error;

    /**
     * Filters sent with every request; empty strings are the values reset puts back.
     */
    private String keyword = "";
    private String start = "";
    private String end = "";
    /**
     * The last page that loaded successfully; only onResponse assigns it.
     */
    private int page = 1;
    private boolean hasMore = true;
    private PurchaseAdapter adapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_purchase;
    }

    @Override
    protected void initViews() {
        svPur.setType(SpringView.Type.FOLLOW);
        svPur.setHeader(new SimpleHeader(getActivity()));
        svPur.setFooter(new SimpleFooter(getActivity()));
        svPur.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getData(1);
            }

            @Override
            public void onLoadmore() {
                // No request runs when hasMore is false, so the footer has to be closed here or it
                // would keep spinning.
                if (hasMore) {
                    getData(page + 1);
                } else {
                    ToastUtil.showToast("没有更多了");
                    svPur.onFinishFreshAndLoad();
                }
            }
        });
        adapter = new PurchaseAdapter();
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(rvOrder);
        // Aims the shared LoadingManger at this fragment's error view. getData repeats this before
        // every first page so the manager points here again.
        LoadingManger.getInsetance().setView(error);
    }

    @Override
    protected void initDatas() {
        getData(1);
    }

    /** Orders placed in the raw-material tab show when this tab comes into view. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed keeps a visibility change from requesting before the fragment is resumed; the
        // first load comes from initDatas.
        if (isVisibleToUser && isResumed()) {
            getData(1);
        }
    }

    private void getData(final int page) {
        // Only a first page starts the LoadingManger state; a load-more shows just the SpringView
        // footer.
        if (page == 1) {
            LoadingManger.getInsetance().setView(error);
            LoadingManger.getInsetance().startLoading();
        }
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().purchaseList())
                .purchaseList(userToken, page, 10, keyword, start, end)
                .enqueue(new Callback<ApiResponse<PurchaseList>>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse<PurchaseList>> call, @NonNull Response<ApiResponse<PurchaseList>> response) {
                        // With svPur gone the whole reply is dropped, including the LoadingManger
                        // update, so the rows and the loading state stay as they were.
                        if (svPur == null) {
                            return;
                        }
                        svPur.onFinishFreshAndLoad();
                        if (response.body().getCode() == 1) {
                            // Example: pages 1 and 2 have loaded, so page is 2; if getData(3)
                            // fails, page stays 2 and the next load-more asks for 3 again.
                            PurchaseFragment.this.page = page;
                            hasMore = response.body().getData().isHas_more();
                            if (page == 1) {
                                adapter.setNewData(response.body().getData().getList());
                            } else {
                                adapter.addData(response.body().getData().getList());
                            }
                            // This tests the adapter's whole list, so a load-more that brings no
                            // rows still counts as non-empty when earlier pages had rows.
                            if (adapter.getData().isEmpty()) {
                                LoadingManger.getInsetance().stopFinishLoading("暂无采购订单", false);
                            } else {
                                LoadingManger.getInsetance().stopFinishLoading(true);
                            }
                        } else {
                            // A non-success code passes the server's message to the manager with
                            // false, the same flag the empty case uses.
                            LoadingManger.getInsetance().stopFinishLoading(response.body().getMsg(), false);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse<PurchaseList>> call, @NonNull Throwable t) {
                        if (svPur == null) {
                            return;
                        }
                        svPur.onFinishFreshAndLoad();
                        LoadingManger.getInsetance().stopFinishLoading("网络连接异常", false);
                    }
                });
    }

    @OnClick({R.id.tv_search, R.id.tv_start, R.id.tv_end, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // A search needs non-blank text. The chosen days are kept, so a search combines
                // with any date filter.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastUtil.showToast("请输入订单号或商品名称");
                    return;
                }
                keyword = et_content.getText().toString().trim();
                getData(1);
                break;
            case R.id.tv_start:
                showTimePicker(tvStart, true);
                break;
            case R.id.tv_end:
                showTimePicker(tvEnd, false);
                break;
            case R.id.tv_reset:
                // Clears all three filters and puts back the placeholder labels before reloading
                // page 1.
                keyword = "";
                start = "";
                end = "";
                et_content.setText("");
                tvStart.setText("开始时间");
                tvEnd.setText("结束时间");
                getData(1);
                break;
        }
    }

    /** A day picker for the start (isStart) or end of the range; the list reloads on each pick. */
    private void showTimePicker(TextView view, final boolean isStart) {
        // Calendar months count from zero, so 0 and 11 are the first and last months of the
        // range's years.
        Calendar startTime = Calendar.getInstance();
        startTime.set(2010, 0, 1);
        Calendar endTime = Calendar.getInstance();
        endTime.set(2050, 11, 31);
        new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // v is the view passed to show below, the label that was tapped, so the chosen day
                // appears there and is also stored as the matching filter.
                String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
                ((TextView) v).setText(day);
                if (isStart) {
                    start = day;
                } else {
                    end = day;
                }
                getData(1);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDate(Calendar.getInstance())
                .setRangDate(startTime, endTime)
                .build()
                .show(view);
    }

    private class PurchaseAdapter extends BaseQuickAdapter<PurchaseList.Order, BaseViewHolder> {
        PurchaseAdapter() {
            super(R.layout.item_purchase);
        }

        @Override
        protected void convert(BaseViewHolder helper, PurchaseList.Order item) {
            StringBuilder goods = new StringBuilder();
            // Puts the enumeration comma before every line but the first. Example: two lines give
            // Rice×2bag、Oil×1can.
            for (PurchaseList.Line line : item.getGoods()) {
                goods.append(goods.length() > 0 ? "、" : "").append(line.getTitle()).append("×").append(line.getNum()).append(line.getUnit());
            }
            helper.setText(R.id.tv_order_no, "订单号：" + item.getOrder_no());
            helper.setText(R.id.tv_time, item.getCreate_time());
            helper.setText(R.id.tv_goods, goods.toString());
            helper.setText(R.id.tv_total, "¥" + item.getTotal());
            helper.setText(R.id.tv_status, item.getStatus());
        }
    }
}

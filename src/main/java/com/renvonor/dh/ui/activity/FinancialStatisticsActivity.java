/*
 * Shows the merchant's finance summary above a paged list of records, filled by two independent
 * requests. getInfo writes the summary text views. getList(n) fetches page n of ten records; only
 * on success does it store n in the page field and keep the server's has-more flag, replacing the
 * list for page 1 and appending for later pages. The first load, a pull-down refresh and each
 * return to the screen all rerun both requests from page 1. A pull-up asks for page + 1 only while
 * hasMore is set. Each list reply or failure ends the spring view's refresh or load animation, as
 * long as the view still exists.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.FinanceInfo;
import com.renvonor.dh.entity.FinanceList;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.widget.SimpleFooter;
import com.renvonor.dh.widget.SimpleHeader;
import com.renvonor.dh.widget.TitleManger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The account: withdrawable and balance amounts, settlement cycle, management fee, what has been
 * deducted (fees and withdrawal tax), and the records (pull down to refresh, up for more). Apply-withdraw opens CashWithDrawalActivity.
 */
public class FinancialStatisticsActivity extends BaseActivity {
    @BindView(R.id.view_status_bar)
    TextView viewStatusBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_can_money)
    TextView tvCanMoney;
    @BindView(R.id.tv_apply_draw_cash)
    TextView tvApplyDrawCash;
    @BindView(R.id.tv_account_money)
    TextView tvAccountMoney;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.tv_mang_price)
    TextView tvMangPrice;
    @BindView(R.id.tv_deduction_data)
    TextView tvDeductionData;
    @BindView(R.id.rv_fina_stat)
    RecyclerView rvFinaStat;
    @BindView(R.id.sv_pur)
    SpringView svPur;

    /**
     * Last page loaded successfully, starting at 1. Load-more asks for page + 1, and a failed
     * request leaves this unchanged, so a retry asks for the same page again. For example, after
     * pages 1 and 2 load this is 2, and the next pull-up requests page 3.
     */
    private int page = 1;
    /**
     * Holds the server's has-more flag from the latest successful list reply. While it is false,
     * pull-up sends no request.
     */
    private boolean hasMore = true;
    private RecordAdapter adapter;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FinancialStatisticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_financial_statistics;
    }

    @Override
    protected void initTitle() {
        TitleManger insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setBack();
        insetance.setTitle("财务统计");
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
        svPur.setType(SpringView.Type.FOLLOW);
        svPur.setHeader(new SimpleHeader(this));
        svPur.setFooter(new SimpleFooter(this));
        // Both gestures end in getList's callbacks, which call onFinishFreshAndLoad. Any path that
        // sends no request must finish the animation itself.
        svPur.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getInfo();
                // Refreshing restarts at page 1, so the list is replaced rather than appended to.
                getList(1);
            }

            @Override
            public void onLoadmore() {
                if (hasMore) {
                    getList(page + 1);
                } else {
                    ToastUtil.showToast("没有更多了");
                    // No request runs on this path, so the footer animation is finished here;
                    // otherwise it would stay in its loading state.
                    svPur.onFinishFreshAndLoad();
                }
            }
        });
        adapter = new RecordAdapter();
        rvFinaStat.setLayoutManager(new LinearLayoutManager(this));
        // Binds the adapter to the RecyclerView. The adapter instance is kept so the list
        // callbacks can replace or append its data.
        adapter.bindToRecyclerView(rvFinaStat);
    }

    @Override
    protected void initDatas() {
        getInfo();
        getList(1);
    }

    /** Back from a withdrawal: the amounts and records have changed. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // initDatas restarts the list at page 1, so any extra pages loaded before leaving the
        // screen are dropped and must be pulled up again.
        initDatas();
    }

    /**
     * Fills the summary only when the reply code is 1; any other code shows the server's message
     * instead. The text views are updated independently of the record list.
     */
    private void getInfo() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().financeInfo())
                .financeInfo(userToken)
                .enqueue(new Callback<ApiResponse<FinanceInfo>>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse<FinanceInfo>> call, @NonNull Response<ApiResponse<FinanceInfo>> response) {
                        if (response.body().getCode() == 1) {
                            // Skips the update when the bound view field is null at the time the
                            // reply arrives.
                            if (tvCanMoney == null) {
                                return;
                            }
                            FinanceInfo info = response.body().getData();
                            tvCanMoney.setText(info.getCan_money());
                            // Amounts arrive as strings and are shown as given, behind a currency
                            // sign. The management fee is labelled as a monthly amount.
                            tvAccountMoney.setText("账户余额：¥" + info.getAccount_money());
                            tvCycle.setText("结算周期：" + info.getCycle());
                            tvMangPrice.setText("管理费：¥" + info.getMang_price() + "/月");
                            tvDeductionData.setText("累计扣款：¥" + info.getDeduction_data());
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse<FinanceInfo>> call, @NonNull Throwable t) {
                        ToastUtil.showToast("网络异常:获取账户信息失败");
                    }
                });
    }

    /**
     * The parameter shadows the page field. The field is written through
     * FinancialStatisticsActivity.this only after a successful reply, so a failed load-more never
     * moves the page counter.
     */
    private void getList(final int page) {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().financeList())
                .financeList(userToken, page, 10)
                .enqueue(new Callback<ApiResponse<FinanceList>>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse<FinanceList>> call, @NonNull Response<ApiResponse<FinanceList>> response) {
                        if (svPur == null) {
                            return;
                        }
                        // Finishes the animation before checking the code, so error replies also
                        // stop the spinner.
                        svPur.onFinishFreshAndLoad();
                        if (response.body().getCode() == 1) {
                            FinancialStatisticsActivity.this.page = page;
                            hasMore = response.body().getData().isHas_more();
                            // Page 1 replaces the adapter data, which covers both the first load
                            // and a refresh. Any higher page is appended to the rows already
                            // shown.
                            if (page == 1) {
                                adapter.setNewData(response.body().getData().getList());
                            } else {
                                adapter.addData(response.body().getData().getList());
                            }
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse<FinanceList>> call, @NonNull Throwable t) {
                        // Failures can arrive after the views are gone, so the spring view is
                        // checked for null before it is touched.
                        if (svPur != null) {
                            svPur.onFinishFreshAndLoad();
                        }
                        ToastUtil.showToast("网络异常:获取收支明细失败");
                    }
                });
    }

    @OnClick(R.id.tv_apply_draw_cash)
    public void onViewClicked() {
        CashWithDrawalActivity.actionStart(this);
    }

    /**
     * Binds each record's title, time, amount and status into item_finance.
     */
    private class RecordAdapter extends BaseQuickAdapter<FinanceList.Record, BaseViewHolder> {
        RecordAdapter() {
            super(R.layout.item_finance);
        }

        @Override
        protected void convert(BaseViewHolder helper, FinanceList.Record item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_time, item.getTime());
            helper.setText(R.id.tv_money, item.getMoney());
            helper.setText(R.id.tv_status, item.getStatus());
            // The amount's colour follows its sign as text. For example, "-20.00" is shown in
            // black, while "50.00" or "+50.00" uses colorRedPay. A null amount string would throw
            // here.
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(
                    item.getMoney().startsWith("-") ? R.color.colorBlack : R.color.colorRedPay));
        }
    }
}

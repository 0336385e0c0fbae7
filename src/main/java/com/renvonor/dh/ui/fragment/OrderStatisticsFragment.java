/*
 * Shows a paged list of payment records fetched ten at a time from the justPayOrders endpoint,
 * with pull-to-refresh and load-more on a SpringView. The refresh listener, the first load and a
 * successful refund request all start again from page 1. Load-more raises the page field before
 * calling getData. getData clears datas on page 1 and appends on later pages, then notifies the
 * adapter that was given datas. When a later page fails, page steps back so the next load-more
 * asks for that page again.
 */
package com.renvonor.dh.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.OrderCashList;
import com.renvonor.dh.tools.RecyclerViewHelper;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.activity.OrderDetailsActivity;
import com.renvonor.dh.ui.adapter.CashListAdapter;
import com.renvonor.dh.widget.ApplyDialog;
import com.renvonor.dh.widget.SimpleFooter;
import com.renvonor.dh.widget.SimpleHeader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直接收款: the payments taken from customers' payment codes, in pages of 10. A row opens its
 * details; its button asks for a refund.
 */
public class OrderStatisticsFragment extends BaseFragment {
    @BindView(R.id.sv_order)
    SpringView svOrder;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    /**
     * hasMore comes from each successful reply's has_more flag. page is the last page requested,
     * which may not yet have loaded.
     */
    private boolean hasMore = true;
    private int page = 1;
    private CashListAdapter adapter;
    private List<OrderCashList.ListBean> datas = new ArrayList<>();

    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            hasMore = true;
            page = 1;
            getData(page);
        }

        @Override
        public void onLoadmore() {
            // With hasMore false no request runs, so the footer is closed here directly; otherwise
            // it would stay showing.
            if (hasMore) {
                page++;
                getData(page);
            } else {
                ToastUtil.showToast("没有更多了");
                svOrder.onFinishFreshAndLoad();
            }
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_in_order;
    }

    @Override
    protected void initViews() {
        svOrder.setType(SpringView.Type.FOLLOW);
        svOrder.setListener(onFreshListener);
        svOrder.setHeader(new SimpleHeader(getActivity()));
        svOrder.setFooter(new SimpleFooter(getActivity()));
        adapter = new CashListAdapter(getActivity());
        adapter.setDatas(datas);
        RecyclerViewHelper.initRecyclerViewV(getActivity(), rvOrder, false, adapter);
        adapter.setOnItemClickLitener(new CashListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes datas, the list handed to the adapter in setDatas above.
                OrderDetailsActivity.actionStart(getActivity(), datas.get(position).getOrder_id(), 2, "");
            }
        });
        adapter.setOnItemChildClickListener(new CashListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                ApplyDialog applyDialog = new ApplyDialog(getActivity(), R.style.MyDialog, datas.get(position).getOrder_id(), "2");
                applyDialog.show();
                // After a successful commit the list reloads from page 1.
                applyDialog.setOnCommitSuccessListener(new ApplyDialog.OnCommitSuccessListener() {
                    @Override
                    public void onCommitSuccess() {
                        hasMore = true;
                        page = 1;
                        getData(page);
                    }
                });
            }
        });
    }

    @Override
    protected void initDatas() {
        getData(1);
    }

    /**
     * The page parameter shadows the field. The callbacks compare the two to tell whether this
     * reply still belongs to the latest request.
     */
    private void getData(final int page) {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().justPayOrders())
                .justPayOrders(userToken, 113, page, 10, "")
                .enqueue(new Callback<ApiResponse<OrderCashList>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<OrderCashList>> call, Response<ApiResponse<OrderCashList>> response) {
                        // This null check skips the spinner stop for a reply that arrives when
                        // svOrder is no longer set.
                        if (svOrder != null) {
                            svOrder.onFinishFreshAndLoad();
                        }
                        // Code 1 is success. Any other code shows the server's message.
                        if (response.body().getCode() == 1) {
                            hasMore = response.body().getData().isHas_more();
                            // Page 1 replaces the rows, so a refresh drops whatever earlier
                            // load-mores had added.
                            if (page == 1) {
                                datas.clear();
                            }
                            datas.addAll(response.body().getData().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                            // Example: after a load-more page is 3; if page 3 fails, the field
                            // drops to 2 and the next load-more asks for 3 again. The equality
                            // check stops a stale reply from rolling back a newer request.
                            if (page > 1 && page == OrderStatisticsFragment.this.page) {//加载失败，下次重新加载这一页
                                OrderStatisticsFragment.this.page--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<OrderCashList>> call, Throwable t) {
                        if (svOrder != null) {
                            svOrder.onFinishFreshAndLoad();
                        }
                        // The same roll-back on a network failure, so a failed page is retried
                        // rather than skipped.
                        if (page > 1 && page == OrderStatisticsFragment.this.page) {
                            OrderStatisticsFragment.this.page--;
                        }
                        ToastUtil.showToast("网络异常:获取订单失败");
                    }
                });
    }
}

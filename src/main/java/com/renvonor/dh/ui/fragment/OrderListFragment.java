/*
 * Shows one kind of order as a pull-to-refresh, load-more list. initViews picks the order type and
 * wires up the SpringView and the adapter, and initDatas fetches page 1. Refresh, load more and
 * the ApplyDialog commit callback all go through getData. Its callback replaces the list on page 1
 * or appends later pages, updates hasMore, and on failure steps the shared page counter back.
 */
package com.renvonor.dh.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.OrderPayList;
import com.renvonor.dh.tools.RecyclerViewHelper;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.activity.OrderDetailsActivity;
import com.renvonor.dh.ui.adapter.SendListAdapter;
import com.renvonor.dh.widget.ApplyDialog;
import com.renvonor.dh.widget.SimpleFooter;
import com.renvonor.dh.widget.SimpleHeader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dine-in ("店内用餐") or pick-up ("打包自提") orders of order management, or the supermarket's
 * pick-up orders, in pages of 10. A row opens its details; its button asks for a refund.
 */
public class OrderListFragment extends BaseFragment {
    @BindView(R.id.sv_order)
    SpringView svOrder;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    /**
     * Defaults to "" rather than null so that title.equals in initViews works after the no-arg
     * constructor.
     */
    private String title = "";
    private boolean supermarket;
    private String type = "1";
    private boolean hasMore = true;
    /**
     * Page of the newest request; getData's callbacks compare their own page against it before
     * stepping it back.
     */
    private int page = 1;
    private SendListAdapter adapter;
    private List<OrderPayList.ListBean> datas = new ArrayList<>();

    /**
     * Used when the system recreates the fragment; title and supermarket then keep their defaults,
     * so type stays "1".
     */
    public OrderListFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderListFragment(String title, boolean supermarket) {
        this.title = title;
        this.supermarket = supermarket;
    }

    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            hasMore = true;
            page = 1;
            getData(page);
        }

        @Override
        public void onLoadmore() {
            // page is advanced before the request and is put back only if that request fails while
            // no newer one has moved it.
            if (hasMore) {
                page++;
                getData(page);
            } else {
                ToastUtil.showToast("没有更多了");
                // No request is sent in this branch, so the footer's loading state has to be ended
                // here.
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
        // The server's order types: 0 the supermarket's orders, 1 dining in, 2 picking up.
        if (supermarket) {
            type = "0";
        } else if (title.equals("打包自提")) {
            type = "2";
        }
        svOrder.setType(SpringView.Type.FOLLOW);
        svOrder.setListener(onFreshListener);
        svOrder.setHeader(new SimpleHeader(getActivity()));
        svOrder.setFooter(new SimpleFooter(getActivity()));
        adapter = new SendListAdapter(getActivity());
        adapter.setDatas(datas);
        RecyclerViewHelper.initRecyclerViewV(getActivity(), rvOrder, false, adapter);
        adapter.setOnItemClickLitener(new SendListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                OrderDetailsActivity.actionStart(getActivity(), datas.get(position).getOrder_id(), 1, datas.get(position).getOrder_type());
            }
        });
        adapter.setOnItemChildClickListener(new SendListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                // After a successful commit the list is reloaded from page 1, the same way a
                // pull-down refresh does it.
                ApplyDialog applyDialog = new ApplyDialog(getActivity(), R.style.MyDialog, datas.get(position).getOrder_id(), "1");
                applyDialog.show();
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
     * The parameter page shadows the field: the callbacks use the parameter for the page that was
     * asked for and OrderListFragment.this.page for the current counter. Each request asks for 10
     * rows of the chosen type.
     */
    private void getData(final int page) {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().orderSend())
                .orderSend(userToken, 118, page, 10, "", "", "", type)
                .enqueue(new Callback<ApiResponse<OrderPayList>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<OrderPayList>> call, Response<ApiResponse<OrderPayList>> response) {
                        if (svOrder != null) {
                            // Ends the header or footer animation whichever code the reply
                            // carries; the null check skips this when svOrder has been cleared
                            // before the reply arrives.
                            svOrder.onFinishFreshAndLoad();
                        }
                        if (response.body().getCode() == 1) {
                            hasMore = response.body().getData().isHas_more();
                            // Page 1 replaces the list, so a refresh does not append to old rows;
                            // later pages are added to the end.
                            if (page == 1) {
                                datas.clear();
                            }
                            datas.addAll(response.body().getData().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                            if (page > 1 && page == OrderListFragment.this.page) {//加载失败，下次重新加载这一页
                                OrderListFragment.this.page--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<OrderPayList>> call, Throwable t) {
                        if (svOrder != null) {
                            svOrder.onFinishFreshAndLoad();
                        }
                        // Example: after two load-mores the field is 3; if page 3 fails, it goes
                        // back to 2 and the next load-more asks for 3 again. If a refresh has
                        // already reset the field to 1, 3 no longer matches and nothing changes,
                        // and page 1 is never stepped back.
                        if (page > 1 && page == OrderListFragment.this.page) {
                            OrderListFragment.this.page--;
                        }
                        ToastUtil.showToast("网络异常:获取订单失败");
                    }
                });
    }
}

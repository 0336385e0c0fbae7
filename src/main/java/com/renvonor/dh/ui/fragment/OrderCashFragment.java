/*
 * Shows a paged list of cash-payment orders loaded from the server ten at a time, with
 * pull-to-refresh, load-more and a search by order number. Every path that reloads the list resets
 * page to 1 and hasMore to true before calling getData: refresh, search, clearing the search box,
 * or a successful commit in the item dialog. Load-more raises page first instead. getData's
 * callbacks compare the page they asked for with the current field, so only the newest request
 * changes datas and the adapter. When a later page fails, page is rolled back so the next
 * load-more asks for that page again.
 */
package com.renvonor.dh.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.OrderCashList;
import com.renvonor.dh.tools.RecyclerViewHelper;
import com.renvonor.dh.tools.ToastUtil;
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
 * 现金收款列表
 */
public class OrderCashFragment extends BaseFragment {
    @BindView(R.id.layout_center)
    RelativeLayout layoutCenter;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.sv_collections)
    SpringView svCollections;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_content)//订单编号
    EditText et_content;

    private CashListAdapter adapter;
    /**
     * Copied from the last successful reply's has_more flag; while it is false, load-more sends no
     * request.
     */
    private boolean hasMore = true;
    /**
     * The page the list currently ends on, starting at 1; it is raised before a load-more request
     * and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Sent with every request, and empty means no filter. Only the search button sets it, and
     * emptying the search box clears it.
     */
    private String key = "";//搜索关键字
    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {//刷新
            hasMore = true;//刷新后 重新判断hasmore
            page = 1;
            getData(page, key);
        }

        @Override
        public void onLoadmore() {
            if (hasMore) {
                page++;
                getData(page, key);
            } else {
                ToastUtil.showToast("没有更多了");
                // No request is made on this branch, so the footer animation has to be stopped
                // here or it would keep running.
                svCollections.onFinishFreshAndLoad();
            }
        }
    };

    @Override
    protected void initDatas() {
        // The first load asks for page 1 directly, since page already starts at 1 and hasMore at
        // true.
        getData(1, key);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_order_crash;
    }

    /**
     * 订单数据
     */
    private List<OrderCashList.ListBean> datas = new ArrayList<>();

    /**
     * Requests one page of ten orders for the given keyword and merges it into datas on success.
     * The parameter page shadows the field, so inside the callbacks the bare name is the page this
     * request asked for, and OrderCashFragment.this.page is the page wanted now.
     */
    private void getData(int page, String name) {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().cashOrder())
                .cashOrder(userToken, 113, page, 10, name).enqueue(new Callback<ApiResponse<OrderCashList>>() {
            @Override
            public void onResponse(Call<ApiResponse<OrderCashList>> call, Response<ApiResponse<OrderCashList>> response) {
                // The views may already be unbound when the reply arrives, so the spring view is
                // checked before it is told to stop its animation.
                if (svCollections != null) {
                    svCollections.onFinishFreshAndLoad();
                }
                // A reply for a page other than the last one asked for comes from before a new
                // query and is dropped.
                if (page != OrderCashFragment.this.page) {
                    return;
                }
                if (response.body().getCode() == 1) {
                    hasMore = response.body().getData().isHas_more();
                    // Page 1 replaces the whole list and any later page appends to it; the same
                    // list object is then handed to the adapter again.
                    if (page == 1) {//下拉刷新
                        datas.clear();
                        datas.addAll(response.body().getData().getList());
                    } else {//上拉加载
                        datas.addAll(response.body().getData().getList());
                    }
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(response.body().getMsg());
                    // Example: load-more moved page from 2 to 3 and the server refused. Page goes
                    // back to 2, so the next pull asks for 3 again.
                    if (page > 1) {//加载失败，下次重新加载这一页
                        OrderCashFragment.this.page--;
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<OrderCashList>> call, Throwable t) {
                if (svCollections != null) {
                    svCollections.onFinishFreshAndLoad();
                }
                // The rollback happens only if no newer request has changed page meanwhile. Page 1
                // is never lowered, so a failed refresh just keeps the old list.
                if (page > 1 && page == OrderCashFragment.this.page) {
                    OrderCashFragment.this.page--;
                }
                Log.e("现金收款列表", t.toString());
                ToastUtil.showToast("网络异常:获取订单失败");
            }
        });
    }

    private void initSpringViewStyle() {
        svCollections.setType(SpringView.Type.FOLLOW);//head跟随拉动
        svCollections.setListener(onFreshListener);
        //设置了Header和Footer，会自动以头尾的view形式显示在列表头尾
        svCollections.setHeader(new SimpleHeader(getActivity()));
        svCollections.setFooter(new SimpleFooter(getActivity()));
    }

    /**
     * 初始化 view
     */
    @Override
    protected void initViews() {
        initSpringViewStyle();
        layoutTime.setVisibility(View.GONE);
        adapter = new CashListAdapter(getActivity());
        RecyclerViewHelper.initRecyclerViewV(getActivity(), rvOrder, false, adapter);

        adapter.setOnItemClickLitener(new CashListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new CashListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // The order id is read from datas at the tapped position, the same list the
                // adapter is showing.
                ApplyDialog applyDialog = new ApplyDialog(getActivity(), R.style.MyDialog, datas.get(position).getOrder_id(), "2");
                applyDialog.show();
                applyDialog.setOnCommitSuccessListener(new ApplyDialog.OnCommitSuccessListener() {
                    @Override
                    public void onCommitSuccess() {
                        // After a successful commit the list is reloaded from page 1 so the
                        // changed order appears in its new state.
                        hasMore = true;
                        page = 1;
                        getData(page, key);
                    }
                });
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box drops the keyword and reloads the unfiltered list; typing text
                // sends nothing until the search button is pressed.
                if (s.toString().isEmpty()) {
                    hasMore = true;
                    page = 1;
                    key = "";//搜索关键字
                    getData(page, key);
                }
            }
        });
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
         // key is stored before the empty check, so pressing search with an empty box leaves key
         // empty as well as showing the prompt.
         key = et_content.getText().toString();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showToast("请输入订单编号");
            return;
        }
        hasMore = true;
        page = 1;
        getData(page, key);
    }
}

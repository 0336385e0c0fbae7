/*
 * Shows a paged list of orders fetched from the server, filtered by a keyword typed in et_content
 * and by an optional start/end date pair picked in a dialog. Every trigger sets the paging fields
 * and then calls getData: pull to refresh, load more, search, reset, emptying the text box,
 * picking a date, or a successful ApplyDialog commit. getData's callback either replaces or
 * appends to datas and then refreshes the adapter. The fields keyword, start, end, pagej and
 * hasMorej are shared by all these paths, read when each request is built and again when its reply
 * is handled. Views are bound and released by SendFragment_ViewBinding.
 */
package com.renvonor.dh.ui.fragment;

import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Order list with paging, a keyword search and a start/end date filter. Only svSend and rvj are
 * wired to data; every list change goes through getData.
 */
public class SendFragment extends BaseFragment {
    @BindView(R.id.sv_send)
    SpringView svSend;
    @BindView(R.id.sv_send2)
    SpringView svSend2;
    @BindView(R.id.sv_send3)
    SpringView svSend3;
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
    @BindView(R.id.rv_j)
    RecyclerView rvj;
    @BindView(R.id.tv_j)
    TextView tvj;
    @BindView(R.id.tv_m)
    TextView tvm;
    @BindView(R.id.tv_h)
    TextView tvh;
    @BindView(R.id.view_j)
    View viewj;
    @BindView(R.id.view_m)
    View viewm;
    @BindView(R.id.view_h)
    View viewh;
    @BindView(R.id.layout_center)
    RelativeLayout layoutCenter;
    @BindView(R.id.layout_j)
    RelativeLayout layoutj;
    @BindView(R.id.layout_m)
    RelativeLayout layoutm;
    @BindView(R.id.layout_h)
    RelativeLayout layouth;
    @BindView(R.id.rv_m)
    RecyclerView rvm;
    @BindView(R.id.rv_h)
    RecyclerView rvh;

    private String type = "0";
    private String keyword = "";
    /**
     * start and end hold yyyy-MM-dd strings from getTimes, or "" for no bound; both go into every
     * request as they stand.
     */
    private String start = "";
    private String end = "";
    /**
     * Paging state. Any new query resets hasMorej to true and pagej to 1 before calling getData,
     * so page 1 replaces the list.
     */
    private boolean hasMorej = true;
    private int pagej = 1;
    private SendListAdapter adapter;
    private TimePickerView timePickerView;

    /**
     * Each path here must end svSend's spring animation: a request does it in its callback, so the
     * no-more branch calls onFinishFreshAndLoad itself because it sends no request.
     */
    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {

        @Override
        public void onRefresh() {
            hasMorej = true;
            pagej = 1;
            getData(pagej, keyword);
        }

        @Override
        public void onLoadmore() {
            if (hasMorej) {
                // Advancing before the request makes pagej name the page in flight; getData's
                // callbacks compare against it and step it back on failure.
                pagej++;
                getData(pagej, keyword);
            } else {
                ToastUtil.showToast("没有更多了");
                svSend.onFinishFreshAndLoad();
            }
        }
    };
    /**
     * Accumulates rows across pages in request order; a page-1 reply clears it first.
     */
    private List<OrderPayList.ListBean> datas = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_order_send;
    }

    @Override
    protected void initViews() {
        initSpringViewStyle();
        adapter = new SendListAdapter(getActivity());
        RecyclerViewHelper.initRecyclerViewV(getActivity(), rvj, false, adapter);

        // keyword changes only through tv_search or this watcher: typing alone leaves the query as
        // it was, but emptying the box reloads page 1 with no keyword.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    hasMorej = true;
                    keyword = "";
                    pagej = 1;
                    getData(pagej, keyword);
                }
            }
        });

        adapter.setOnItemClickLitener(new SendListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions index datas, which is the same list handed to the adapter in getData.
                // datas must only change together with a notifyDataSetChanged call.
                OrderDetailsActivity.actionStart(getActivity(), datas.get(position).getOrder_id(), 1, "0");
            }
        });

        adapter.setOnItemChildClickListener(new SendListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                // A new dialog is made per tap for that row's order id; a successful commit
                // reloads from page 1, keeping the current keyword and dates.
                ApplyDialog applyDialog = new ApplyDialog(getActivity(), R.style.MyDialog, datas.get(position).getOrder_id(), "1");
                applyDialog.show();
                applyDialog.setOnCommitSuccessListener(new ApplyDialog.OnCommitSuccessListener() {
                    @Override
                    public void onCommitSuccess() {
                        hasMorej = true;
                        pagej = 1;
                        getData(pagej, keyword);
                    }
                });
            }
        });

    }

    private void initSpringViewStyle() {
        // Only svSend gets the refresh listener, header and footer; svSend2 and svSend3 are left
        // as inflated.
        this.svSend.setType(SpringView.Type.FOLLOW);
        this.svSend.setListener(onFreshListener);
        this.svSend.setHeader(new SimpleHeader(getActivity()));
        this.svSend.setFooter(new SimpleFooter(getActivity()));
    }

    @Override
    protected void initDatas() {
        // The first load asks for page 1, matching pagej's initial value, so the reply passes the
        // page check in getData.
        getData(1, keyword);
    }

    /**
     * Sends one page request with a page size of 10, the given keyword and the current start and
     * end; the other literal arguments go to the server unchanged. start and end are read from the
     * fields when the call is built, so a later date change does not alter a request already
     * queued.
     */
    private void getData(final int page, String keywords) {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().orderSend())
                .orderSend(userToken, 118, page, 10, keywords, start, end, "3")
                .enqueue(new Callback<ApiResponse<OrderPayList>>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse<OrderPayList>> call, @NonNull Response<ApiResponse<OrderPayList>> response) {
                        // svSend is nulled when the view binding is unbound, which can happen
                        // while a request is still in flight; the check keeps a late reply from
                        // crashing.
                        if (svSend != null) {
                            svSend.onFinishFreshAndLoad();
                        }
                        // A reply for a page other than the last one asked for comes from before a
                        // new query and is dropped.
                        if (page != pagej) {
                            return;
                        }
                        // Code 1 means success; has_more decides whether the next load-more sends
                        // a request. Page 1 replaces datas, for example after a search, while
                        // pages 2 and up append their rows (up to 10 each).
                        if (response.body().getCode() == 1) {
                            hasMorej = response.body().getData().isHas_more();
                            if (page == 1) {
                                datas.clear();
                                datas.addAll(response.body().getData().getList());
                            } else {
                                datas.addAll(response.body().getData().getList());
                            }
                            // notifyDataSetChanged redraws the whole list, keeping the positions
                            // the click listeners receive aligned with datas.
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                            if (page > 1) {//加载失败，下次重新加载这一页
                                pagej--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse<OrderPayList>> call, @NonNull Throwable t) {
                        if (svSend != null) {
                            svSend.onFinishFreshAndLoad();
                        }
                        // Only the request for the current page steps pagej back: if page 3 fails
                        // while pagej is 3, pagej becomes 2 and the next load-more asks for 3
                        // again. A stale failure leaves a newer query's paging alone, and page 1
                        // never drops to 0.
                        if (page > 1 && page == pagej) {
                            pagej--;
                        }
                        ToastUtil.showToast("网络异常:获取订单失败");
                    }
                });
    }


    @OnClick({R.id.tv_start, R.id.tv_end, R.id.tv_search, R.id.tv_reset, R.id.iv_derive,
            R.id.layout_j, R.id.layout_m, R.id.layout_h
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // keyword is overwritten even when the box is empty, though no reload follows
                // here; the afterTextChanged watcher already reloads on empty text.
                keyword = et_content.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.showToast("请输入订单编号");
                    return;
                }
                hasMorej = true;
                pagej = 1;
                getData(pagej, keyword);
                break;
            case R.id.tv_reset:
                // Clears only the date range; the current keyword stays in the reload.
                start = "";
                end = "";
                tvStart.setText("开始时间");
                tvEnd.setText("结束时间");
                hasMorej = true;
                pagej = 1;
                getData(pagej, keyword);
                break;
            case R.id.tv_start:
                // showTimePicker must run first: it builds a fresh picker and stores it in
                // timePickerView, which show then uses. The int picks the bound to set: 1 for
                // start, 2 for end.
                showTimePicker(tvStart, 1);
                timePickerView.show(tvStart);
                break;
            case R.id.tv_end:
                showTimePicker(tvEnd, 2);
                timePickerView.show(tvEnd);
                break;
        }
    }

    /**
     * 日期选择器
     */
    public void showTimePicker(final TextView view, final int type) {
        Calendar startTime;//开始时间
        Calendar endTime;//终止时间
        Calendar selectedDate = Calendar.getInstance();
        // 设置日期起始时间
        startTime = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January and 11 below is December; the
        // picker spans from the first day of the lower year to the last day of the upper one.
        startTime.set(2010, 0, 1);
        // 设置日期终止时间
        endTime = Calendar.getInstance();
        endTime.set(2050, 11, 31);
        // The picker preselects today. A pick writes the formatted day into the tapped TextView
        // and into the matching field, and reloads page 1 only once both bounds are set: picking a
        // start while end is "" just stores it, and the later end pick runs the query.
        timePickerView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onTimeSelect(Date date, View v) {
                view.setText(getTimes(date));
                if (type == 1) {
                    start = getTimes(date);
                    if (!end.isEmpty()) {
                        hasMorej = true;
                        pagej = 1;
                        getData(pagej, keyword);
                    }
                } else {
                    end = getTimes(date);
                    if (!start.isEmpty()) {
                        hasMorej = true;
                        pagej = 1;
                        getData(pagej, keyword);
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(true)//是否显示为对话框样式
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18) //字体大小
                .setDate(selectedDate)
                .setRangDate(startTime, endTime)
                .setDecorView(null)
                .build();
    }

    /**
     * android.icu.text.SimpleDateFormat exists only from API 24, hence the RequiresApi annotation
     * here and on onTimeSelect. The pattern gives a four-digit year and a two-digit month and day
     * joined by dashes, the form sent as start and end.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public String getTimes(Date date) {
        //这个是你要转成后的时间的格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 时间转换
        return sdf.format(date);
    }


}

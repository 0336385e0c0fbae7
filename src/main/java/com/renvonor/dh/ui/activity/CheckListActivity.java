/*
 * Shows a paged list of stock-check records that can be narrowed by a start date and an end date.
 * A SpringView pull-down or any filter change resets to page 0, and a pull-up asks for the next
 * page. All of these go through getData, which replaces the shared listBeans on page 0 and appends
 * otherwise, then sets hasMore by comparing the loaded size with the server's count. Tapping a row
 * opens the record in NewCheckActivity, the row's confirm button opens a CheckSureDialog, and a
 * matching activity result reloads from the first page.
 */
package com.renvonor.dh.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.CheckListItem;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.adapter.CheckListAdapter;
import com.renvonor.dh.widget.CheckSureDialog;
import com.renvonor.dh.widget.SimpleFooter;
import com.renvonor.dh.widget.SimpleHeader;
import com.renvonor.dh.widget.TitleManger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 库存盘点记录
 */
public class CheckListActivity extends BaseActivity {
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.rv_check)
    RecyclerView rvCheck;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.sv_check)
    SpringView svCheck;

    private CheckListAdapter checkAdapter;
    /**
     * True while the loaded rows are fewer than the server's total; once it is false, load-more
     * sends no request.
     */
    private boolean hasMore = true;
    /**
     * Stays empty until initViews reads the "id" extra. It is passed to NewCheckActivity and to
     * the confirm dialog but is not sent with the list request.
     */
    private String carId = "";
    public static void actionStart(Context context, String carId) {
        Intent intent = new Intent(context, CheckListActivity.class);
        // Stored under "id", the key that initViews reads back.
        intent.putExtra("id", carId);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        titleManger.setTitle("库存盘点列表");
        titleManger.setBack();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_check_list;
    }

    @Override
    protected void initViews() {
        svCheck.setType(SpringView.Type.FOLLOW);
        svCheck.setListener(onFreshListener);
        svCheck.setHeader(new SimpleHeader(this));
        svCheck.setFooter(new SimpleFooter(this));
        carId = getIntent().getStringExtra("id");
        // The adapter wraps listBeans itself, so getData changes that list in place and only needs
        // notifyDataSetChanged to redraw.
        checkAdapter = new CheckListAdapter(R.layout.item_check_list, listBeans);
        rvCheck.setLayoutManager(new LinearLayoutManager(this));
        checkAdapter.bindToRecyclerView(rvCheck);
        // Shown while listBeans is empty, for example before the first response or when a filter
        // matches nothing.
        checkAdapter.setEmptyView(R.layout.empty_data);
        checkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the row in "detail" mode, passing its sa_id and status as strings; the
                // outcome comes back through onActivityResult.
                NewCheckActivity.actionStartForResult(CheckListActivity.this, carId,"detail", listBeans.get(position).getSa_id() + "", listBeans.get(position).getStatus() + "");
            }
        });
        checkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_sure child view is handled; other child clicks do nothing.
                if (view.getId() == R.id.tv_sure) {
                    CheckSureDialog checkSureDialog = new CheckSureDialog(CheckListActivity.this, R.style.MyDialog
                            , carId, listBeans.get(position).getSa_id() + "", listBeans.get(position).getName(), listBeans.get(position).getAffirm_time(), listBeans.get(position).getCarname());
                    checkSureDialog.show();
                    checkSureDialog.setOnCommitSuccessListener(new CheckSureDialog.OnCommitSuccessListener() {
                        @Override
                        public void onCommitSuccess() {
                            // On success the row is marked with status 2 locally and redrawn,
                            // without fetching the page again.
                            listBeans.get(position).setStatus(2);
                            checkAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        getData();
    }

    // 查询条件、分页与列表数据
    private String sTime = "", eTime = "";
    /**
     * Zero-based page number sent with each request; page 0 replaces the list, and any higher page
     * appends to it.
     */
    private int page = 0;
    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            page = 0;
            hasMore = true;
            getData();
        }

        @Override
        public void onLoadmore() {
            // When nothing is left, no request is made, so the footer must be finished here or it
            // would keep showing its loading state.
            if (hasMore) {
                page++;
                getData();
            } else {
                ToastUtil.showToast("没有更多了");
                svCheck.onFinishFreshAndLoad();
            }
        }
    };
    List<CheckListItem.Data> listBeans = new ArrayList<>();
    private void getData() {
        // Sends the user token, a fixed 115, both date bounds (empty when unset) and the current
        // page.
        HttpUtil.createRequest(BaseUrl.getInstance().checkList())
                .checkList(PreferenceUtils.getInstance().getUserToken(), 115, sTime, eTime, page)
                .enqueue(new Callback<ApiResponse<CheckListItem>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<CheckListItem>> call, Response<ApiResponse<CheckListItem>> response) {
                        // The header or footer is stopped on every response, whether or not the
                        // server reports success.
                        svCheck.onFinishFreshAndLoad();
                        // A code of 1 means success; any other code shows the server's message and
                        // leaves the list unchanged.
                        if (response.body().getCode() == 1) {
                            if (page == 0) {
                                listBeans.clear();
                                if (response.body().getData().getList().size() > 0) {
                                    listBeans.addAll(response.body().getData().getList());
                                }
                            } else {
                                if (response.body().getData().getList().size() > 0) {
                                    listBeans.addAll(response.body().getData().getList());
                                }
                            }
                            int countSize = response.body().getData().getCount();
                            // Example with a total count of 25, if each page brings 10 rows: after
                            // page 0 there are 10 rows and after page 1 there are 20, both below
                            // 25, so hasMore stays true; page 2 brings 5 more, 25 is not below 25,
                            // and hasMore turns false.
                            if (listBeans.size() < countSize) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            checkAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<CheckListItem>> call, Throwable t) {
                        svCheck.onFinishFreshAndLoad();
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (page > 0) {
                            page--;
                        }
                        Log.e("盘点列表", t.toString());
                        ToastUtil.showToast("网络异常:获取盘点列表失败");
                    }
                });
    }

    @OnClick({R.id.tv_start, R.id.tv_end, R.id.tv_reset, R.id.tv_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start://开始
                showDatePick(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String yearText = year + "";
                        // DatePicker months start at 0, so one is added, and single digits are
                        // padded: month 2 and day 5 become "03" and "05".
                        String monthText = (month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "";
                        String dayText = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                        sTime = yearText + "-" + monthText + "-" + dayText;
                        tvStart.setText(sTime);
                        // Any change to a bound restarts paging from page 0.
                        page = 0;
                        hasMore = true;
                        getData();
                    }
                }, sTime);
                break;
            case R.id.tv_end:
                showDatePick(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String yearText = year + "";
                        String monthText = (month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "";
                        String dayText = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                        eTime = yearText + "-" + monthText + "-" + dayText;
                        tvEnd.setText(eTime);
                        page = 0;
                        hasMore = true;
                        getData();
                    }
                }, eTime);
                break;
            case R.id.tv_reset:
                // Clearing both bounds removes the date filter, and the labels go back to their
                // placeholder texts.
                sTime = "";
                eTime = "";
                tvStart.setText("开始时间");
                tvEnd.setText("结束时间");
                page = 0;
                hasMore = true;
                getData();
                break;
            case R.id.tv_new:
                // "new" mode gets empty strings for the id and the status, since no record exists
                // yet.
                NewCheckActivity.actionStartForResult(CheckListActivity.this, carId,"new", "", "");
                break;
        }
    }

    /**
     * Parses time by splitting at the first and last '-', then turns the month back into the
     * zero-based form that DatePickerDialog expects. Any string that fails to parse, such as an
     * unset bound, throws inside the try, and the picker starts on today's date instead.
     */
    public void showDatePick(DatePickerDialog.OnDateSetListener listener, String time) {
        Calendar c = Calendar.getInstance();
        int year, monthOfYear, dayOfMonth;
        try {
            year = Integer.parseInt(time.substring(0, time.indexOf("-")));
            monthOfYear = Integer.parseInt(time.substring(time.indexOf("-") + 1, time.lastIndexOf("-"))) - 1;
            dayOfMonth = Integer.parseInt(time.substring(time.lastIndexOf("-") + 1, time.length()));
        } catch (Exception e) {
            e.printStackTrace();
            year = c.get(Calendar.YEAR);
            monthOfYear = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                listener, year, monthOfYear, dayOfMonth);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page only when both the request code and the result code are 1.
        if (requestCode == 1 && resultCode == 1) {
            page = 0;
            hasMore = true;
            getData();
        }
    }
}

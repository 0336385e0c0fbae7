/*
 * Loads the notices once, when the screen opens, into a list adapter created in initViews; there
 * is no paging and no refresh. On reply code 1 the server's list replaces the adapter data, and an
 * empty list leaves the empty view showing. Any other code, or a network failure, shows a toast
 * and leaves the list as it was.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.Notice;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.widget.TitleManger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The notices screen that a tapped notice and the Mine page open: the merchant's notices from the
 * server (title, content, time), or the empty view when there are none.
 */
public class NoticeActivity extends BaseActivity {
    /**
     * Created and bound in initViews; initDatas only swaps its data.
     */
    private BaseQuickAdapter<Notice, BaseViewHolder> adapter;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        titleManger.setTitle("消息通知");
        titleManger.setBack();
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
        adapter = new BaseQuickAdapter<Notice, BaseViewHolder>(R.layout.item_notice) {
            @Override
            protected void convert(BaseViewHolder helper, Notice item) {
                // BaseViewHolder setters return the holder, which lets the three texts be set in
                // one chain.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_time, item.getTime());
            }
        };
        RecyclerView rvNotice = findViewById(R.id.rv_notice);
        rvNotice.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(rvNotice);
        // The layout-id overload of setEmptyView inflates against the bound RecyclerView, so it
        // comes after bindToRecyclerView.
        adapter.setEmptyView(R.layout.empty_data);
    }

    @Override
    protected void initDatas() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().noticeList())
                .noticeList(userToken)
                .enqueue(new Callback<ApiResponse<List<Notice>>>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse<List<Notice>>> call, @NonNull Response<ApiResponse<List<Notice>>> response) {
                        if (response.body().getCode() == 1) {
                            // Replaces any rows shown. An empty list leaves only the empty_data
                            // view visible.
                            adapter.setNewData(response.body().getData());
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse<List<Notice>>> call, @NonNull Throwable t) {
                        ToastUtil.showToast("网络异常:获取消息失败");
                    }
                });
    }
}

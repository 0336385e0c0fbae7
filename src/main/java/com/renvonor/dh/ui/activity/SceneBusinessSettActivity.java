/*
 * Shows whether the shop is open and lets the user flip that with one button. initDatas asks the
 * server for the current Business record; show stores its status and picks texts from labels. A
 * tap on the switch sends the opposite value and then displays the status the server returns.
 * labels, statusOf and switchTo are hooks a subclass overrides to run the same page on another
 * status field and endpoint.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.Business;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.widget.TitleManger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * On-site business: open or closed (MineFragment's 营业 / 打烊 tiles). TakeOutBusinessSettActivity
 * switches take-out the same way through the hooks below.
 */
public class SceneBusinessSettActivity extends BaseActivity {
    @BindView(R.id.view_status_bar)
    TextView viewStatusBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;

    /** 1 open, 0 closed, -1 until the server has answered. */
    private int status = -1;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SceneBusinessSettActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_business_sett;
    }

    @Override
    protected void initTitle() {
        TitleManger insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setBack();
        // Taking the title from labels()[0] lets a subclass retitle the page without overriding
        // initTitle.
        insetance.setTitle(labels()[0]);
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
    }

    @Override
    protected void initDatas() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().getBusiness())
                .getBusiness(userToken)
                .enqueue(new Callback<ApiResponse<Business>>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse<Business>> call, @NonNull Response<ApiResponse<Business>> response) {
                        // A code of 1 means success; any other code shows the server's message as
                        // a toast and leaves status and the texts unchanged.
                        if (response.body().getCode() == 1) {
                            // tvStatus is null once the view binding has been cleared; the check
                            // skips the update for a reply that arrives after that.
                            if (tvStatus != null) {
                                show(statusOf(response.body().getData()));
                            }
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse<Business>> call, @NonNull Throwable t) {
                        // A network failure only shows a toast; status keeps -1 after a failed
                        // first load, so taps on the switch stay ignored.
                        ToastUtil.showToast("网络异常:获取营业状态失败");
                    }
                });
    }

    private void show(int status) {
        this.status = status;
        // Any status other than 1 counts as closed: status 1 picks labels 1 and 3, while 0 or any
        // other value picks labels 2 and 4.
        tvStatus.setText(labels()[status == 1 ? 1 : 2]);
        tvSwitch.setText(labels()[status == 1 ? 3 : 4]);
    }

    /** Title; state when open, when closed; switch when open, when closed. */
    protected String[] labels() {
        return new String[]{"营业设置", "营业中", "已打烊", "打烊", "开始营业"};
    }

    /**
     * Reads the on-site status field; a subclass can read another field of the same record
     * instead.
     */
    protected int statusOf(Business business) {
        return business.getStatus();
    }

    /**
     * Only builds the request; onViewClicked enqueues it.
     */
    protected Call<ApiResponse<Business>> switchTo(int status) {
        return HttpUtil.createRequest(TAG, BaseUrl.getInstance().setStatus()).setStatus(userToken, status);
    }

    @OnClick(R.id.tv_switch)
    public void onViewClicked() {
        // Without a known state there is no opposite value to send, so taps before the first
        // successful load do nothing.
        if (status < 0) {
            return;
        }
        // Sends the opposite of the stored state: 1 sends 0, while 0 or any other value sends 1.
        switchTo(status == 1 ? 0 : 1)
                .enqueue(new Callback<ApiResponse<Business>>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse<Business>> call, @NonNull Response<ApiResponse<Business>> response) {
                        if (response.body().getCode() == 1) {
                            ToastUtil.showToast("设置成功");
                            if (tvStatus != null) {
                                // The shown state comes from the server's reply, not from the
                                // value sent, so the page shows what the server recorded.
                                show(statusOf(response.body().getData()));
                            }
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse<Business>> call, @NonNull Throwable t) {
                        ToastUtil.showToast("网络异常:设置失败");
                    }
                });
    }
}

/*
 * Creates a goods category from a trimmed name. Empty input is rejected with a toast before any
 * request. On reply code 1 the screen sets its result and finishes, which makes MenuManageActivity
 * fetch the categories again. On an error code or a network failure it stays open, so the user can
 * retry.
 */
package com.renvonor.dh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.widget.TitleManger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A new goods category, by name; returns RESULT_OK once the server has it.
 */
public class NewTypeActivity extends BaseActivity {
    @BindView(R.id.view_status_bar)
    TextView viewStatusBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.et_input_type)
    EditText etInputType;

    /**
     * Started for a result, so the caller's onActivityResult receives the given request code when
     * this screen finishes.
     */
    public static void actionStartForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, NewTypeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_new_type;
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        titleManger.setBack();
        titleManger.setTitle("新建分类");
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
    }

    @Override
    protected void initDatas() {
    }

    @OnClick(R.id.tv_new)
    public void onViewClicked() {
        // Trimming means whitespace-only input counts as empty and is rejected.
        String name = etInputType.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.showToast("请输入分类名称");
            return;
        }
        // Uses the raw ApiResponse type, since only the code and message of the reply are read.
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().newType()).newType(userToken, name)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (response.body().getCode() == 1) {
                            ToastUtil.showToast("添加成功");
                            // The result is set before finish so it reaches the caller.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        ToastUtil.showToast("网络异常：添加分类失败");
                    }
                });
    }
}

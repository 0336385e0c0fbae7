/*
 * Signs a user in with an account and password. The trimmed fields are checked for emptiness
 * first, and the login button stays disabled while the request is in flight, so it cannot be sent
 * twice. On reply code 1, the token and profile fields are stored in preferences, the group id
 * becomes the push alias, and the main screen opens with the user's role. The login screen then
 * finishes, so Back does not return to it. The register and forgot-password links open web pages
 * under the H5 base address.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.Login;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_show_password)
    CheckBox cbShowPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
        // Switches the password between plain and masked text. The selection is then moved back to
        // the end of the text, so the cursor stays after the last character.
        cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_register:
                // The page address is the H5 base address with the path "register" appended. The
                // same pattern is used for "forget" below.
                WebViewActivity.actionStart(this, "注册", BaseUrl.getInstance().h5Address + "register");
                break;
            case R.id.tv_forget:
                WebViewActivity.actionStart(this, "忘记密码", BaseUrl.getInstance().h5Address + "forget");
                break;
        }
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        // The password is trimmed like the account, so leading and trailing spaces are never sent.
        // Whitespace-only input counts as empty.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        // Disabled until a response or failure arrives. Both callbacks re-enable it first, so it
        // is enabled again whatever the outcome.
        btnLogin.setEnabled(false);
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().login())
                .login(account, password)
                .enqueue(new Callback<ApiResponse<Login>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<Login>> call, Response<ApiResponse<Login>> response) {
                        btnLogin.setEnabled(true);
                        // Retrofit returns a null body for a non-successful HTTP status. That case
                        // shows a generic failure toast instead of a server message.
                        if (response.body() != null && response.body().getCode() == 1) {
                            Login data = response.body().getData();
                            // Stores the token, user id, role, group id, car name and supermarket
                            // flag in one call. Later screens read the user token from this store.
                            PreferenceUtils.getInstance().login(data.getToken(), data.getUser_id(), data.getRole(),
                                    data.getGroup_id(), data.getCar_name(), data.isSupermarket());
                            // Registers the group id as this device's push alias.
                            JPushInterface.setAlias(LoginActivity.this, 3, data.getGroup_id());
                            // Passes empty type and id extras; only the role carries a value from
                            // the login.
                            MainActivity.actionStart(LoginActivity.this, "", "", data.getRole());
                            // Removes login from the back stack once the main screen is started.
                            finish();
                        } else {
                            ToastUtil.showToast(response.body() == null ? "登录失败" : response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<Login>> call, Throwable t) {
                        btnLogin.setEnabled(true);
                        ToastUtil.showToast("网络异常:登录失败");
                    }
                });
    }
}

/*
 * Asks the user to accept the user agreement and the privacy policy before login. A user already
 * marked as logged in skips the screen and goes straight to MainActivity with the stored role. On
 * both that path and the agree button, JPush starts only once the current epoch second is past
 * BaseUrl's time. Reject only shows a toast, so the user stays here. The two agreement texts open
 * web pages.
 */
package com.renvonor.dh.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.widget.TitleManger;

public class AgreementActivity extends BaseActivity {

	@BindView(R.id.tv_reject)
	TextView tvReject;
	@BindView(R.id.view_status_bar)
	TextView viewStatusBar;
	@BindView(R.id.tv_agree)
	TextView tvAgree;
	@BindView(R.id.tv_agreement)
	TextView tvAgreement;
	@BindView(R.id.tv_agreement2)
	TextView tvAgreement2;

	@Override
	protected int attachLayoutRes() {
		return R.layout.activity_agreement;
	}

	@Override
	protected void initTitle() {
		TitleManger titleManger  = TitleManger.getInsetance();
		titleManger.setContext(this);
		titleManger.setTitle("用户协议与隐私政策");
		titleManger.setBack();
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initViews() {
		if (PreferenceUtils.getInstance().getLoginStatus()) {
			// The millisecond clock is divided by 1000 and compared strictly, so with a time of
			// 1000, push starts at second 1001 but not at 1000.
			if (System.currentTimeMillis() / 1000 > BaseUrl.getInstance().time) {
				JPushInterface.setDebugMode(BaseUrl.getInstance().isLog);
				JPushInterface.init(AgreementActivity.this);
			}
			MainActivity.actionStart(this, "", "", PreferenceUtils.getInstance().getRole());
			// finish does not return early, so the status bar setup below still runs on this path.
			finish();
		}
		mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
	}

	@OnClick({R.id.tv_reject, R.id.tv_agree, R.id.tv_agreement, R.id.tv_agreement2})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_reject:
				ToastUtil.showToast("未同意用户协议与隐私政策，无法进入应用");
				break;
			case R.id.tv_agree:
				// This uses the same time check as initViews, so an agreeing user gets push set up
				// before login.
				if (System.currentTimeMillis() / 1000 > BaseUrl.getInstance().time) {
					JPushInterface.setDebugMode(BaseUrl.getInstance().isLog);
					JPushInterface.init(this);
				}
				// Finishing after starting login takes this screen off the back stack.
				LoginActivity.actionStart(this);
				finish();
				break;
			case R.id.tv_agreement:
				WebViewActivity.actionStart(this,"用户协议","http://h5front.example/user.html");
				break;
			case R.id.tv_agreement2:
				WebViewActivity.actionStart(this,"隐私政策","http://h5front.example/privacy.html");
				break;
		}
	}
}

package com.renvonor.dh.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvonor.dh.R;
import com.renvonor.dh.widget.TitleManger;

/**
 * "Payment submitted": the result page of a payment; back closes it.
 */
public class PayCommitActivity extends BaseActivity {
    @BindView(R.id.view_status_bar)
    TextView viewStatusBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_apply)
    ImageView ivApply;
    @BindView(R.id.tv_back)
    TextView tvBack;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pay_commit;
    }

    @Override
    protected void initTitle() {
        TitleManger insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setBack();
        insetance.setTitle("支付结果");
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
    }

    @Override
    protected void initDatas() {
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}

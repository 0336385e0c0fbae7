/*
 * A page with nothing to load: initDatas is empty and tv_back simply finishes it. When it is
 * opened from CashWithDrawalActivity, that form has already finished, so closing this page does
 * not return to it.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvonor.dh.R;
import com.renvonor.dh.widget.TitleManger;

/**
 * "Withdrawal submitted": shown after a withdrawal is applied for; back closes it.
 */
public class DrawCashCommitActivity extends BaseActivity {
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

    /**
     * Opened by CashWithDrawalActivity once the server accepts a withdrawal.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, DrawCashCommitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_draw_cash_commit;
    }

    @Override
    protected void initTitle() {
        TitleManger insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setBack();
        insetance.setTitle("提现申请");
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
        // Only closes this page.
        finish();
    }
}

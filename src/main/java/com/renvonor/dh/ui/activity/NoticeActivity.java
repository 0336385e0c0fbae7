package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.renvonor.dh.R;
import com.renvonor.dh.widget.TitleManger;

/**
 * The notices screen that a tapped notice and the Mine page open.
 */
public class NoticeActivity extends BaseActivity {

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
    }

    @Override
    protected void initDatas() {
    }
}

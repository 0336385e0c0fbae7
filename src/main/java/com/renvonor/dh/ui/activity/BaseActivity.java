/*
 * Each screen registers itself with AppManager, binds its views, reads the saved user token and
 * creates its ImmersionBar before any subclass hook runs. onDestroy undoes the binding and the
 * registration.
 */
package com.renvonor.dh.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.renvonor.dh.tools.AppManager;
import com.renvonor.dh.tools.PreferenceUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every screen: its layout, its bound views, then initTitle, initViews and initDatas in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    protected ImmersionBar mImmersionBar;
    protected String userToken;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // The layout must be set before binding, or ButterKnife would find no views.
        setContentView(attachLayoutRes());
        unbinder = ButterKnife.bind(this);
        userToken = PreferenceUtils.getInstance().getUserToken();
        // Both are set before the hooks run, because subclasses use mImmersionBar in initViews and
        // userToken in initDatas.
        mImmersionBar = ImmersionBar.with(this);
        initTitle();
        initViews();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
    }

    protected abstract int attachLayoutRes();

    protected abstract void initTitle();

    protected abstract void initViews();

    protected abstract void initDatas();
}

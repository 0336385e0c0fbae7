/*
 * Activity extending BaseActivity whose overrides return zero for the layout resource and leave
 * data, view and title setup empty.
 */
package com.renvonor.dh.ui.activity;

public class FlavorActivity extends BaseActivity {
    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initTitle() {

    }
}

package com.renvonor.dh.ui.activity;

import com.renvonor.dh.R;
import com.renvonor.dh.widget.TitleManger;

/**
 * "Payment submitted": the result page of a payment; back closes it. The page of
 * DrawCashCommitActivity with its own layout and title.
 */
public class PayCommitActivity extends DrawCashCommitActivity {
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pay_commit;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        TitleManger.getInsetance().setTitle("支付结果");
    }
}

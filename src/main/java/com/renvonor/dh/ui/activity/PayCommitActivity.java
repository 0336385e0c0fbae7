package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.renvonor.dh.R;
import com.renvonor.dh.widget.TitleManger;

/**
 * "Payment submitted": the result page of a raw-material purchase order (RawFragment); back
 * returns to the procurement screen. The page of DrawCashCommitActivity with its own layout and title.
 */
public class PayCommitActivity extends DrawCashCommitActivity {
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PayCommitActivity.class);
        context.startActivity(intent);
    }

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

/*
 * Walks a merchant from the Mine page into the account screen and through a withdrawal, against
 * TestServer. The account screen's ActivityController is kept so the screen can be paused and
 * resumed again after payments and withdrawals made elsewhere, and the test then waits for the new
 * figures. Amounts are compared as the screen formats them, with two decimals.
 */
package com.renvonor.dh;

import static com.renvonor.dh.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.ui.activity.CashWithDrawalActivity;
import com.renvonor.dh.ui.activity.DrawCashCommitActivity;
import com.renvonor.dh.ui.activity.FinancialStatisticsActivity;
import com.renvonor.dh.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinanceTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The account (today's figures on the Mine page open it): a payment taken at the cash desk is in the account at
     * once and can be drawn the day after (T+1); then a withdrawal through its pages, seen back in the account.
     */
    @Test
    public void merchantSeesTheAccountAndWithdraws() throws Exception {
        TestServer.logIn("13800000001", "123456");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.layout_today));
        // Built from the intent the Mine page recorded, and kept as a controller so the
        // pause-to-resume cycle can be replayed later.
        ActivityController<FinancialStatisticsActivity> controller = Robolectric.buildActivity(FinancialStatisticsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final FinancialStatisticsActivity finance = controller.get();
        final RecyclerView records = finance.findViewById(R.id.rv_fina_stat);
        TestServer.waitFor(() -> records.getAdapter().getItemCount() > 0);
        // The withdrawable amount is kept as its label text; the balance label loses its prefix
        // and is parsed, so "账户余额：¥100.00" gives 100.0.
        final String can = text(finance, R.id.tv_can_money);
        final double account = Double.parseDouble(text(finance, R.id.tv_account_money).replace("账户余额：¥", ""));
        // A 12.5 payment is made straight through the API, so the open screen shows it only after
        // the lifecycle cycle below.
        HttpUtil.createRequest(BaseUrl.getInstance().justPay()).justPay(PreferenceUtils.getInstance().getUserToken(), 113, "12.5", "1",
                "餐费", "1", "130000000000000000").execute();
        controller.pause().stop().restart().start().resume();
        // The balance must rise by 12.5 at once, formatted with two decimals, e.g. 100.0 + 12.5
        // gives 112.50. The withdrawable amount must not change, as the T+1 cycle shown defers it.
        TestServer.waitFor(() -> String.format("账户余额：¥%.2f", account + 12.5).equals(text(finance, R.id.tv_account_money)));
        assertEquals(can, text(finance, R.id.tv_can_money));
        assertEquals("结算周期：T+1", text(finance, R.id.tv_cycle));

        click(finance.findViewById(R.id.tv_apply_draw_cash));
        Intent next = shadowOf(finance).getNextStartedActivity();
        final CashWithDrawalActivity withdraw = Robolectric.buildActivity(CashWithDrawalActivity.class, next).setup().get();
        TestServer.waitFor(() -> ("可提现金额：¥" + can).equals(text(withdraw, R.id.tv_can_cash_num)));
        assertEquals("工商银行(尾号4567)", text(withdraw, R.id.tv_bank_num));
        // Applying with no amount is refused with a toast; withdraw-all copies the withdrawable
        // text into the field unchanged, and 500 is then typed over it.
        click(withdraw.findViewById(R.id.tv_apply_draw_cash));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        click(withdraw.findViewById(R.id.tv_cash_all));
        assertEquals(can, text(withdraw, R.id.et_cash_num));
        ((EditText) withdraw.findViewById(R.id.et_cash_num)).setText("500");
        click(withdraw.findViewById(R.id.tv_apply_draw_cash));
        // Submitting finishes the form and starts the confirmation page, whose back button
        // finishes it in turn.
        TestServer.waitFor(() -> withdraw.isFinishing());

        Intent submitted = shadowOf(withdraw).getNextStartedActivity();
        DrawCashCommitActivity done = Robolectric.buildActivity(DrawCashCommitActivity.class, submitted).setup().get();
        click(done.findViewById(R.id.tv_back));
        assertTrue(done.isFinishing());

        // After another cycle the withdrawable amount is the old one less 500, e.g. 800.00 becomes
        // 300.00. The first record's status must read as under review, and total deductions must
        // show 130.00.
        controller.pause().stop().restart().start().resume();
        TestServer.waitFor(() -> String.format("%.2f", Double.parseDouble(can) - 500).equals(text(finance, R.id.tv_can_money))
                && "审核中".equals(((TextView) records.getChildAt(0).findViewById(R.id.tv_status)).getText().toString()));
        assertEquals("累计扣款：¥130.00", text(finance, R.id.tv_deduction_data));
    }
}

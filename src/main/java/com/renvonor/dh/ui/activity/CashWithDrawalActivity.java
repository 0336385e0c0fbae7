/*
 * Loads the shop's finance info once on creation, fills the card, tax and amount views, and keeps
 * the withdrawable amount in canMoney. Both buttons do nothing until that answer arrives.
 * "Withdraw all" copies canMoney into the field. Apply parses the field and refuses anything
 * unparsable or above canMoney. It then posts the typed text and, on success, opens
 * DrawCashCommitActivity and closes itself.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.FinanceInfo;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.widget.TitleManger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Withdraws to the shop's bank card: shows the card, the tax rate and the withdrawable amount;
 * "withdraw all" fills that amount in; apply sends it and opens the submitted page.
 */
public class CashWithDrawalActivity extends BaseActivity {
    @BindView(R.id.view_status_bar)
    TextView viewStatusBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;
    @BindView(R.id.tv_tax_rate)
    TextView tvTaxRate;
    @BindView(R.id.et_cash_num)
    EditText etCashNum;
    @BindView(R.id.tv_can_cash_num)
    TextView tvCanCashNum;
    @BindView(R.id.tv_cash_all)
    TextView tvCashAll;
    @BindView(R.id.tv_apply_draw_cash)
    TextView tvApplyDrawCash;

    /** The withdrawable amount as the server gives it, e.g. "2890.50"; null until it answers. */
    private String canMoney;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CashWithDrawalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_cash_with_drawal;
    }

    @Override
    protected void initTitle() {
        TitleManger insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setBack();
        insetance.setTitle("提现");
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
    }

    @Override
    protected void initDatas() {
        // A code of 1 means success; any other code is shown to the user as the server's message.
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().financeInfo())
                .financeInfo(userToken)
                .enqueue(new Callback<ApiResponse<FinanceInfo>>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse<FinanceInfo>> call, @NonNull Response<ApiResponse<FinanceInfo>> response) {
                        if (response.body().getCode() == 1) {
                            // A null bound view means the screen was destroyed and unbound before
                            // the answer came, so nothing is filled in.
                            if (tvBankNum == null) {
                                return;
                            }
                            FinanceInfo info = response.body().getData();
                            String card = info.getBank_num();
                            // Only the last four digits are shown: bank "Bank" with card
                            // "6222001234" gives "Bank(尾号1234)", since substring starts at 10 − 4
                            // = 6. Math.max keeps a card shorter than four digits whole.
                            tvBankNum.setText(TextUtils.isEmpty(card) ? "未绑定银行卡"
                                    : info.getBank_name() + "(尾号" + card.substring(Math.max(0, card.length() - 4)) + ")");
                            tvTaxRate.setText("提现税率：" + info.getTax_rate());
                            // From this point on, both buttons act.
                            canMoney = info.getCan_money();
                            tvCanCashNum.setText("可提现金额：¥" + canMoney);
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse<FinanceInfo>> call, @NonNull Throwable t) {
                        ToastUtil.showToast("网络异常:获取账户信息失败");
                    }
                });
    }

    @OnClick({R.id.tv_cash_all, R.id.tv_apply_draw_cash})
    public void onViewClicked(View view) {
        // Before the finance info arrives there is nothing to compare against, so both buttons are
        // ignored.
        if (canMoney == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cash_all:
                etCashNum.setText(canMoney);
                // Puts the cursor after the copied amount.
                etCashNum.setSelection(canMoney.length());
                break;
            case R.id.tv_apply_draw_cash:
                String money = etCashNum.getText().toString().trim();
                double value;
                try {
                    // An empty field also fails to parse here, so it gets the same prompt as a
                    // non-number.
                    value = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }
                // The check compares doubles: with canMoney "2890.50", "2890.5" passes and
                // "2890.51" is refused.
                if (value > Double.parseDouble(canMoney)) {
                    ToastUtil.showToast("超出可提现金额");
                    return;
                }
                // The trimmed text is sent as typed, not the parsed double, so "100.00" reaches
                // the server as "100.00".
                apply(money);
                break;
        }
    }

    /**
     * Sends the amount for the signed-in user; only a code of 1 counts as accepted.
     */
    private void apply(String money) {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().applyDrawCash())
                .applyDrawCash(userToken, money)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                        if (response.body().getCode() == 1) {
                            // On success the submitted page replaces this one, so going back does
                            // not return to the form.
                            DrawCashCommitActivity.actionStart(CashWithDrawalActivity.this);
                            finish();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                        ToastUtil.showToast("网络异常:提现申请失败");
                    }
                });
    }
}

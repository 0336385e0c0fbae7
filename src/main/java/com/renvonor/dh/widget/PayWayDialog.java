/*
 * Lets the user pick a payment method (cash, WeChat or Alipay) and a receive mode (gun or scan
 * icon), stamps the creation time, and reports the choice to OnCommitSuccessListener as the string
 * codes pType and rType plus a code. The click listener keeps the check icons in step with those
 * two fields. tv_collections either commits at once with an empty code and dismisses, or shows the
 * loading layout and waits for et_code, whose editor-action listener commits the entered text
 * without dismissing. A listener must be registered before either commit path runs.
 */
package com.renvonor.dh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonor.dh.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayWayDialog extends Dialog {
    private Context context;
    private OnCommitSuccessListener onCommitSuccessListener;
    private TextView tvCollections, tvDate;
    private ImageView ivClose, ivWeChat, ivAliPay, ivCash, ivGun, ivScan;
    private EditText etCode;
    /**
     * Payment code, set by the icon clicks: "1" cash, "2" WeChat, "3" Alipay. It starts at WeChat.
     * rType below uses "1" for iv_gun and "2" for iv_scan.
     */
    private String pType = "2";
    private String rType = "1";
    /**
     * Both stay empty unless the four-argument constructor sets them. Only when both equal "0" can
     * tv_collections take the waiting path.
     */
    private String st = "";
    private String rt = "";
    private RelativeLayout layoutLoading;

    /**
     * type is not stored, and st and rt stay empty, so a click on tv_collections always commits at
     * once and dismisses.
     */
    public PayWayDialog(Context context, int theme, int type) {
        super(context, theme);
        this.context = context;
    }

    /**
     * When st and rt are both "0" and iv_gun is chosen, a WeChat or Alipay payment waits for a code
     * in et_code instead of committing straight away.
     */
    public PayWayDialog(Context context, int theme, String st, String rt) {
        super(context, theme);
        this.context = context;
        this.st = st;
        this.rt = rt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_pay_way);
        initView();
    }

    private void initView() {
        tvCollections = findViewById(R.id.tv_collections);
        ivClose = findViewById(R.id.iv_close);
        tvDate = findViewById(R.id.tv_date);
        etCode = findViewById(R.id.et_code);
        ivWeChat = findViewById(R.id.iv_wechat);
        ivAliPay = findViewById(R.id.iv_alipay);
        ivCash = findViewById(R.id.iv_cash);
        ivGun = findViewById(R.id.iv_gun);
        ivScan = findViewById(R.id.iv_scan);
        layoutLoading = findViewById(R.id.layout_loading);
        ivClose.setOnClickListener(onClickListener);
        ivWeChat.setOnClickListener(onClickListener);
        ivAliPay.setOnClickListener(onClickListener);
        ivCash.setOnClickListener(onClickListener);
        ivGun.setOnClickListener(onClickListener);
        ivScan.setOnClickListener(onClickListener);
        tvCollections.setOnClickListener(onClickListener);
        // Formats the current time once, at creation, as year-month-day hour:minute. It does not
        // update while the dialog stays open.
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = sdf.format(new Date(time));
        tvDate.setText(dateString);
        // TYPE_NULL stops an on-screen keyboard from opening for et_code, so its text arrives as
        // key events instead.
        etCode.setInputType(InputType.TYPE_NULL);
        etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the usual end-of-entry actions, including IME_NULL from a hardware Enter
                // key, and ignores an empty field. Returning false lets default handling continue,
                // and the dialog stays open here.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NONE
                        || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE)
                        && !v.getText().toString().isEmpty()) {
                    onCommitSuccessListener.onCommitSuccess(pType, rType, v.getText().toString());
                }
                return false;
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_gun: {
                    // The guard skips redundant icon updates when the mode that is already
                    // selected is clicked again. Gun and scan act as a two-way radio pair.
                    if (!rType.equals("1")) {
                        rType = "1";
                        ivGun.setImageResource(R.mipmap.icon_gouxuan);
                        ivScan.setImageResource(R.mipmap.icon_weigouxuan);
                    }
                    break;
                }
                case R.id.iv_scan: {
                    if (!rType.equals("2")) {
                        rType = "2";
                        ivScan.setImageResource(R.mipmap.icon_gouxuan);
                        ivGun.setImageResource(R.mipmap.icon_weigouxuan);
                    }
                    break;
                }
                case R.id.iv_wechat: {
                    // WeChat, Alipay and cash form a three-way radio group: each click checks its
                    // own icon and clears the other two.
                    if (!pType.equals("2")) {
                        pType = "2";
                        ivCash.setImageResource(R.mipmap.icon_weigouxuan);
                        ivWeChat.setImageResource(R.mipmap.icon_gouxuan);
                        ivAliPay.setImageResource(R.mipmap.icon_weigouxuan);
                    }
                    break;
                }
                case R.id.iv_alipay: {
                    if (!pType.equals("3")) {
                        pType = "3";
                        ivCash.setImageResource(R.mipmap.icon_weigouxuan);
                        ivAliPay.setImageResource(R.mipmap.icon_gouxuan);
                        ivWeChat.setImageResource(R.mipmap.icon_weigouxuan);
                    }
                    break;
                }
                case R.id.iv_cash: {
                    if (!pType.equals("1")) {
                        pType = "1";
                        ivCash.setImageResource(R.mipmap.icon_gouxuan);
                        ivAliPay.setImageResource(R.mipmap.icon_weigouxuan);
                        ivWeChat.setImageResource(R.mipmap.icon_weigouxuan);
                    }
                    break;
                }
                case R.id.tv_collections: {
                    // Example: pType "3", rType "1", with st and rt both "0", shows the loading
                    // layout and focuses et_code without committing. The same choice with rType
                    // "2" commits with an empty code and dismisses. Cash always commits at once.
                    if (pType.equals("2") || pType.equals("3")) {
                        if (rt.equals("0") && st.equals("0") && rType.equals("1")) {
                            layoutLoading.setVisibility(View.VISIBLE);
                            // Focus moves to et_code so that later key input, and the editor
                            // action it ends with, reach the listener set in initView.
                            etCode.setFocusable(true);
                            etCode.setFocusableInTouchMode(true);
                            etCode.requestFocus();
                        } else {
                            onCommitSuccessListener.onCommitSuccess(pType, rType, "");
                            PayWayDialog.this.dismiss();
                        }
                    } else {
                        onCommitSuccessListener.onCommitSuccess(pType, rType, "");
                        PayWayDialog.this.dismiss();
                    }
                    break;
                }
                case R.id.iv_close: {
                    PayWayDialog.this.dismiss();
                    break;
                }
            }
        }
    };

    public void setOnCommitSuccessListener(OnCommitSuccessListener onCommitSuccessListener) {
        this.onCommitSuccessListener = onCommitSuccessListener;
    }

    public interface OnCommitSuccessListener {
        /**
         * payType and receiveType carry pType and rType. code is empty on a direct commit and
         * holds the et_code text otherwise.
         */
        void onCommitSuccess(String payType, String receiveType, String code);
    }
}

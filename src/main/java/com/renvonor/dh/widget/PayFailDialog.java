/*
 * Shows a payment-failure dialog from dialog_failed, with a text view and a quit view that
 * initView routes to one click listener after the layout is inflated. Only the quit view acts: it
 * dismisses the dialog. When the dialog was built with type 2, it first calls the registered
 * OnCommitSuccessListener, so a caller that passes type 2 must register a listener before showing
 * the dialog.
 */
package com.renvonor.dh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvonor.dh.R;

public class PayFailDialog extends Dialog {
    private Context context;
    private OnCommitSuccessListener onCommitSuccessListener;
    private TextView tvText, tvQuit;
    /**
     * Stays 0 when the two-argument constructor is used, so a quit click then only dismisses.
     */
    private int type = 0;

    public PayFailDialog(Context context, int theme) {
        super(context);
        this.context = context;
    }

    public PayFailDialog(Context context, int theme, int type) {
        super(context, theme);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_failed);
        initView();
    }

    private void initView() {
        tvText = findViewById(R.id.tv_text);
        tvQuit = findViewById(R.id.tv_quit);
        tvText.setOnClickListener(onClickListener);
        tvQuit.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_quit) {
                if (type == 2) {
                    onCommitSuccessListener.onCommitSuccess();
                }
                PayFailDialog.this.dismiss();
            }
        }
    };

    public void setOnCommitSuccessListener(OnCommitSuccessListener onCommitSuccessListener) {
        this.onCommitSuccessListener = onCommitSuccessListener;
    }

    public interface OnCommitSuccessListener {
        void onCommitSuccess();
    }
}

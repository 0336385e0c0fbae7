/*
 * Shows a two-button confirmation dialog built from the dialog_sure_pay layout. Cancel only
 * dismisses it; commit notifies the registered listener and then dismisses. The buttons are looked
 * up and wired in onCreate, and the listener must be set before commit is tapped.
 */
package com.renvonor.dh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvonor.dh.R;

public class SurePayDialog extends Dialog {
    private Context context;
    private TextView tvCancel;
    private TextView tvCommit;

    public SurePayDialog(Context context, int themeResId) {
        super(context);
        this.context = context;
    }

    public SurePayDialog(Context context, int themeResId, int alertType) {
        super(context, themeResId);
        this.context = context;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sure_pay);
        // Runs after setContentView because findViewById finds these views only once the layout is
        // inflated.
        initView();
    }

    private OnCommitSuccessListener onCommitSuccessListener;


    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvCommit = findViewById(R.id.tv_commit);
        tvCancel.setOnClickListener(onClickListener);
        tvCommit.setOnClickListener(onClickListener);
    }

    /**
     * Both buttons share this handler, which branches on the clicked view's id; any other id does
     * nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    SurePayDialog.this.dismiss();
                    break;
                case R.id.tv_commit:
                    // The callback fires before dismiss, so the caller acts while the dialog is
                    // still showing.
                    onCommitSuccessListener.onCommitSuccess();
                    SurePayDialog.this.dismiss();
                    break;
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

/*
 * Shows a two-button confirmation dialog whose title, body text and confirm-button label come from
 * the five-argument constructor; the dialog_normal layout is inflated when the dialog is first
 * created. onCreate calls initView, which fills in the three texts and wires both buttons to one
 * shared click listener. Cancel only dismisses. Confirm first calls the registered
 * OnCommitSuccessListener and then dismisses, so setOnCommitSuccessListener must be called before
 * the user can press confirm.
 */
package com.renvonor.dh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvonor.dh.R;

public class NormalDialog extends Dialog {
    private Context context;
    private OnCommitSuccessListener onCommitSuccessListener;
    private TextView tvTitle, tvContent, tvCancel, tvSure;
    /**
     * These default to empty strings, so a dialog built with the two-argument constructor shows a
     * blank title, body and button label.
     */
    private String title = "", content = "", button = "";

    public NormalDialog(Context context, int theme) {
        super(context);
        this.context = context;
    }

    public NormalDialog(Context context, int theme, String title, String content, String button) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.button = button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal);
        // initView has to run after setContentView, because findViewById finds views only once the
        // layout has been inflated.
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvSure.setText(button);
        tvCancel.setOnClickListener(onClickListener);
        tvSure.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel: {
                    dismiss();
                    break;
                }
                case R.id.tv_sure: {
                    onCommitSuccessListener.onCommitSuccess();
                    dismiss();
                    break;
                }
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

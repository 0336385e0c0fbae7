/*
 * Collects a written reason for rejecting an order or booking and sends it. The id and type given
 * to the constructor travel in one reject request with the reason, the user token and a fixed
 * "118". On a success code it toasts, calls the registered OnCommitSuccessListener and closes;
 * other codes show the server message and keep the dialog open. setOnCommitSuccessListener must be
 * called before a successful reply arrives, since the callback calls the listener directly.
 */
package com.renvonor.dh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefuseReasonDialog extends Dialog {
    private Context context;
    private EditText etReason;
    private TextView tvCancel;
    private TextView tvCommit;

    /**
     * Builds with the default dialog theme, ignoring themeResId, and keeps id and type at 0, so a
     * commit from this form sends 0 for both.
     */
    public RefuseReasonDialog(Context context, int themeResId) {
        super(context);
        this.context = context;
    }

    /**
     * Applies the theme and stores the record id and type that the commit sends.
     */
    public RefuseReasonDialog(Context context, int themeResId,int id,int type) {
        super(context,themeResId);
        this.context = context;
        this.id = id;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refuse);
        initView();
    }

    /**
     * Both buttons share one listener, which branches on the view id.
     */
    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvCommit = findViewById(R.id.tv_commit);
        etReason = findViewById(R.id.et_reason);

        tvCancel.setOnClickListener(onClickListener);
        tvCommit.setOnClickListener(onClickListener);
    }

    private int id = 0;//预约/订单id
    /**
     * Passed to the reject request unchanged, alongside id.
     */
    private int type = 0;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.tv_commit:
                    // Only an empty reason is refused; a reason made of spaces passes and is sent
                    // as typed.
                    String reason = etReason.getText().toString();
                    if (reason.isEmpty()) {
                        ToastUtil.showToast("请输入拒单理由");
                        return;
                    }
                    // Runs asynchronously; the dialog stays open until a success reply closes it.
                    HttpUtil.createRequest("RefuseReasonDialog", BaseUrl.getInstance().orderReject())
                            .rejectOrder(PreferenceUtils.getInstance().getUserToken(), id, type, reason,"118")
                            .enqueue(new Callback<ApiResponse>() {
                                @Override
                                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                    // Retrofit gives a null body for a non-2xx reply; then nothing
                                    // is shown and the dialog stays open.
                                    if (response.body() != null) {
                                        if (response.body().getCode() == 1) {
                                            ToastUtil.showToast("已拒单");
                                            onCommitSuccessListener.onCommitSuccess();
                                            dismiss();
                                        } else {
                                            ToastUtil.showToast(response.body().getMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                    // A network failure only shows a toast; the typed reason stays
                                    // so the user can try again.
                                    ToastUtil.showToast("网络异常:拒单失败");
                                }
                            });
                    // Views other than the two buttons fall through with no action.
                    break;
            }
        }
    };

    private OnCommitSuccessListener onCommitSuccessListener;

    public void setOnCommitSuccessListener(OnCommitSuccessListener onCommitSuccessListener) {
        this.onCommitSuccessListener = onCommitSuccessListener;
    }

    public interface OnCommitSuccessListener {
        void onCommitSuccess();
    }
}

/*
 * Asks the user to confirm a refund request for one order and sends it to the server. The order id
 * and a type string come from the four-argument constructor. Type "1" posts to the applyRefund URL
 * and any other value to applyRefund2, both with the same token, number and order id. Every server
 * reply shows a toast, calls the commit listener and dismisses the dialog, so the listener has to
 * be set before the user confirms. A network failure only shows a toast and leaves the dialog
 * open.
 */
package com.renvonor.dh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class ApplyDialog extends Dialog {
    private Context context;
    private TextView tvCancel,tvSure;
    private String orderId = "";
    private String type = "";
    private OnCommitSuccessListener onCommitSuccessListener;

    /**
     * Leaves orderId and type as empty strings, so confirming takes the applyRefund2 branch with
     * an empty order id.
     */
    public ApplyDialog(Context context, int themeResId) {
        super(context);
        this.context = context;
    }

    public ApplyDialog(Context context,int themeResId,int id,String type){
        super(context, themeResId);
        this.context = context;
        // The int id is sent as text; for example, 42 becomes "42".
        orderId = id+"";
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply);
        initView();
    }

    private void initView(){
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);

        tvCancel.setOnClickListener(onClickListener);
        tvSure.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.tv_sure:
                    // Only the exact string "1" selects the applyRefund URL; "01" or "" go to
                    // applyRefund2.
                    if (type.equals("1")){
                        HttpUtil.createRequest("申请退款",BaseUrl.getInstance().applyRefund()).
                                applyRefund(PreferenceUtils.getInstance().getUserToken(), 113,orderId).enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                // Codes 1 and 2 both count as submitted; other codes show the
                                // server's message. In both cases the listener runs and the dialog
                                // closes.
                                if (response.body().getCode() == 1|| response.body().getCode() == 2){
                                    ToastUtil.showToast("退款信息已提交");
                                }else {
                                    ToastUtil.showToast(response.body().getMsg());
                                }
                                onCommitSuccessListener.onCommitSuccess();
                                dismiss();
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                Log.e("申请退款",t.toString());
                                ToastUtil.showToast("网络异常：退款失败");

                            }
                        });
                    }else {
                        // Same request and reply handling as the type "1" branch; only the base
                        // URL differs.
                        HttpUtil.createRequest("申请退款",BaseUrl.getInstance().applyRefund2()).
                                applyRefund(PreferenceUtils.getInstance().getUserToken(), 113,orderId).enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                if (response.body().getCode() == 1|| response.body().getCode() == 2){
                                    ToastUtil.showToast("退款信息已提交");
                                }else {
                                    ToastUtil.showToast(response.body().getMsg());
                                }
                                onCommitSuccessListener.onCommitSuccess();
                                dismiss();
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                Log.e("申请退款",t.toString());
                                ToastUtil.showToast("网络异常：退款失败");

                            }
                        });
                    }


                    break;
            }
        }
    };

    public void setOnCommitSuccessListener(OnCommitSuccessListener onCommitSuccessListener){
        this.onCommitSuccessListener = onCommitSuccessListener;
    }

    public interface OnCommitSuccessListener{
        public void onCommitSuccess();
    }
}

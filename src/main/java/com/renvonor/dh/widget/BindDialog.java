/*
 * Lets the user bind a new printer or edit an existing one, choosing the mode by whether sn was
 * passed in. With sn empty, commit reads number and key from the fields, checks both are filled,
 * and sends a bind request. With sn set, it sends an edit request with the stored sn and the value
 * in the num field. In both modes an empty num or "0" is sent as "1". Only a reply with code 1
 * calls the commit listener and dismisses; other replies and network failures show a toast and
 * keep the dialog open.
 */
package com.renvonor.dh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

public class BindDialog extends Dialog {

    private Context context;
    private EditText etNumber,etKey,etNum;
    private TextView tvCancel,tvCommit;
    private String sn = "";
    private String key = "";
    private String num = "";
    private OnCommitSuccessListener onCommitSuccessListener;

    /**
     * Leaves sn, key and num empty, so the dialog opens in bind mode with blank fields.
     */
    public BindDialog(Context context, int themeResId, int id) {
        super(context, themeResId);
        this.context = context;
    }

    public BindDialog(Context context, int themeResId,String sn,String key,String num){
        super(context, themeResId);
        this.context = context;
        this.sn = sn;
        this.key = key;
        this.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind);
        initView();
    }

    private void initView(){
        tvCancel = findViewById(R.id.tv_cancel);
        tvCommit = findViewById(R.id.tv_commit);
        etNumber = findViewById(R.id.et_number);
        etKey = findViewById(R.id.et_key);
        etNum = findViewById(R.id.et_num);

        // Fields are prefilled only when all three values are non-empty. The sn and key fields are
        // then made unfocusable so only num can be changed.
        if (!sn.isEmpty() && !key.isEmpty() && !num.isEmpty()){
            etNumber.setText(sn);
            etNumber.setFocusable(false);
            etKey.setText(key);
            etKey.setFocusable(false);
            etNum.setText(num);
            // Puts the cursor after the prefilled text; for example, "3" gives position 1.
            etNum.setSelection(num.length());
        }


        tvCancel.setOnClickListener(onClickListener);
        tvCommit.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.tv_commit:
                    // This local num hides the field num, so both branches send what is typed in
                    // the num field, not the value passed in.
                    String num = etNum.getText().toString();
                    // The mode follows the sn passed to the constructor, not the text in etNumber.
                    if (sn.isEmpty()){//绑定
                        String number = etNumber.getText().toString();
                        String key = etKey.getText().toString();
                        if (number.isEmpty()){
                            ToastUtil.showToast("请输入打印机编号");
                        }else if (key.isEmpty()){
                            ToastUtil.showToast("请输入打印机秘钥");
                        }else {
                            //网络请求绑定打印机
                            if (num == null || num.equals("")|| num.equals("0")){
                                num = "1";
                            }
                            // Sends the typed number and key with the token and count; on failure
                            // the dialog stays open so the input can be corrected.
                            HttpUtil.createRequest("PrinterActivity",BaseUrl.getInstance().bindPrint()).bindPrint(PreferenceUtils.getInstance().getUserToken(),111,number,key,num).enqueue(new Callback<ApiResponse>() {
                                @Override
                                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                    // Only code 1 closes the dialog; other codes show the server's
                                    // message.
                                    if (response.body().getCode() == 1){
                                        ToastUtil.showToast("绑定成功");
                                        onCommitSuccessListener.onCommitSuccess();
                                        dismiss();
                                    }else {
                                        ToastUtil.showToast(response.body().getMsg());
                                    }
                                }
                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                    Log.e("绑定打印机",t.toString());
                                    ToastUtil.showToast("网络异常：绑定失败");
                                }
                            });
                        }
                    }else {//编辑
                        if (num == null || num.equals("")|| num.equals("0")){
                            num = "1";
                        }
                        // Sends the stored sn rather than etNumber's text, so the request always
                        // targets the printer the dialog was opened for.
                        HttpUtil.createRequest("PrinterActivity",BaseUrl.getInstance().editPrint()).editPrint(PreferenceUtils.getInstance().getUserToken(),111,sn,num).enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                if (response.body().getCode() == 1){
                                    ToastUtil.showToast("编辑成功");
                                    onCommitSuccessListener.onCommitSuccess();
                                    dismiss();
                                }else {
                                    ToastUtil.showToast(response.body().getMsg());
                                }
                            }
                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                Log.e("编辑打印机",t.toString());
                                ToastUtil.showToast("网络异常：编辑失败");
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

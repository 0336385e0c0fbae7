/*
 * Shows a check item's name, time and store, and submits a confirmation with an optional note. The
 * values come from the seven-argument constructor and are displayed in initView. Commit sends sId,
 * time and the note text with the user's token. A reply with code 1 calls the listener and
 * dismisses the dialog. Other codes show the server's message and keep the dialog open, and
 * network failures show a toast. The close icon and the cancel button both just dismiss.
 */
package com.renvonor.dh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class CheckSureDialog extends Dialog {
    private Context context;
    private TextView tvCancel,tvCommit,tvName,tvTime,tvStore;
    private ImageView ivClose;
    private EditText etNotice;
    private String cId = "";
    private String sId = "";
    private String name = "";
    /**
     * time is shown in tvTime and also sent in the commit request.
     */
    private String time = "";
    private String store = "";
    /**
     * Called on a code 1 reply, so it has to be set before the user commits.
     */
    private OnCommitSuccessListener onCommitSuccessListener;

    /**
     * This constructor leaves all the values empty.
     */
    public CheckSureDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public CheckSureDialog(Context context,int themeResId,String cId,String sId,String name,String time,String store){
        super(context, themeResId);
        this.context = context;
        this.cId = cId;
        this.sId = sId;
        this.name = name;
        this.time = time;
        this.store = store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_sure);
        initView();
    }

    private void initView(){
        tvCancel = findViewById(R.id.tv_cancel);
        tvCommit = findViewById(R.id.tv_commit);
        ivClose = findViewById(R.id.iv_close);
        etNotice = findViewById(R.id.et_notice);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvStore = findViewById(R.id.tv_store);
        tvName.setText(name);
        tvTime.setText(time);
        tvStore.setText(store);
        ivClose.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);
        tvCommit.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The close icon falls through to cancel, so both simply dismiss.
                case R.id.iv_close:
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.tv_commit:
                    // The note may be empty; it is sent as typed.
                    String notice = etNotice.getText().toString();

                    HttpUtil.createRequest(BaseUrl.getInstance().commitCheck()).
                            commitCheck(PreferenceUtils.getInstance().getUserToken(),"115",sId,time,notice).
                            enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                            // Only code 1 closes the dialog; any other code leaves it open with
                            // the server's message shown.
                            if (response.body().getCode() == 1 ){
                                onCommitSuccessListener.onCommitSuccess();
                                dismiss();
                            }else {
                                ToastUtil.showToast(response.body().getMsg());
                            }


                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            // On a network failure the dialog stays open and the listener is not
                            // called, so the user can commit again.
                            Log.e("盘点确认",t.toString());
                            ToastUtil.showToast("网络异常：提交失败");
                        }
                    });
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

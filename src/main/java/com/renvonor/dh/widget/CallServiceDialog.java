/*
 * Shows a title and phone number and, on confirm, calls that number directly. Both values come
 * from the four-argument constructor and are written into the views in initView. Confirm dismisses
 * the dialog whether or not the call was started.
 */
package com.renvonor.dh.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.renvonor.dh.R;
import com.renvonor.dh.tools.ToastUtil;

public class CallServiceDialog extends Dialog {
    private Context context;
    TextView tvCancel,tvSure,tvTitle,tvPhoneNum;
    private String title,phoneNum;

    /**
     * With this constructor, title and phoneNum stay null.
     */
    public CallServiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CallServiceDialog(Context context,int themeResId,String title,String phoneNum) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.phoneNum = phoneNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_service);
        initView();
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        tvTitle = findViewById(R.id.tv_title);
        tvPhoneNum = findViewById(R.id.tv_phone_num);
        tvCancel.setOnClickListener(onClickListener);
        tvSure.setOnClickListener(onClickListener);
        tvTitle.setText(title);
        tvPhoneNum.setText(phoneNum);

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.tv_sure:
                    callPhone(phoneNum);
                    dismiss();
                    break;
            }
        }
    };

    /**
     * 拨打电话
     * @param phone
     */
    public void callPhone(String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, which needs the
        // CALL_PHONE permission.
        Intent intentCall = new Intent(Intent.ACTION_CALL);
        intentCall.setData(Uri.parse("tel:" + phone));
        // The permission is only checked here; when it is missing, a toast asks the user to enable
        // it and no call is made.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast("请开启电话权限");
        }else {
            context.startActivity(intentCall);
        }

    }
}

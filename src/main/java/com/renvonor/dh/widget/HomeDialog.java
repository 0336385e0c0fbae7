/*
 * Shows a dialog with three task icons and a close button. A type string of step digits and a role
 * string decide which icons switch to the done image and become clickable. initView runs from
 * onCreate after the layout is set, so the views exist before they are configured. One shared
 * listener handles every tap: close dismisses, the first and third icons open web pages in
 * WebViewActivity, and the second opens menu management, each then dismissing the dialog.
 */
package com.renvonor.dh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.ui.activity.MenuManageActivity;
import com.renvonor.dh.ui.activity.WebViewActivity;

public class HomeDialog extends Dialog {
    private ImageView ivClose,ivFirst,ivSecond,ivThird;
    private TextView tvContent;
    private Context context;
    private String type="";
    private String role="";

    /**
     * This constructor leaves type and role empty, so no icon gets a listener and initView takes
     * the else branch, showing tvContent with its layout text.
     */
    public HomeDialog(Context context, int themeResId,int flag) {
        super(context,themeResId);
        this.context = context;
    }

    public HomeDialog(Context context, int themeResId,String type,String role) {
        super(context,themeResId);
        this.context = context;
        this.type=type;
        this.role = role;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home);
        initView();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        ivFirst = findViewById(R.id.iv_first);
        ivSecond = findViewById(R.id.iv_second);
        ivThird = findViewById(R.id.iv_third);
        tvContent = findViewById(R.id.tv_content);
        // contains matches a digit anywhere in type, so "1,3" enables both the first and the third
        // icon.
        if (type.contains("1")){
            ivFirst.setImageResource(R.mipmap.icon_quwancheng);
            ivFirst.setOnClickListener(onClickListener);
        }
        if (type.contains("2")){
            ivSecond.setImageResource(R.mipmap.icon_quwancheng);
            ivSecond.setOnClickListener(onClickListener);
        }
        // Only roles "1" and "3" may open the payment info page themselves; others get a hint instead
        if (role.equals("1")||role.equals("3")){
            if (type.contains("3")){
                ivThird.setImageResource(R.mipmap.icon_quwancheng);
                ivThird.setOnClickListener(onClickListener);
            }
        }else {
            // For a role other than "1" or "3", the third icon still gets the done image but no
            // listener, so tapping it does nothing and the hint text explains why.
            if (type.contains("3")){
                ivThird.setImageResource(R.mipmap.icon_quwancheng);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText("(请联系品牌商完成进件)");
            }else {
                tvContent.setVisibility(View.VISIBLE);
            }
        }
        ivClose.setOnClickListener(onClickListener);
    }
    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * initView attaches it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.iv_first:
                    // The page address is the configured h5 base plus the page name, with the
                    // stored token and role read at tap time rather than the role passed to the
                    // dialog.
                    String url = BaseUrl.getInstance().h5Address + "merchant_my_set" + "?token=" + PreferenceUtils.getInstance().getUserToken()+
                            "&from=app&role="+PreferenceUtils.getInstance().getRole();
                    WebViewActivity.actionStart(context, "店铺设置", url);
                    dismiss();
                    break;
                case R.id.iv_second:
                    MenuManageActivity.actionStart(context);
                    dismiss();
                    break;
                case R.id.iv_third:
                    String url1 = BaseUrl.getInstance().h5Address + "merchant_my_into" + "?token=" + PreferenceUtils.getInstance().getUserToken()+
                            "&from=app&role="+PreferenceUtils.getInstance().getRole();
                    WebViewActivity.actionStart(context, "收款信息", url1);
                    dismiss();
                    break;
            }
        }
    };
}

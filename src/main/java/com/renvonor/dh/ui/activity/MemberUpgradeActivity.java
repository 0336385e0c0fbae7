/*
 * Shows a membership upgrade screen: it reads the user's name, avatar, current tier, target tier,
 * monthly prices and expiry from the launching Intent, fills a header and builds three pages in a
 * ViewFlipper whose starting page depends on the target tier. Horizontal swipes on the activity
 * flip between pages. Tapping a tier page's open button shows a bottom dialog with the yearly
 * price, and confirming asks the server for a pay URL and opens it in WebViewActivity, setting
 * isSecond. The next onResume then fetches user center data once and, if the user's tier title
 * changed, updates the fields and rebuilds the pages through showContent.
 */
package com.renvonor.dh.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.PayUrl;
import com.renvonor.dh.entity.UserCenter;
import com.renvonor.dh.tools.AppManager;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: <MemberUpgradeActivity>  会员升级<br>
 */
public class MemberUpgradeActivity extends AppCompatActivity {
    private TextView tvName, tvInfo, tvXy;
    private ImageView ivBack, ivAvatar;
    private ViewFlipper flipper;
    /**
     * X position of the last ACTION_DOWN, compared with the ACTION_UP position in onTouchEvent to
     * detect a swipe.
     */
    private float startX;
    private String name = "";//用户名
    private String avatar = "";//头像
    private String version = "";//当前版本
    private String wantVersion = "";//想升级版本
    private String time = "";//时间
    /**
     * Monthly price strings for the 专业版 (price2) and 企业版 (price3) pages; showBottom parses them as
     * doubles.
     */
    private String price2 = "";
    private String price3 = "";

    private String userToken = "";//用户token
    private String userId = "";//用户ID

    /**
     * Set only after a payment page was opened; onResume reads it to refresh the tier once, then
     * clears it.
     */
    private boolean isSecond = false;
    /**
     * Reused list, cleared and refilled from each user center response.
     */
    private List<UserCenter.CarVip> carVip = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_upgrade);

        // initView must run first: it finds the views and reads the extras that showContent,
        // called at its end, draws into.
        initView();
        initData();
        initListener();
    }

    public void initView() {
        userToken = PreferenceUtils.getInstance().getUserToken();
        userId = PreferenceUtils.getInstance().getUserId();

        tvName = findViewById(R.id.tv_name);
        tvInfo = findViewById(R.id.tv_version_info);
        tvXy = findViewById(R.id.tv_xy);
        ivBack = findViewById(R.id.iv_back);
        ivAvatar = findViewById(R.id.iv_avatar);
        flipper = findViewById(R.id.flipper);

        // version and wantVersion must be non-null here, since showContent calls equals on both.
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        version = getIntent().getStringExtra("v");
        wantVersion = getIntent().getStringExtra("wantV");
        price2 = getIntent().getStringExtra("p2");
        price3 = getIntent().getStringExtra("p3");
        time = getIntent().getStringExtra("time");
        showContent();
    }

    //控件赋值
    public void showContent() {
        tvName.setText(name);
        tvInfo.setText("当前版本：" + version + "  " + time);
        Glide.with(this).load(avatar).bitmapTransform(new GlideCircleTransform(this)).into(ivAvatar);

        if (flipper != null) {
            // showContent runs again after a refresh, so the old pages are removed before the new
            // ones are added.
            flipper.removeAllViews();//每次先清空，否则会重复
        }

        View activatedPage = getLayoutInflater().inflate(R.layout.item_flipper1, null);
        TextView tv_into1 = activatedPage.findViewById(R.id.tv_into);
        tv_into1.setText("权益已激活");

        //企业版
        View enterprisePage = getLayoutInflater().inflate(R.layout.item_flipper3, null);
        TextView tv_into3 = enterprisePage.findViewById(R.id.tv_into);
        TextView tv_content3 = enterprisePage.findViewById(R.id.tv_content);
        ImageView iv_lock3 = enterprisePage.findViewById(R.id.iv_lock);
        LinearLayout layout_open3 = enterprisePage.findViewById(R.id.layout_open);

        // The enterprise page counts as unlocked only when the current tier is 企业版.
        if (version.equals("企业版")) {
            tv_into3.setText("权益已激活");
            iv_lock3.setImageResource(R.mipmap.icon_member_upgrade_unlock);
            tv_content3.setText("当前版本已解锁");
        } else {
            tv_into3.setText("数字化赋能商业");
            tv_content3.setText("¥" + price3 + "/月 立即开通");
        }
        // The listener is set whether or not the tier is unlocked; it passes tier code "3" with
        // the enterprise monthly price.
        layout_open3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottom("3", price3);
            }
        });


        //专业版
        View professionalPage = getLayoutInflater().inflate(R.layout.item_flipper2, null);
        TextView tv_into2 = professionalPage.findViewById(R.id.tv_into);
        TextView tv_content2 = professionalPage.findViewById(R.id.tv_content);
        ImageView iv_lock2 = professionalPage.findViewById(R.id.iv_lock);
        LinearLayout layout_open2 = professionalPage.findViewById(R.id.layout_open);

        // The professional page is unlocked by either 专业版 or the higher 企业版.
        if (version.equals("专业版") || version.equals("企业版")) {
            tv_into2.setText("权益已激活");
            iv_lock2.setImageResource(R.mipmap.icon_member_upgrade_unlock);
            tv_content2.setText("当前版本已解锁");
        } else {
            tv_into2.setText("开旺铺，选美食");
            tv_content2.setText("¥" + price2 + "/月 立即开通");
        }
        layout_open2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottom("2", price2);
            }
        });

        // All three branches keep the same cyclic order (activated, enterprise, professional) and
        // differ only in which page is added first, and so shown first: "1" starts on activated,
        // "2" on professional, any other value on enterprise.
        if (wantVersion.equals("1")) {
            flipper.addView(activatedPage);
            flipper.addView(enterprisePage);
            flipper.addView(professionalPage);
        } else if (wantVersion.equals("2")) {
            flipper.addView(professionalPage);
            flipper.addView(activatedPage);
            flipper.addView(enterprisePage);
        } else {
            flipper.addView(enterprisePage);
            flipper.addView(professionalPage);
            flipper.addView(activatedPage);
        }
    }

    //升级支付界面
    public void showBottom(String s, String priceMonth) {

        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_upgrade_pay);

        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvText = dialog.findViewById(R.id.text);
        TextView tvVipMoney = dialog.findViewById(R.id.tv_money);
        TextView tvNeedMoney = dialog.findViewById(R.id.tv_money2);
        TextView tvConfirm = dialog.findViewById(R.id.tv_pay);

        // With a null or empty price the dialog keeps its layout's default amount texts; a
        // non-numeric price would throw from parseDouble.
        if (priceMonth != null && !priceMonth.isEmpty()) {
            // Yearly price is twelve months rounded to two decimals: e.g. "30" gives 30 × 1200 =
            // 36000, rounded, / 100 = 360.0, shown as "¥360.0".
            double price = Math.round(Double.parseDouble(priceMonth) * 1200) / 100.0;
            tvVipMoney.setText("¥" + price);
            tvNeedMoney.setText("需支付：" + price + "元");
        }

        // Only codes "2" and "3" set a title; any other code leaves the layout's text.
        if (s.equals("2")) {
            tvText.setText("专业版年度会员");
        } else if (s.equals("3")) {
            tvText.setText("企业版年度会员");
        }

        // Position, animation and width are set on the window before show so the dialog opens as a
        // full-width sheet at the bottom.
        Window window = dialog.getWindow();
        //设置弹出位置
        window.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        window.setWindowAnimations(R.style.share_animation);
        //设置对话框大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read again at click time; the tier code s chosen on the page goes
                // to the server.
                HttpUtil.createRequest(BaseUrl.getInstance().upgradePay())
                        .upgradePay(PreferenceUtils.getInstance().getUserToken(), 115, s)
                        .enqueue(new Callback<ApiResponse<PayUrl>>() {
                            @Override
                            public void onResponse(Call<ApiResponse<PayUrl>> call, Response<ApiResponse<PayUrl>> response) {
                                // Code 1 means success; any other code shows the server's message
                                // and leaves the dialog open.
                                if (response.body().getCode() == 1) {
                                    String url = response.body().getData().getPay().getUrl();
                                    if (url != null && !url.isEmpty()) {
                                        WebViewActivity.actionStart(MemberUpgradeActivity.this, "升级支付", url);
                                        // The dialog is dismissed only once the pay page is
                                        // opened, and isSecond makes onResume refresh the tier
                                        // when the user returns.
                                        isSecond = true;
                                        dialog.dismiss();
                                    } else {
                                        ToastUtil.showToast("获取支付地址失败");
                                    }
                                } else {
                                    ToastUtil.showToast(response.body().getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse<PayUrl>> call, Throwable t) {
                                // On network failure the dialog stays open so the user can try
                                // again.
                                Log.e("版本升级支付", t.toString());
                                ToastUtil.showToast("网络异常：支付失败");
                            }
                        });
            }
        });
    }

    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //会员服务协议
        tvXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the member service agreement in the in-app web view.
                WebViewActivity.actionStart(MemberUpgradeActivity.this, "会员服务协议",
                        "http://h5front.example/member.html");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only after returning from a payment page; clearing the flag stops later
        // resumes from fetching again.
        if (isSecond) {
            getUserCenterInfo();
            isSecond = false;
        }
    }


    /*****************************
     *                版本和到期信息
     *****************************/
    private void getUserCenterInfo() {
        // Uses the token and user id read in initView rather than reading them again.
        HttpUtil.createRequest(BaseUrl.getInstance().userCenter()).userCenter(userToken, "115", userId).enqueue(new Callback<ApiResponse<UserCenter>>() {
            @Override
            public void onResponse(Call<ApiResponse<UserCenter>> call, Response<ApiResponse<UserCenter>> response) {
                // A screen left before the answer came is not drawn again.
                if (isDestroyed()) return;
                if (response.body().getCode() == 1) {
                    // carVal is the user's current tier value; the loop below looks for the
                    // car_vip entry whose val matches it.
                    String carVal = response.body().getData().getCar().getV();
                    String v_time = response.body().getData().getCar().getV_time();
                    carVip.clear();
                    carVip.addAll(response.body().getData().getCar_vip());

                    if (carVip.size() > 0) {
                        for (int i = 0; i < carVip.size(); i++) {
                            if (carVip.get(i).getVal().equals(carVal)) {
                                String title = carVip.get(i).getTitle();
                                // Rebuilds only when the matching entry's title differs from the
                                // shown tier, then returns; an unchanged title leaves the screen
                                // as it is.
                                if (!title.equals(version)) {
                                    version = title;
                                    time = v_time;
                                    // The prices are taken from the second and third entries of
                                    // the list, where it has them.
                                    price2 = carVip.size() > 1 ? carVip.get(1).getPrice() : "";
                                    price3 = carVip.size() > 2 ? carVip.get(2).getPrice() : "";
                                    showContent();
                                    return;
                                }
                            }
                        }
                    }
                } else if (response.body().getCode() == -1) {
                    ToastUtil.showToast(response.body().getMsg());
                    // Code -1 logs the user out: stored login data is cleared, every open activity
                    // is finished and the login screen is opened.
                    PreferenceUtils.getInstance().loginOut();
                    AppManager.getAppManager().finishAllActivity();
                    LoginActivity.actionStart(MemberUpgradeActivity.this);
                } else {
                    ToastUtil.showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UserCenter>> call, Throwable t) {
                Log.e("个人中心-失败", t.toString());
                ToastUtil.showToast("网络异常:获取个人信息失败");
            }
        });
    }

    /**
     * Called from onCreate but does nothing; all setup happens in initView.
     */
    public void initData() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A swipe is a horizontal move of more than 100 pixels between down and up: e.g. down at
        // x=300, up at x=450 gives 150, so showNext runs with the left animations.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                float endX = ev.getX();
                //从左向右滑
                if (endX - startX > 100) {
                    flipper.setInAnimation(this, R.anim.left_in);
                    flipper.setOutAnimation(this, R.anim.left_out);
                    flipper.showNext();//显示下一个View
                }
                //从右向左滑
                if (startX - endX > 100) {
                    flipper.setInAnimation(this, R.anim.right_in);
                    flipper.setOutAnimation(this, R.anim.right_out);
                    flipper.showPrevious();//显示上一个View
                }
                break;
        }
        // Activity.onTouchEvent only receives touches no child view consumed, so swipes starting
        // on clickable views do not flip pages.
        return super.onTouchEvent(ev);
    }
}

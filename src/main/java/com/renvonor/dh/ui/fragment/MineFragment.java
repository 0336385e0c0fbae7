/*
 * Builds the merchant's personal-center page. It loads the user-center record from the server and
 * fills in the store name, avatar, membership title and expiry, today's counts, and the
 * open/closed and takeout switches. Each menu tap then goes to a native screen, an H5 page in
 * WebViewActivity, a dialog, or the membership upgrade screen. Two stored values gate the taps:
 * role, read from preferences, decides which entries are hidden and which answer with a
 * no-permission toast; v, the level from the last load, decides whether a feature opens or leads
 * to the upgrade screen. getUserCenterInfo runs from initDatas, onResume and setUserVisibleHint,
 * so these fields are reloaded whenever the page shows.
 */
package com.renvonor.dh.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.User;
import com.renvonor.dh.entity.UserCenter;
import com.renvonor.dh.tools.AppManager;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.activity.CheckListActivity;
import com.renvonor.dh.ui.activity.EditCarInfoActivity;
import com.renvonor.dh.ui.activity.FinancialStatisticsActivity;
import com.renvonor.dh.ui.activity.LoginActivity;
import com.renvonor.dh.ui.activity.MemberUpgradeActivity;
import com.renvonor.dh.ui.activity.MenuManageActivity;
import com.renvonor.dh.ui.activity.NoticeActivity;
import com.renvonor.dh.ui.activity.OrderMangerActivity;
import com.renvonor.dh.ui.activity.PaySettingActivity;
import com.renvonor.dh.ui.activity.PrinterActivity;
import com.renvonor.dh.ui.activity.RawMaterialProcurementActivity;
import com.renvonor.dh.ui.activity.SceneBusinessSettActivity;
import com.renvonor.dh.ui.activity.TakeOutBusinessSettActivity;
import com.renvonor.dh.ui.activity.WebViewActivity;
import com.renvonor.dh.widget.CallServiceDialog;
import com.renvonor.dh.widget.GlideCircleTransform;
import com.renvonor.dh.widget.HomeDialog;
import com.renvonor.dh.widget.NormalDialog;
import com.renvonor.dh.widget.QrCodeDialog2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的
 */

public class MineFragment extends BaseFragment {
    @BindView(R.id.view_news)
    View viewNews;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_v_name)
    TextView tvVName;
    @BindView(R.id.tv_v_time)
    TextView tvVTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_sell_num)
    TextView tvSellNum;
    @BindView(R.id.layout_zsgg)
    LinearLayout layoutAd;
    @BindView(R.id.layout_dayang)
    RelativeLayout layoutClose;
    @BindView(R.id.layout_yingye)
    RelativeLayout layoutOpen;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.layout_dayang2)
    LinearLayout layoutClose2;
    @BindView(R.id.layout_yingye2)
    LinearLayout layoutOpen2;
    @BindView(R.id.layout_prefer)
    LinearLayout layoutPrefer;
    @BindView(R.id.layout_company)
    LinearLayout layoutCompany;
    @BindView(R.id.layout_basic)
    LinearLayout layoutBasic;
    @BindView(R.id.layout_tglb)
    LinearLayout layoutPull;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.layout_wamai_dakai)
    LinearLayout layoutWaOpen;
    @BindView(R.id.layout_wamai_guanbi)
    LinearLayout layoutWaClose;
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R.id.layout_three)
    LinearLayout layoutThree;
    @BindView(R.id.layout_four)
    LinearLayout layoutFour;
    @BindView(R.id.layout_seven)
    LinearLayout layoutSeven;
    @BindView(R.id.layout_yggl)
    LinearLayout layoutStaff; //员工管理
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.layout_qbgl)
    LinearLayout layoutWallet; //钱包管理
    Unbinder unbinder;


    /**
     * Store QR data from the last successful load, handed to QrCodeDialog2 when the store
     * mini-program entry is tapped; it stays empty until a load succeeds.
     */
    private String qr = "";
    /**
     * Read once in initDatas from preferences and compared as a string ("1", "2", "3") in every
     * gate; any other value hides no entries and passes every role check.
     */
    private String role = "";
    /**
     * Business status from the last load; 1 selects the open pair of layouts, any other value the
     * closed pair.
     */
    private int state = 1;
    private String name = "";
    private String avatar = "";
    /**
     * Membership level value as a string. It is matched against each CarVip val to find the title
     * and compared with "2" and "3" in the level gates. While still empty before the first answer,
     * every level-gated tap goes to the upgrade screen.
     */
    private String v = "";
    private String vTime = "";
    /**
     * String form of the car id, passed to CheckListActivity; empty until a load succeeds.
     */
    private String carId = ""; //车辆ID
    /**
     * Prices are taken by list position, not by val: entry 1 feeds p2 and entry 2 feeds p3, and
     * each stays empty when the list is too short.
     */
    private String p2 = "";            //等级二
    private String p3 = "";            //等级三
    /**
     * Set only in getOtherInfo's response, so it stays empty until a payment-info or wallet tap
     * has been answered; the mini-program entry also reads it.
     */
    private String runTypeId = "";     //品牌类型
    /**
     * True when the server marks the membership as expired; it switches the expiry text to the
     * expired label.
     */
    private boolean past = false;
    /**
     * Last unread-message flag from the server; it drives the red dot viewNews.
     */
    private boolean msg = false;
    /**
     * Replaced as a whole on each load (clear, then addAll) so repeated loads never pile up
     * entries.
     */
    private List<UserCenter.CarVip> carVip = new ArrayList<>();
    /**
     * Created and registered in initViews and unregistered in onDestroy; the two calls must stay
     * paired on the same activity.
     */
    private CallPhoneBroadcast callPhone;


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        // The receiver listens for the custom action "callPhone" and reopens the customer-service
        // dialog when it arrives.
        callPhone = new CallPhoneBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("callPhone");
        // Registered on the host activity rather than the fragment, so onDestroy must unregister
        // it through getActivity as well.
        getActivity().registerReceiver(callPhone, filter);


        //输入地址测试
        etUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts a hardware Enter (IME_NULL) as well as the NONE, GO and DONE actions;
                // any other action is ignored.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Empty text does nothing; any other text is passed unchanged as the address
                    // to the web page screen.
                    if (!textView.getText().toString().isEmpty()) {
                        String url = textView.getText().toString();
                        WebViewActivity.actionStart(getActivity(), "网页测试", url);
                    }
                }
                // Returning false lets the system go on with its own handling of the key, such as
                // closing the keyboard.
                return false;
            }
        });
    }

    @Override
    protected void initDatas() {
        // Role gates which entries are visible. Role "1" hides seven blocks (three numbered
        // groups, ad, promotion list, layout_seven, staff), "2" hides only the wallet, and "3"
        // hides the basic, prefer and company blocks.
        role = PreferenceUtils.getInstance().getRole();
        if (role.equals("1")) {
            layoutOne.setVisibility(View.GONE);
            layoutThree.setVisibility(View.GONE);
            layoutFour.setVisibility(View.GONE);
            layoutSeven.setVisibility(View.GONE);
            layoutAd.setVisibility(View.GONE);
            layoutPull.setVisibility(View.GONE);
            layoutStaff.setVisibility(View.GONE);
        } else if (role.equals("2")) {
            layoutWallet.setVisibility(View.GONE);
        } else if (role.equals("3")) {
            layoutBasic.setVisibility(View.GONE);
            layoutPrefer.setVisibility(View.GONE);
            layoutCompany.setVisibility(View.GONE);
        }
        // First load for the page; later reloads come from onResume and setUserVisibleHint.
        getUserCenterInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // In a pager the hint can arrive before the fragment is resumed. The isResumed check keeps
        // that early call from loading and leaves it to initDatas and onResume.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            getUserCenterInfo();
        }
    }

    /** Back on this page from another screen (a saved profile, read notices): it is loaded again. */
    @Override
    public void onResume() {
        super.onResume();
        // A page switched out with hide/show skips the request while hidden.
        if (!isHidden()) {
            getUserCenterInfo();
        }
    }

    //获取个人信息
    private void getUserCenterInfo() {

        // Sends the token and user id fields this fragment inherits, plus a fixed "115" argument.
        // The reply fills every profile field that the click handler reads later.
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().userCenter())
                .userCenter(userToken, "115", userId)
                .enqueue(new Callback<ApiResponse<UserCenter>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<UserCenter>> call, Response<ApiResponse<UserCenter>> response) {
                        // A page left before the answer came has no views to fill.
                        if (getView() == null) return;
                        // Code 1 fills the page; -1 means the session is no longer valid; any
                        // other code only shows the server message and leaves the views as they
                        // were.
                        if (response.body().getCode() == 1) {
                            //外卖状态
                            if (response.body().getData().getCar().getSend_status() == 1) {
                                layoutWaClose.setVisibility(View.VISIBLE);
                                layoutWaOpen.setVisibility(View.GONE);
                            } else {
                                layoutWaClose.setVisibility(View.GONE);
                                layoutWaOpen.setVisibility(View.VISIBLE);
                            }
                            //车辆ID
                            carId = response.body().getData().getCar().getCar_id() + "";
                            //营业状态
                            state = response.body().getData().getCar().getStatus();
                            // The pairs are crossed: status 1 shows layoutOpen together with
                            // layoutClose2, any other status shows layoutOpen2 with layoutClose.
                            if (state == 1) {
                                layoutOpen.setVisibility(View.VISIBLE);
                                layoutOpen2.setVisibility(View.GONE);
                                layoutClose.setVisibility(View.GONE);
                                layoutClose2.setVisibility(View.VISIBLE);
                            } else {
                                layoutOpen.setVisibility(View.GONE);
                                layoutOpen2.setVisibility(View.VISIBLE);
                                layoutClose.setVisibility(View.VISIBLE);
                                layoutClose2.setVisibility(View.GONE);
                            }

                            //V
                            v = response.body().getData().getCar().getV();
                            //V到期时间
                            vTime = response.body().getData().getCar().getV_time();
                            //是否过期
                            past = response.body().getData().getCar().isPast();
                            // Clear before addAll so the list holds only this response's entries.
                            carVip.clear();
                            carVip.addAll(response.body().getData().getCar_vip());


                            // With an empty list the title, expiry text and p2/p3 keep whatever an
                            // earlier load or the layout put there.
                            if (carVip.size() > 0) {
                                for (int i = 0; i < carVip.size(); i++) {
                                    // No break, so if several entries share v the last one's title
                                    // wins; if none match, the title and time keep their earlier
                                    // text. Example: vals "1","2","3" with v "2" shows the second
                                    // title and "到期时间：" plus vTime, unless past is true.
                                    if (carVip.get(i).getVal().equals(v)) {
                                        //V等级
                                        tvVName.setText(carVip.get(i).getTitle());
                                        //V到期时间
                                        if (past) {
                                            tvVTime.setText("已过期");
                                        } else {
                                            tvVTime.setText("到期时间：" + vTime);
                                        }

                                    }
                                }

                                //等级价格
                                p2 = carVip.size() > 1 ? carVip.get(1).getPrice() : "";
                                p3 = carVip.size() > 2 ? carVip.get(2).getPrice() : "";

                            }

                            //是否有消息
                            msg = response.body().getData().isMessage();
                            // Shows the red dot only while the server reports messages; a later
                            // load with none hides it again.
                            if (msg) {
                                viewNews.setVisibility(View.VISIBLE);
                            } else {
                                viewNews.setVisibility(View.GONE);
                            }

                            //商家名称
                            name = response.body().getData().getCar().getCar_name();
                            tvCarNum.setText(name);
                            // Also stores the name through PreferenceUtils, besides showing it.
                            PreferenceUtils.getInstance().setCarName(name);
                            //头像
                            avatar = response.body().getData().getCar().getCar_avatar();
                            // Glide loads the avatar into a circle crop; the getView check above
                            // keeps this from running for a page already left.
                            Glide.with(getActivity())
                                    .load(avatar)
                                    .bitmapTransform(new GlideCircleTransform(getActivity()))
                                    .into(ivUserIcon);

                            // Role "3" sees masked counts instead of today's order number and
                            // turnover.
                            if (role.equals("3")) {
                                tvOrderNum.setText("***");
                                tvSellNum.setText("***");
                            } else {
                                //今日销量
                                tvOrderNum.setText(response.body().getData().getStatistics().getNum() + "");
                                //营业额
                                tvSellNum.setText(response.body().getData().getStatistics().getMoney() + "");

                            }
                            //qr
                            qr = response.body().getData().getCar().getQr();


                        } else if (response.body().getCode() == -1) {
                            // On -1 the stored login is cleared, every activity is finished and
                            // the login screen opens, in that order.
                            ToastUtil.showToast(response.body().getMsg());
                            PreferenceUtils.getInstance().loginOut();
                            AppManager.getAppManager().finishAllActivity();
                            LoginActivity.actionStart(getActivity());
                        } else {
                            ToastUtil.showToast(response.body().getMsg());

                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<UserCenter>> call, Throwable t) {
                        // On network failure the page keeps its current values; only a log line
                        // and a toast are produced.
                        Log.e("个人中心-失败", t.toString());
                        ToastUtil.showToast("网络异常:获取个人信息失败");

                    }
                });
    }

    //基本信息是否完整
    private void getOtherInfo(String t) {

        // Queries how complete the store's profile is, with the saved token and a fixed 112
        // argument. t selects the target once the profile is complete: "1" for payment info,
        // anything else for the wallet.
        HttpUtil.createRequest(BaseUrl.getInstance().getBase()).getBase(PreferenceUtils.getInstance().getUserToken(), 112).enqueue(
                new Callback<ApiResponse<User.Data>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<User.Data>> call, Response<ApiResponse<User.Data>> response) {
                        // The answer may arrive after the page is gone; without views there is
                        // nothing to update.
                        if (getView() == null) return;


                        //msg.code=1执行
                        if (response.body().getCode() == 1) {
                            //所属弹窗
                            String from = "";
                            //营业信息
                            if (!response.body().getData().getCar().isTrue()) {
                                // from collects one digit for each incomplete part: car "1", goods
                                // "2", account "3". Example: goods and account incomplete give
                                // "23"; all complete give "".
                                from = "1";
                            }
                            //商品信息
                            if (!response.body().getData().getGoods().isTrue()) {
                                from = from + "2";
                            }
                            //开户信息
                            if (!response.body().getData().getInto().isTrue()) {
                                from = from + "3";
                            }

                            //品牌类型
                            runTypeId = response.body().getData().getInto().getRun_type_id() + "";
                            if (runTypeId.equals("1")) {
                                tvCarType.setText("(加盟)");
                            } else if (runTypeId.equals("2")) {
                                tvCarType.setText("(直营)");

                            } else {
                                tvCarType.setText("(自主经营)");

                            }
                            // Any incomplete part shows HomeDialog with the collected digits and
                            // run type, and t is not acted on; only a complete profile reaches the
                            // target page.
                            if (!from.equals("")) {
                                new HomeDialog(getActivity(), R.style.MyDialog, from, runTypeId).show();
                            } else {
                                // Payment info: role "3" is refused, run type "2" is told to
                                // contact its brand, and everyone else gets the H5 page built from
                                // the base address, the path, and the token, from=app and role
                                // query values.
                                if (t.equals("1")) {
                                    if (role.equals("3")) {
                                        ToastUtil.showToast("暂无权限");
                                    } else {
                                        if (runTypeId.equals("2")) { //直营版
                                            ToastUtil.showToast("请联系你的品牌方");
                                        } else {
                                            String h5Receipt = BaseUrl.getInstance().h5Address + "merchant_my_into" + "?" +
                                                    "token=" + PreferenceUtils.getInstance().getUserToken() +
                                                    "&from=app&role=" + PreferenceUtils.getInstance().getRole();
                                            WebViewActivity.actionStart(getActivity(), "收款信息", h5Receipt);
                                        }

                                    }


                                } else {
                                    // Wallet: roles "2" and "3" are both refused, then the same
                                    // run-type rule as payment info applies.
                                    if (role.equals("2") || role.equals("3")) {
                                        ToastUtil.showToast("暂无权限");
                                    } else {
                                        if (runTypeId.equals("2")) { //直营版
                                            ToastUtil.showToast("请联系你的品牌方");
                                        } else {
                                            String h5Wallet = BaseUrl.getInstance().h5Address + "merchant_wallet" + "?" +
                                                    "token=" + PreferenceUtils.getInstance().getUserToken() +
                                                    "&from=app&role=" + PreferenceUtils.getInstance().getRole();

                                            WebViewActivity.actionStart(getActivity(), "钱包管理", h5Wallet);
                                        }

                                    }

                                }

                            }

                        } else {
                            // Unlike the user-center load, a failing code here only shows the
                            // message and never logs out.
                            ToastUtil.showToast(response.body().getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<ApiResponse<User.Data>> call, Throwable t) {
                        Log.e("基本信息是否完善", t.toString());
                        ToastUtil.showToast("网络异常:获取基本信息失败");

                    }
                });
    }

    /**
     * ButterKnife routes a tap on any listed id here. Most entries refuse roles "1" and "3";
     * today's finance, orders, stock, purchasing and statistics refuse only "3". Level-gated
     * entries check v first, so a user below the needed level reaches the upgrade screen whatever
     * the role.
     */
    @OnClick({R.id.layout_dpsz, R.id.layout_skxx, R.id.layout_login_out, R.id.layout_ptsc, R.id.layout_xxtz,
            R.id.layout_spgl, R.id.layout_zfsz, R.id.layout_dyjsz, R.id.layout_dpxcx, R.id.layout_jcgl,
            R.id.layout_ddgl, R.id.layout_yxgl, R.id.layout_bqgl, R.id.layout_kcgl, R.id.layout_wmgl,
            R.id.tv_log_off, R.id.tv_server, R.id.layout_ztgl, R.id.tv_yhxy, R.id.tv_yszz, R.id.layout_wamai_dakai,
            R.id.layout_wamai_guanbi, R.id.layout_cggl, R.id.layout_yggl, R.id.layout_zsgg, R.id.layout_tglb,
            R.id.iv_user_icon, R.id.layout_today,
            R.id.layout_tjfx, R.id.layout_qbgl, R.id.layout_high, R.id.layout_dayang, R.id.layout_yingye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both business-status blocks open the same scene-business settings screen.
            case R.id.layout_dayang:
            case R.id.layout_yingye:
                if (role.equals("1") || role.equals("3")) {
                    ToastUtil.showToast("暂无权限");
                } else {
                    SceneBusinessSettActivity.actionStart(getActivity());
                }

                break;

            case R.id.layout_dpsz://店铺设置
                if (role.equals("1") || role.equals("3")) {
                    ToastUtil.showToast("暂无权限");
                } else {
                    // H5 entries share one URL shape: base address, page path, then token,
                    // from=app and the stored role as query values.
                    String h5Address = BaseUrl.getInstance().h5Address + "merchant_my_set" + "?" +
                            "token=" + PreferenceUtils.getInstance().getUserToken() +
                            "&from=app&role=" + PreferenceUtils.getInstance().getRole();
                    WebViewActivity.actionStart(getActivity(), "店铺设置", h5Address);
                }

                break;

            case R.id.iv_user_icon://车辆信息
                if (role.equals("1") || role.equals("3")) {
                    ToastUtil.showToast("暂无权限");
                } else {
                    EditCarInfoActivity.actionStart(getActivity());
                }

                break;

            case R.id.layout_today://财务统计
                if (role.equals("3")) {
                    ToastUtil.showToast("暂无权限");
                } else {
                    FinancialStatisticsActivity.actionStart(getActivity());
                }

                break;

            case R.id.layout_skxx://收款信息

                // Payment info and wallet do not open directly; each goes through the completeness
                // check in getOtherInfo first.
                getOtherInfo("1");
                break;

            case R.id.layout_qbgl://钱包管理

                getOtherInfo("2");
                break;

            case R.id.layout_login_out:
                loginOut();
                break;

            case R.id.layout_ptsc: //跳小程序
                // Refused for roles "1" and "3". It then depends on runTypeId, which holds a value
                // only after a getOtherInfo answer; before that the launch request is always sent.
                if (role.equals("1") || role.equals("3")) {
                    ToastUtil.showToast("暂无权限");
                } else {
                    if (runTypeId.equals("2")) { //直营版
                        ToastUtil.showToast("请联系你的品牌方");
                    } else {
                        // Builds a launch request for the release build of the mini program and
                        // hands it to the app's SDK interface.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "MINI_PROGRAM_ID";
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        msgApi.sendReq(req);
                    }
                }

                break;
            case R.id.layout_xxtz:
                // Needs level "3"; lower levels open the upgrade screen with "3" as the wanted
                // level.
                if (v.equals("3")) {
                    if (role.equals("1") || role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        NoticeActivity.actionStart(getActivity());
                    }

                } else {
                    enter("3");
                }

                break;

            case R.id.layout_spgl://菜单管理
                if (role.equals("1") || role.equals("3")) {
                    ToastUtil.showToast("暂无权限");
                } else {
                    MenuManageActivity.actionStart(getActivity());
                }

                break;

            case R.id.layout_zfsz://支付设置
                if (role.equals("1") || role.equals("3")) {
                    ToastUtil.showToast("暂无权限");
                } else {
                    PaySettingActivity.actionStart(getActivity());
                }

                break;

            case R.id.layout_dyjsz://打印机设置
                if (role.equals("1") || role.equals("3")) {
                    ToastUtil.showToast("暂无权限");
                } else {
                    PrinterActivity.actionStart(getActivity());
                }
                break;
            case R.id.layout_dpxcx://店铺小程序二维码

                if (role.equals("1") || role.equals("3")) {
                    ToastUtil.showToast("暂无权限");
                } else {
                    // Uses the qr from the last load, which is still empty if no load has
                    // succeeded.
                    new QrCodeDialog2(getActivity(), R.style.MyDialog, qr, 1).show();
                }

                break;
            case R.id.layout_jcgl://就餐管理
                // Needs level "2" or "3"; other levels, including an empty v before loading, are
                // sent to upgrade with "2".
                if (v.equals("2") || v.equals("3")) {
                    if (role.equals("1") || role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        String h5Address = BaseUrl.getInstance().h5Address + "merchant_manage" + "?" +
                                "token=" + PreferenceUtils.getInstance().getUserToken() +
                                "&from=app&role=" + PreferenceUtils.getInstance().getRole();

                        WebViewActivity.actionStart(getActivity(), "就餐管理", h5Address);
                    }


                } else {
                    enter("2");
                }

                break;

            case R.id.layout_ddgl://订单管理
                if (role.equals("3")) {
                    ToastUtil.showToast("暂无权限");
                } else {
                    OrderMangerActivity.actionStart(getActivity());
                }

                break;
            case R.id.layout_yxgl://营销管理

                if (v.equals("2") || v.equals("3")) {
                    if (role.equals("1") || role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        String h5Address = BaseUrl.getInstance().h5Address + "merchant_market" + "?" +
                                "token=" + PreferenceUtils.getInstance().getUserToken() +
                                "&from=app&role=" + PreferenceUtils.getInstance().getRole();

                        WebViewActivity.actionStart(getActivity(), "营销管理", h5Address);
                    }

                } else {
                    enter("2");
                }

                break;
            case R.id.layout_bqgl://标签管理
                // Level "3" users who pass the role check only get a coming-soon toast; no screen
                // opens.
                if (v.equals("3")) {
                    if (role.equals("1") || role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        ToastUtil.showToast("敬请期待");
                    }

                } else {
                    enter("3");
                }

                break;

            case R.id.layout_kcgl://库存管理
                if (v.equals("3")) {
                    // Only role "3" is refused here, and the screen gets the carId from the last
                    // load.
                    if (role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        CheckListActivity.actionStart(getActivity(), carId);
                    }

                } else {
                    enter("3");
                }

                break;

            case R.id.layout_wmgl://外卖管理
                if (v.equals("3")) {
                    if (role.equals("1") || role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        ToastUtil.showToast("敬请期待");
                    }

                } else {
                    enter("3");
                }

                break;

            case R.id.layout_yggl://员工管理


                if (v.equals("3")) {
                    if (role.equals("1") || role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        String h5Address = BaseUrl.getInstance().h5Address + "merchant_my_staff" + "?" +
                                "token=" + PreferenceUtils.getInstance().getUserToken() +
                                "&from=app&role=" + PreferenceUtils.getInstance().getRole();
                        WebViewActivity.actionStart(getActivity(), "员工管理", h5Address);

                    }
                } else {
                    enter("3");
                }
                break;

            case R.id.layout_cggl://采购管理

                // Needs level "3"; role "1" is let through here, unlike most entries.
                if (v.equals("3")) {
                    if (role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        RawMaterialProcurementActivity.actionStart(getActivity());

                    }

                } else {
                    enter("3");
                }

                break;

            case R.id.tv_yszz://隐私政策
                WebViewActivity.actionStart(getActivity(), "隐私政策", "http://h5.shop.example/privacy.html");
                break;
            case R.id.tv_yhxy://用户协议
                WebViewActivity.actionStart(getActivity(), "用户协议", "http://h5.shop.example/user.html");
                break;
            case R.id.tv_server://联系客服
                // Without the call permission this branch only asks for it with request code 106.
                // The dialog then opens on a later tap or when a "callPhone" broadcast reaches the
                // receiver.
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                            106);

                } else {
                    callPhone();
                }
                break;
            case R.id.tv_log_off: //账号注销

                // The dialog is shown first and the listener attached after; logOff runs only when
                // the user confirms.
                NormalDialog dialog = new NormalDialog(getActivity(), R.style.MyDialog, "注销账号", "账号注销后不可恢复，请谨慎操作", "注 销");
                dialog.show();
                dialog.setOnCommitSuccessListener(new NormalDialog.OnCommitSuccessListener() {
                    @Override
                    public void onCommitSuccess() {
                        logOff();
                    }
                });

                break;
            case R.id.layout_zsgg://招商公告
                // Needs level "2" or "3"; a qualifying user with a permitted role only gets a
                // coming-soon toast.
                if (v.equals("2") || v.equals("3")) {
                    if (role.equals("1") || role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        ToastUtil.showToast("敬请期待");
                    }

                } else {
                    enter("2");
                }

                break;
            case R.id.layout_ztgl://桌台管理
                if (v.equals("2") || v.equals("3")) {
                    if (role.equals("1") || role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        String h5Address = BaseUrl.getInstance().h5Address + "merchant_countertops_order" + "?" +
                                "token=" + PreferenceUtils.getInstance().getUserToken() +
                                "&from=app&role=" + PreferenceUtils.getInstance().getRole();
                        WebViewActivity.actionStart(getActivity(), "桌台管理", h5Address);
                    }


                } else {

                    enter("2");

                }

                break;

            case R.id.layout_tglb://推广列表
                // Same outcome as the ad entry: coming-soon for permitted roles at level "2" or
                // "3", upgrade otherwise.
                if (v.equals("2") || v.equals("3")) {
                    if (role.equals("1") || role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        ToastUtil.showToast("敬请期待");


                    }
                } else {
                    enter("2");
                }

                break;

            case R.id.layout_tjfx://统计分析
                if (v.equals("2") || v.equals("3")) {
                    if (role.equals("3")) {
                        ToastUtil.showToast("暂无权限");
                    } else {
                        String h5Address = BaseUrl.getInstance().h5Address + "merchant_analyse" + "?" +
                                "token=" + PreferenceUtils.getInstance().getUserToken() +
                                "&from=app&role=" + PreferenceUtils.getInstance().getRole();
                        WebViewActivity.actionStart(getActivity(), "统计分析", h5Address);

                    }
                } else {
                    enter("2");

                }

                break;

            case R.id.layout_high://VIP界面

                // Same extras as enter, except wantV carries the current level v instead of a
                // required one. The title and expiry come from the TextViews, so before a load
                // they hold the layout's default text.
                Intent intent = new Intent(getActivity(), MemberUpgradeActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("avatar", avatar);
                intent.putExtra("p2", p2);
                intent.putExtra("p3", p3);
                intent.putExtra("v", tvVName.getText().toString());
                intent.putExtra("wantV", v);
                intent.putExtra("time", tvVTime.getText().toString());
                startActivity(intent);

                break;

            case R.id.layout_wamai_dakai://外卖打开
            case R.id.layout_wamai_guanbi://外卖关闭
                // Both takeout blocks open the same takeout settings screen under the same role
                // check.
                if (role.equals("1") || role.equals("3")) {
                    ToastUtil.showToast("暂无权限");
                } else {
                    TakeOutBusinessSettActivity.actionStart(getActivity());
                }

                break;

        }
    }

    public void callPhone() {
        // Reached from the tv_server branch once the permission is held, and from
        // CallPhoneBroadcast.
        new CallServiceDialog(getActivity(), R.style.MyDialog, "联系客服", "400-000-0000").show();

    }

    //进入会员
    public void enter(String vip) {

        // Opens the upgrade screen with the profile fields, the shown title and expiry text, and
        // wantV set to vip, the level the tapped feature needs. Example: the dining entry tapped
        // at level "1" passes "2".
        Intent intent = new Intent(getActivity(), MemberUpgradeActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        intent.putExtra("p2", p2);
        intent.putExtra("p3", p3);
        intent.putExtra("v", tvVName.getText().toString());
        intent.putExtra("wantV", vip);
        intent.putExtra("time", tvVTime.getText().toString());
        startActivity(intent);
    }

    //退出登录
    private void loginOut() {
        // Logs out on the server first. Only a code 1 reply clears local state, so a failed call
        // leaves the user signed in.
        HttpUtil.createRequest(BaseUrl.getInstance().loginOut())
                .loginOut(userToken)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (response.body().getCode() == 1) {
                            // Drops the push alias with sequence 3 before the stored login is
                            // cleared and all activities are finished.
                            JPushInterface.deleteAlias(getActivity(), 3);
                            PreferenceUtils.getInstance().loginOut();
                            AppManager.getAppManager().finishAllActivity();
                            LoginActivity.actionStart(getActivity());
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        ToastUtil.showToast("网络异常:退出失败");

                    }
                });
    }

    //注销账号
    private void logOff() {
        // Same flow as loginOut, but against the account-cancel endpoint with a fixed 115
        // argument; local state is cleared only on code 1.
        HttpUtil.createRequest(BaseUrl.getInstance().logOff()).logOff(PreferenceUtils.getInstance().getUserToken(), 115).enqueue(
                new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {


                        //msg.code=1执行
                        if (response.body().getCode() == 1) {
                            JPushInterface.deleteAlias(getActivity(), 3);
                            PreferenceUtils.getInstance().loginOut();
                            AppManager.getAppManager().finishAllActivity();
                            LoginActivity.actionStart(getActivity());

                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        Log.e("注销账号", t.toString());
                        ToastUtil.showToast("网络异常：注销失败");

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from initViews before the superclass tears down; leaving it
        // registered would keep this receiver alive past the fragment.
        getActivity().unregisterReceiver(callPhone);//不要忘记注销

        super.onDestroy();
    }


    /**
     * Inner (non-static) class so onReceive can call this fragment's callPhone; any broadcast with
     * the "callPhone" action sent to the host activity opens the service dialog.
     */
    public class CallPhoneBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            callPhone();

        }
    }


}

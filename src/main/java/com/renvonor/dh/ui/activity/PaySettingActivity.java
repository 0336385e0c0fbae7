/*
 * Lets the user pick two payment options, scan and way, each stored as the string "0" or "1" and
 * shown as a pair of select/unselect images. initViews seeds both choices from preferences.
 * initDatas fetches the server's settings, stores them with city and channel, and redraws the
 * images. Taps on the images flip the in-memory choices. The done button posts scan, way and city
 * back, saves the first two locally and closes the screen on success. scan, way and city are
 * shared by the fetch, the taps and the submit.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.PaySetting;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.widget.TitleManger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付设置
 */

public class PaySettingActivity extends BaseActivity {
    @BindView(R.id.iv_scan_user)
    ImageView ivScanUser;
    @BindView(R.id.iv_user_scan)
    ImageView ivUserScan;
    @BindView(R.id.iv_box)
    ImageView ivBox;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;

    /**
     * Both codes are compared with equals. After a fetch, any value other than "1" is drawn like
     * "0", while the taps react only to exactly "0" or "1".
     */
    private String scan = "0";//用户扫商家 0;商家扫用户 1
    private String way = "0";//快递柜 0;摄像头 1
    /**
     * city stays empty until a fetch succeeds, so a done tap before that submits an empty city.
     */
    private String city = "";
    private String channel="";


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PaySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        titleManger.setBack();
        titleManger.setTitle("支付设置");
    }

    @Override
    protected void initViews() {
        // Seeds the choices from stored preferences but does not redraw the images. They change
        // only after a successful fetch or a tap.
        scan = PreferenceUtils.getInstance().getGather();
        way = PreferenceUtils.getInstance().getGatherDev();
    }

    @Override
    protected void initDatas() {
        getData();
    }

    private void getData() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().paySetting())
                .getPaySetting(PreferenceUtils.getInstance().getUserToken(), "113")
                .enqueue(new Callback<ApiResponse<PaySetting>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<PaySetting>> call, Response<ApiResponse<PaySetting>> response) {
                        // Code 1 marks success, and only then are the fetched values stored and
                        // drawn.
                        if (response.body().getCode() == 1) {
                            // Appending "" turns the returned value into text, so 1 becomes "1"
                            // and the equals checks below match.
                            scan = response.body().getData().getGather() + "";
                            way = response.body().getData().getGather_dev() + "";
                            PreferenceUtils.getInstance().setGather(scan);
                            PreferenceUtils.getInstance().setGatherDev(way);

                            city = response.body().getData().getCity();
                            PreferenceUtils.getInstance().setCity(city);
                            PreferenceUtils.getInstance().setChannel(response.body().getData().getChannel());

                            // Each pair keeps exactly one image as pay_select. scan "1" selects
                            // ivUserScan and anything else selects ivScanUser; way follows the
                            // same rule with ivCamera and ivBox.
                            if (scan.equals("1")) {
                                ivUserScan.setImageResource(R.mipmap.pay_select);
                                ivScanUser.setImageResource(R.mipmap.pay_un_select);
                            } else {
                                ivScanUser.setImageResource(R.mipmap.pay_select);
                                ivUserScan.setImageResource(R.mipmap.pay_un_select);
                            }
                            if (way.equals("1")) {
                                ivCamera.setImageResource(R.mipmap.pay_select);
                                ivBox.setImageResource(R.mipmap.pay_un_select);
                            } else {
                                ivBox.setImageResource(R.mipmap.pay_select);
                                ivCamera.setImageResource(R.mipmap.pay_un_select);
                            }
                        } else {
                            // Any other code only shows the server message, leaving choices and
                            // images as they were.
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<PaySetting>> call, Throwable t) {
                        ToastUtil.showToast("网络异常:获取支付设置失败");
                        Log.e("获取支付设置", t.toString());
                    }
                });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pay_setting;
    }

    @OnClick({R.id.iv_scan_user, R.id.iv_user_scan, R.id.iv_box, R.id.iv_camera, R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_user:
                // Each tap acts only when it changes the choice, unselecting the other image of
                // the pair at the same time. For example, tapping ivScanUser while scan is "0"
                // does nothing.
                if (scan.equals("1")) {
                    ivScanUser.setImageResource(R.mipmap.pay_select);
                    ivUserScan.setImageResource(R.mipmap.pay_un_select);
                    scan = "0";
                }
                break;
            case R.id.iv_user_scan:
                if (scan.equals("0")) {
                    ivUserScan.setImageResource(R.mipmap.pay_select);
                    ivScanUser.setImageResource(R.mipmap.pay_un_select);
                    scan = "1";
                }
                break;
            case R.id.iv_box:
                if (way.equals("1")) {
                    ivBox.setImageResource(R.mipmap.pay_select);
                    ivCamera.setImageResource(R.mipmap.pay_un_select);
                    way = "0";
                }
                break;
            case R.id.iv_camera:
                if (way.equals("0")) {
                    ivCamera.setImageResource(R.mipmap.pay_select);
                    ivBox.setImageResource(R.mipmap.pay_un_select);
                    way = "1";
                }
                break;
            case R.id.tv_done:
                // Submits the in-memory scan, way and city. Preferences are written only after a
                // success reply, so a failed submit keeps the stored values while the screen keeps
                // the tapped choices.
                HttpUtil.createRequest(TAG, BaseUrl.getInstance().paySetting())
                        .updatePaySetting(PreferenceUtils.getInstance().getUserToken(),
                                113, scan, way,city)
                        .enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                if (response.body().getCode() == 1) {
                                    PreferenceUtils.getInstance().setGather(scan);
                                    PreferenceUtils.getInstance().setGatherDev(way);
                                    ToastUtil.showToast("设置成功");
                                    // The screen closes only on success, so after an error message
                                    // the user can try again.
                                    finish();
                                } else {
                                    ToastUtil.showToast(response.body().getMsg());
                                }

                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                // A network failure leaves the screen open with its current
                                // choices.
                                ToastUtil.showToast("网络异常:支付设置失败");
                                Log.e("支付设置", t.toString());

                            }
                        });
                break;
        }
    }
}

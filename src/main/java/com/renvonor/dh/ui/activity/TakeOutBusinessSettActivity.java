/*
 * Runs the open/closed page for take-out by overriding its parent's three hooks: other texts, the
 * send_status field of the same Business record, and the setSendStatus endpoint. Loading, the tap
 * guard and the display logic are inherited unchanged.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.Business;

import retrofit2.Call;

/**
 * Take-out: open or closed (MineFragment's 外卖 tiles); the page of SceneBusinessSettActivity
 * (its views and binding) on the take-out status.
 */
public class TakeOutBusinessSettActivity extends SceneBusinessSettActivity {
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, TakeOutBusinessSettActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String[] labels() {
        // Keeps the parent's order (title, open, closed, switch when open, switch when closed),
        // because show picks entries by index.
        return new String[]{"外卖设置", "外卖营业中", "外卖已关闭", "关闭外卖", "开启外卖"};
    }

    @Override
    protected int statusOf(Business business) {
        return business.getSend_status();
    }

    @Override
    protected Call<ApiResponse<Business>> switchTo(int status) {
        // Receives the same 0 or 1 that the parent's onViewClicked computes.
        return HttpUtil.createRequest(TAG, BaseUrl.getInstance().setSendStatus()).setSendStatus(userToken, status);
    }
}

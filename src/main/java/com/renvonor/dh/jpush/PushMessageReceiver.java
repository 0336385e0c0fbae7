/*
 * Receives JPush callbacks and turns them into app actions. Custom messages go through one
 * processCustomMessage overload, which posts their extra text on the default EventBus as a
 * MessageWrap. Arriving notifications go through the other overload, which rebuilds each one as a
 * local notification whose target activity and sound depend on whether the extras type is "order".
 * Opening a notification starts MainActivity for "order" and NoticeActivity otherwise. Alias
 * results with error code 6002 request the alias again, and the remaining callbacks only log.
 */
package com.renvonor.dh.jpush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.renvonor.dh.R;
import com.renvonor.dh.entity.Extras;
import com.renvonor.dh.entity.MessageWrap;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.ui.activity.MainActivity;
import com.renvonor.dh.ui.activity.NoticeActivity;

import org.greenrobot.eventbus.EventBus;

//极光推送广播接收
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";
    /**
     * 通知显示数量
     */
    private static final int NOTIFICATION_SHOW_SHOW_AT_MOST = 1;
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Serializing the whole message with Gson only feeds the log; the handling itself goes to
        // the CustomMessage overload.
        Log.e(TAG, "[onMessage] " + new Gson().toJson(customMessage));
        processCustomMessage(context, customMessage);//处理自定义消息（后台设置）
    }
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.e(TAG, "[onAlias] " + new Gson().toJson(jPushMessage));
        // Each 6002 result sets the alias again with sequence 3 and the group id from
        // PreferenceUtils; no retry counter is kept, and other error codes are only logged.
        if (jPushMessage.getErrorCode() == 6002) {//alias设置失败后重试
            JPushInterface.setAlias(context.getApplicationContext(),
                    3, PreferenceUtils.getInstance().getGroupId());
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        Log.e(TAG, "[onMobile] " + new Gson().toJson(jPushMessage));
    }

    /**
     * 消息到达不显示
     */
    @Override
    public void onNotifyMessageUnShow(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageUnShow(context, notificationMessage);
        Log.e(TAG, "[onNotifyMessageUnShow] " + new Gson().toJson(notificationMessage));
    }

    /**
     * 推送开启
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        Gson gson = new Gson();
        // Gson returns null for a null or empty extras string, and the null check below then
        // routes the tap to NoticeActivity.
        Extras extras = gson.fromJson(notificationMessage.notificationExtras, Extras.class);
        //打开自定义的Activity
        try {
            Intent i = new Intent();
            // NEW_TASK is needed because the receiver's context is not an Activity; CLEAR_TOP
            // finishes any activities above an existing instance of the target in that task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Type "order" opens MainActivity and any other type, or none, opens NoticeActivity.
            if (extras != null && "order".equals(extras.getType())) {
                i.setClass(context, MainActivity.class);
            } else {
                i.setClass(context, NoticeActivity.class);
            }
            // Any failure to start the activity is caught below and dropped without a log entry.
            context.startActivity(i);
        } catch (Throwable throwable) {

        }
    }

    /**
     * 点击通知栏按钮
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // A missing action extra yields null, which triggers the early return below.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known values and the fallback each only write a log line; no button leads to
        // any further action.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * 消息达到时显示
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        // Unlike onMessage, this goes to the NotificationMessage overload, which posts a system
        // notification rather than an EventBus event.
        processCustomMessage(context, notificationMessage);

    }

    /**
     * 通知被移除
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "[onRegister] " + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * Subscribers registered for MessageWrap on the default EventBus receive the message's extra
     * string unchanged.
     */
    private void processCustomMessage(Context context, CustomMessage customMessage) {
        //EventBus发送下去
        MessageWrap m = MessageWrap.getInstance(customMessage.extra);
        EventBus.getDefault().post(m);
    }

    /**
     * jpush检测 处理是否跳转到通知中心
     */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // Only logs the settings check; nothing here opens the notification settings.
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    /**
     * 自定义消息显示
     */
    private void processCustomMessage(Context context, NotificationMessage notificationMessage) {
        // Every call posts under the fixed id 1, so a newer notification replaces the one still
        // shown instead of stacking with it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        String title = notificationMessage.notificationTitle;
        String content = notificationMessage.notificationContent;
        //获取logo图片
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo);
        //设置点击通知时的Intent
        Intent intent;
        Gson gson = new Gson();
        //自定义接收到的消息
        Extras extras = gson.fromJson(notificationMessage.notificationExtras, Extras.class);
        Log.e("自定义消息", String.valueOf(extras));
        try {
            if (extras.getType().equals("order")) {
                Log.e("通知订单", "-----");
                intent = new Intent(context, MainActivity.class);
            } else {
                Log.e("通知消息", "-----");
                intent = new Intent(context, NoticeActivity.class);
            }
        } catch (Throwable throwable) {
            Log.e("通知解析异常", "-----");
            intent = new Intent(context, NoticeActivity.class);
        }
        // The type extra is always an empty string, whatever the notification's extras held.
        intent.putExtra("type", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and flags 0, a PendingIntent that already matches the same target is
        // returned as is and keeps the extras it was first created with.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                0);
        // An empty title is replaced by the literal "title", and auto-cancel removes the entry
        // once it is tapped.
        builder.setContentIntent(pendingIntent)
                .setAutoCancel(true)//触发后消失
                .setContentText(content)
                .setContentTitle(title.equals("") ? "title" : title)
                .setSmallIcon(R.mipmap.icon_logo)
                .setLargeIcon(icon)//大icon
                .setNumber(NOTIFICATION_SHOW_SHOW_AT_MOST);//通知个数
        //订单与其他消息使用不同的提示音
        try {
            // This repeats the type test above: "order" plays raw/notice and anything else plays
            // raw/kick, each addressed as an android.resource URI in this package.
            if (extras.getType().equals("order")) {
                Log.e("通知订单", "-----");
                builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notice));
            } else {
                Log.e("通知消息", "-----");
                builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.kick));
            }
        } catch (Throwable throwable) {
            Log.e("通知解析异常", "-----");
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(1, builder.build());
    }

}

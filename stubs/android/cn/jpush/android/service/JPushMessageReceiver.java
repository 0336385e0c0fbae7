/*
 * Stand-in for the JPush Android SDK's JPushMessageReceiver (a push service that cannot be had here).
 * A BroadcastReceiver for the action "cn.jpush.android.intent.RECEIVE_MESSAGE": the broadcast names the
 * callback in the extra "callback" (a method name below, e.g. "onNotifyMessageArrived") and carries its
 * data as extras named after the fields (CustomMessage: messageId, title, message, contentType, extra;
 * NotificationMessage: msgId, notificationId, notificationTitle, notificationContent, notificationExtras;
 * JPushMessage: alias, mobileNumber, sequence, errorCode; onRegister: registrationId; onConnected:
 * connected; onCommandResult: cmd, errorCode, msg; onNotificationSettingsCheck: isOn, source).
 * onReceive calls that callback. JPushInterface.setAlias/deleteAlias send such a broadcast.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_CALLBACK = "callback";

    /**
     * In this stub these callbacks run only for broadcasts sent inside the app, because nothing
     * here talks to a push server; the JPush SDK also calls them for messages and notifications
     * that arrive from its servers.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String callback = intent.getStringExtra(EXTRA_CALLBACK);
        if (callback == null) {
            return;
        }
        switch (callback) {
            case "onMessage":
                onMessage(context, customMessage(intent));
                break;
            case "onNotifyMessageArrived":
                onNotifyMessageArrived(context, notificationMessage(intent));
                break;
            case "onNotifyMessageOpened":
                onNotifyMessageOpened(context, notificationMessage(intent));
                break;
            case "onNotifyMessageUnShow":
                onNotifyMessageUnShow(context, notificationMessage(intent));
                break;
            case "onNotifyMessageDismiss":
                onNotifyMessageDismiss(context, notificationMessage(intent));
                break;
            case "onMultiActionClicked":
                onMultiActionClicked(context, intent);
                break;
            case "onAliasOperatorResult":
                onAliasOperatorResult(context, jPushMessage(intent));
                break;
            case "onMobileNumberOperatorResult":
                onMobileNumberOperatorResult(context, jPushMessage(intent));
                break;
            case "onRegister":
                onRegister(context, intent.getStringExtra("registrationId"));
                break;
            case "onConnected":
                onConnected(context, intent.getBooleanExtra("connected", false));
                break;
            case "onCommandResult":
                CmdMessage cmdMessage = new CmdMessage();
                cmdMessage.cmd = intent.getIntExtra("cmd", 0);
                cmdMessage.errorCode = intent.getIntExtra("errorCode", 0);
                cmdMessage.msg = intent.getStringExtra("msg");
                onCommandResult(context, cmdMessage);
                break;
            case "onNotificationSettingsCheck":
                onNotificationSettingsCheck(context, intent.getBooleanExtra("isOn", false),
                        intent.getIntExtra("source", 0));
                break;
            default:
                break;
        }
    }

    private static CustomMessage customMessage(Intent intent) {
        CustomMessage message = new CustomMessage();
        message.messageId = intent.getStringExtra("messageId");
        message.title = intent.getStringExtra("title");
        message.message = intent.getStringExtra("message");
        message.contentType = intent.getStringExtra("contentType");
        message.extra = intent.getStringExtra("extra");
        return message;
    }

    private static NotificationMessage notificationMessage(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra("msgId");
        message.notificationId = intent.getIntExtra("notificationId", 0);
        message.notificationTitle = intent.getStringExtra("notificationTitle");
        message.notificationContent = intent.getStringExtra("notificationContent");
        message.notificationExtras = intent.getStringExtra("notificationExtras");
        return message;
    }

    private static JPushMessage jPushMessage(Intent intent) {
        return new JPushMessage(intent.getStringExtra("alias"), intent.getStringExtra("mobileNumber"),
                intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0));
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageUnShow(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}

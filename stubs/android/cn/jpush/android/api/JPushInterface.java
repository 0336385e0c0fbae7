/*
 * Stand-in for the JPush Android SDK's JPushInterface (a push service that cannot be had here).
 * It keeps what the app sets: whether push is started, and the alias the device is known by.
 * setAlias/deleteAlias report their result to the app's JPushMessageReceiver as the SDK does, with an
 * onAliasOperatorResult broadcast (error code 0) to the app's package.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean started;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        started = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        reportAlias(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        reportAlias(context, sequence);
    }

    private static void reportAlias(Context context, int sequence) {
        context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_CALLBACK, "onAliasOperatorResult")
                .putExtra("alias", alias)
                .putExtra("sequence", sequence)
                .putExtra("errorCode", 0));
    }
}

/*
 * Stand-in for the JPush Android SDK's JCommonService (a push service that cannot be had here):
 * the base of the app's own push service; the stand-in keeps no connection, so it binds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * At startup, stores the application and the default Bluetooth adapter in static fields and, only
 * when the adapter exists and is enabled, creates a BluetoothService wired to a handler. The
 * service is started only if it reports STATE_NONE. The handler turns service messages into toasts
 * for a lost connection, a failed connection and the connected state. Static getters expose the
 * context, adapter and service; the service stays null when Bluetooth is missing or off, so
 * callers must check.
 */
package com.renvonor.dh.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvonor.dh.service.BluetoothService;
import com.renvonor.dh.tools.ToastUtil;

public class DiningCarAPP extends Application {
    private static Context application;
    public static BluetoothAdapter mBluetoothAdapter;
    public static BluetoothService mService;
    public static String PATH_LOGCAT;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the application, normally the main thread.
     */
    @SuppressLint({"HandlerLeak"})
    private final Handler pHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // State changes fall through to the logging below; every other message is handled in
            // the switch and returns.
            if (msg.what != BluetoothService.MESSAGE_STATE_CHANGE) {
                switch (msg.what) {
                    case BluetoothService.MESSAGE_CONNECTION_LOST:
                        ToastUtil.showToast("蓝牙已断开连接");
                        return;
                    case BluetoothService.MESSAGE_UNABLE_CONNECT:
                        ToastUtil.showToast("无法连接设备");
                        return;
                    default:
                        return;
                }
            }
            Log.e("状态改变", "MESSAGE_STATE_CHANGE: " + msg.arg1);
            // Only the connected state is announced. Other states are just logged.
            if (msg.arg1 == BluetoothService.STATE_CONNECTED) {
                Log.e("蓝牙打印机", "蓝牙打印机已连接");
                ToastUtil.showToast("蓝牙打印机已连接");
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApplication returns this instance to any later caller.
        application = this;
        // getDefaultAdapter returns null on devices without Bluetooth, which the first branch
        // handles.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Log.e("蓝牙模块", "蓝牙不可用");
        } else if (!mBluetoothAdapter.isEnabled()) {
            Log.e("蓝牙适配器", "不可用");
        } else {
            Log.e("蓝牙适配器", "可用");
            mService = new BluetoothService(this, this.pHandler);
        }
        // Started only from STATE_NONE. The null check covers both branches that skip creating the
        // service.
        if (mService != null && mService.getState() == BluetoothService.STATE_NONE) {
            mService.start();
        }
    }

    public static Context getApplication() {
        return application;
    }

    public static BluetoothService getService() {
        return mService;
    }

    public static BluetoothAdapter getAdapter() {
        return mBluetoothAdapter;
    }
}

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
    @SuppressLint({"HandlerLeak"})
    private final Handler pHandler = new Handler() {
        // what 1: state change, 6: connection lost, 7: unable to connect
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (i != 1) {
                switch (i) {
                    case 6:
                        ToastUtil.showToast("蓝牙已断开连接");
                        return;
                    case 7:
                        ToastUtil.showToast("无法连接设备");
                        return;
                    default:
                        return;
                }
            }
            Log.e("状态改变", "MESSAGE_STATE_CHANGE: " + msg.arg1);
            // Only arg1 3 is reported as connected. Other states are just logged.
            if (msg.arg1 == 3) {
                Log.e("蓝牙打印机", "蓝牙打印机已连接");
                ToastUtil.showToast("蓝牙打印机已连接");
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApplication() returns this context afterwards. It stays null until
        // onCreate runs.
        application = this;
        // Null on devices without Bluetooth. That case is handled just below.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Log.e("蓝牙模块", "蓝牙不可用");
        } else if (!mBluetoothAdapter.isEnabled()) {
            Log.e("蓝牙适配器", "不可用");
        } else {
            Log.e("蓝牙适配器", "可用");
            // Created only when an adapter exists and is enabled. Otherwise mService stays null
            // and getService() returns null.
            mService = new BluetoothService(this, this.pHandler);
        }
        BluetoothService bluetoothService = mService;
        // Started only from state 0. The null check covers both branches that skip creating the
        // service.
        if (bluetoothService != null && bluetoothService.getState() == 0) {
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

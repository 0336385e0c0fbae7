/*
 * Shows msg as a short toast using the application context rather than an activity.
 */
package com.renvonor.dh.tools;

import android.widget.Toast;

import com.renvonor.dh.app.DiningCarAPP;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(DiningCarAPP.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}

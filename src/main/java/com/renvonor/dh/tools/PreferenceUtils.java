/*
 * Wraps the private preferences file "dh" behind one shared instance, with typed getters and
 * setters per key. login and loginOut write or clear the session keys in one edit each. Device
 * keys such as printers and payment choices are set one by one and survive a log-out. Strings
 * without a stored value read as null unless their getter gives a default.
 */
package com.renvonor.dh.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvonor.dh.app.DiningCarAPP;

/**
 * The app's settings and the logged-in session, kept in SharedPreferences.
 */
public class PreferenceUtils {
    private static PreferenceUtils instance;
    private final Context context;
    private final SharedPreferences sp;

    private PreferenceUtils(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("dh", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtils getInstance() {
        // The instance is rebuilt whenever the application object differs from the one it was made
        // with, so a stale context is not kept.
        if (instance == null || instance.context != DiningCarAPP.getApplication()) {
            instance = new PreferenceUtils(DiningCarAPP.getApplication());
        }
        return instance;
    }

    private String get(String key) {
        // Reads null for a key never written or removed by loginOut.
        return sp.getString(key, null);
    }

    private void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Keeps what the log-in answer gives: the session that the other screens read.
     */
    public void login(String token, String userId, String role, String groupId, String carName, boolean supermarket) {
        // All keys go in one editor and one apply, so readers do not see half a session; this is
        // the only place loginStatus is set true.
        sp.edit().putString("userToken", token).putString("userId", userId).putString("role", role)
                .putString("groupId", groupId).putString("carName", carName)
                .putBoolean("supermarket", supermarket).putBoolean("loginStatus", true).apply();
    }

    /**
     * Ends the session; device settings (printers, payment choices) stay.
     */
    public void loginOut() {
        // msgID goes with the session although setMsgID writes it separately; loginStatus is
        // stored as false rather than removed, and both read as false.
        sp.edit().remove("userToken").remove("userId").remove("role").remove("groupId").remove("carName")
                .remove("supermarket").remove("msgID").putBoolean("loginStatus", false).apply();
    }

    public String getUserToken() {
        return get("userToken");
    }

    public String getUserId() {
        return get("userId");
    }

    public String getRole() {
        return get("role");
    }

    public boolean getLoginStatus() {
        return sp.getBoolean("loginStatus", false);
    }

    public String getGroupId() {
        return get("groupId");
    }

    public boolean getSupermarket() {
        return sp.getBoolean("supermarket", false);
    }

    public String getCarName() {
        return get("carName");
    }

    public void setCarName(String carName) {
        put("carName", carName);
    }

    public String getDeviceName() {
        return get("deviceName");
    }

    public void setDeviceName(String deviceName) {
        put("deviceName", deviceName);
    }

    public String getDeviceID() {
        return get("deviceID");
    }

    public void setDeviceID(String deviceID) {
        put("deviceID", deviceID);
    }

    public boolean getUsbPrinterStatus() {
        return sp.getBoolean("usbPrinterStatus", false);
    }

    public void setUsbPrinterStatus(boolean status) {
        sp.edit().putBoolean("usbPrinterStatus", status).apply();
    }

    public String getChannel() {
        // Empty string, not null, when no channel is stored.
        return sp.getString("channel", "");
    }

    public void setChannel(String channel) {
        put("channel", channel);
    }

    public void setCity(String city) {
        put("city", city);
    }

    public String getGather() {
        // Defaults to "0" when unset, as getGatherDev does.
        return sp.getString("gather", "0");
    }

    public void setGather(String gather) {
        put("gather", gather);
    }

    public String getGatherDev() {
        return sp.getString("gatherDev", "0");
    }

    public void setGatherDev(String gatherDev) {
        put("gatherDev", gatherDev);
    }

    public String getMsgID() {
        return get("msgID");
    }

    public void setMsgID(String msgID) {
        put("msgID", msgID);
    }

    public void setAutoState(String autoState) {
        put("autoState", autoState);
    }
}

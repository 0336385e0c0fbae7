/*
 * Stand-in for the JPush Android SDK's JPushMessage (a push service that cannot be had here):
 * the result of an alias or mobile-number operation (0 = success).
 */
package cn.jpush.android.api;

public class JPushMessage {
    private String alias;
    private String mobileNumber;
    private int sequence;
    private int errorCode;

    public JPushMessage(String alias, String mobileNumber, int sequence, int errorCode) {
        this.alias = alias;
        this.mobileNumber = mobileNumber;
        this.sequence = sequence;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', mobileNumber='" + mobileNumber + "', sequence=" + sequence
                + ", errorCode=" + errorCode + "}";
    }
}

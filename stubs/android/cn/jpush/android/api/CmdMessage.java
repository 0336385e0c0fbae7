/*
 * Stand-in for the JPush Android SDK's CmdMessage (a push service that cannot be had here):
 * the result of an internal command, handed to onCommandResult.
 */
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}

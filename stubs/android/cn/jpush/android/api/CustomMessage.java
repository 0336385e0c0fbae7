/*
 * Stand-in for the JPush Android SDK's CustomMessage (a push service that cannot be had here):
 * a custom (in-app, not shown) message as JPushMessageReceiver hands it to onMessage.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    /** The message's extra fields, a JSON text. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}

/*
 * Listener for connection status changes, reported as int codes, and incoming text messages.
 */
package com.renvonor.dh.callback;

public interface NettyImpl {
    int STATUS_CONNECT_ERROR = 0;//连接错误
    int STATUS_CONNECT_SUCCESS=1;//连接成功
    int STATUS_CONNECT_CLOSED=0;//关闭连接
    void onServiceStatusConnectChanged(int statusCode);//服务状态

    void onMessageResponse(String message);
}

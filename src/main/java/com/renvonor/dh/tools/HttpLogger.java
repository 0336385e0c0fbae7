/*
 * Sends each line from OkHttp's logging interceptor to the Android debug log under the tag passed
 * to the constructor.
 */
package com.renvonor.dh.tools;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private final String tag;

    public HttpLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(String message) {
        Log.d(tag, message);
    }
}

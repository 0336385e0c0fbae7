/*
 * Writes one debug line per completed call, giving its method, URL and status code.
 */
package com.renvonor.dh.tools;

import android.util.Log;

import com.renvonor.dh.api.BaseUrl;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's URL and the answer's code when BaseUrl.isLog is set.
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Checked after the call returns, so a request whose proceed throws is not logged; the
        // response is passed on untouched.
        if (BaseUrl.getInstance().isLog) {
            Log.d("http", request.method() + " " + request.url() + " -> " + response.code());
        }
        return response;
    }
}

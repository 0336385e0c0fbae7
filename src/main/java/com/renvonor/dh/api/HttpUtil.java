package com.renvonor.dh.api;

import com.renvonor.dh.tools.CustomGsonConverterFactory;
import com.renvonor.dh.tools.HttpLogger;
import com.renvonor.dh.tools.LoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtil {
    public static OkHttpClient mOkHttpClient;
    public static Retrofit retrofit;

    /**
     * An answer with an error HTTP status has no body, and every callback reads the body in
     * onResponse: such a call fails instead, so the callback's onFailure shows it.
     */
    private static final Interceptor errorStatus = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return response;
        }
    };

    public static OkHttpClient okhttpclient(String httplog) {
        HttpLoggingInterceptor reqLogging = new HttpLoggingInterceptor(new HttpLogger(httplog));
        reqLogging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Every call builds a new client and replaces the shared static one. Only the connect
        // timeout is set, to 15 seconds. Interceptors run in the order added: the error-status
        // check sees the answer after both loggers.
        mOkHttpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).addInterceptor(errorStatus).addInterceptor(new LoggingInterceptor()).addInterceptor(reqLogging).build();
        return mOkHttpClient;
    }

    public static CarApi createRequest(String httplog, String Address) {
        // Retrofit rejects a base URL whose path does not end with '/'. This overload uses the
        // custom Gson converter.
        retrofit = new Retrofit.Builder().baseUrl(Address).client(okhttpclient(httplog)).addConverterFactory(CustomGsonConverterFactory.create()).build();
        return retrofit.create(CarApi.class);
    }

    public static CarApi createRequest(String url) {
        // Unlike the other overload, this one uses the standard Gson converter and a fixed log
        // tag.
        retrofit = new Retrofit.Builder().baseUrl(url).client(okhttpclient("CashierFragment")).addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(CarApi.class);
    }
}

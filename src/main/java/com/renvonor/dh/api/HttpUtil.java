package com.renvonor.dh.api;

import com.renvonor.dh.tools.CustomGsonConverterFactory;
import com.renvonor.dh.tools.HttpLogger;
import com.renvonor.dh.tools.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtil {
    public static OkHttpClient mOkHttpClient;
    public static Retrofit retrofit;

    public static OkHttpClient okhttpclient(String httplog) {
        HttpLoggingInterceptor reqLogging = new HttpLoggingInterceptor(new HttpLogger(httplog));
        reqLogging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Every call builds a new client and replaces the shared static one. Only the connect
        // timeout is set, to 15 seconds.
        mOkHttpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).addInterceptor(new LoggingInterceptor()).build();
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

package com.renvonor.dh.api;

import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.Login;
import com.renvonor.dh.entity.Printer;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's API. Each method posts its form to the endpoint's own base URL (BaseUrl), so every
 * path is ".".
 */
public interface CarApi {
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<Login>> login(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<Printer>> getPrinter(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> bindPrint(@Field("token") String token, @Field("v") int v, @Field("sn") String sn, @Field("key") String key, @Field("num") String num);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> editPrint(@Field("token") String token, @Field("v") int v, @Field("sn") String sn, @Field("num") String num);
}

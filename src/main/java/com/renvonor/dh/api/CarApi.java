package com.renvonor.dh.api;

import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.Login;
import com.renvonor.dh.entity.PayUrl;
import com.renvonor.dh.entity.User;
import com.renvonor.dh.entity.UserCenter;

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
    Call<ApiResponse<UserCenter>> userCenter(@Field("token") String token, @Field("v") String v, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> loginOut(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> logOff(@Field("token") String token, @Field("v") int v);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<PayUrl>> upgradePay(@Field("token") String token, @Field("v") int v, @Field("level") String level);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<User.Data>> getBase(@Field("token") String token, @Field("v") int v);
}

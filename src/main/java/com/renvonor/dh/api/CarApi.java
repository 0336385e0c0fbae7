package com.renvonor.dh.api;

import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.ApiResponse5;
import com.renvonor.dh.entity.CheckData;
import com.renvonor.dh.entity.CheckGood;
import com.renvonor.dh.entity.CheckListItem;
import com.renvonor.dh.entity.ConfirmCheck;
import com.renvonor.dh.entity.Login;
import com.renvonor.dh.entity.PayUrl;
import com.renvonor.dh.entity.Printer;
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
    Call<ApiResponse<Printer>> getPrinter(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> bindPrint(@Field("token") String token, @Field("v") int v, @Field("sn") String sn, @Field("key") String key, @Field("num") String num);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> editPrint(@Field("token") String token, @Field("v") int v, @Field("sn") String sn, @Field("num") String num);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<CheckListItem>> checkList(@Field("token") String token, @Field("v") int v, @Field("start_time") String startTime,
                                               @Field("end_time") String endTime, @Field("page") int page);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> commitCheck(@Field("token") String token, @Field("v") String v, @Field("check_id") String checkId,
                                  @Field("affirm_time") String time, @Field("remark") String notice);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<CheckData>> getCheckData(@Field("token") String token, @Field("v") String v);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<CheckData>> getCheckDetail(@Field("token") String token, @Field("v") String v, @Field("check_id") String checkId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse5> getCheckClass(@Field("token") String token, @Field("v") String v, @Field("check_id") String checkId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<CheckGood>> getCheckGoods(@Field("token") String token, @Field("v") String v, @Field("class_id") String classId,
                                               @Field("check_id") String checkId, @Field("page") int page);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<ConfirmCheck>> confirmCheck(@Field("token") String token, @Field("v") String v, @Field("check_id") String checkId,
                                                 @Field("goods_id") String goodsId, @Field("real_number") String number);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> createCheck(@Field("token") String token, @Field("v") String v, @Field("check_id") String checkId,
                                  @Field("profit_number") String upNum, @Field("profit_amount") String upMoney,
                                  @Field("loss_number") String lowNum, @Field("loss_amount") String lowMoney,
                                  @Field("abs") String remark);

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

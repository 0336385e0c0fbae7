package com.renvonor.dh.api;

import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.ApiResponse4;
import com.renvonor.dh.entity.JustPayOrderDetails;
import com.renvonor.dh.entity.Login;
import com.renvonor.dh.entity.OrderCashList;
import com.renvonor.dh.entity.OrderConfirmData;
import com.renvonor.dh.entity.OrderDetails;
import com.renvonor.dh.entity.OrderInfo;
import com.renvonor.dh.entity.OrderPayList;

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
    Call<ApiResponse<OrderInfo>> panelOrders(@Field("token") String token, @Field("v") int v, @Field("type") int type, @Field("code") String code);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderConfirmData>> orderConfirm(@Field("token") String token, @Field("v") int v, @Field("order_id") int orderId, @Field("type") int type);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderConfirmData>> sureArrive(@Field("token") String token, @Field("v") int v, @Field("order_id") int orderId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> orderConfirm2(@Field("token") String token, @Field("order_id") int orderId, @Field("type") int type, @Field("v") String v);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse4> getTime(@Field("token") String token, @Field("v") int v);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderConfirmData>> sureSend(@Field("token") String token, @Field("v") int v, @Field("order_id") String orderId, @Field("time") String time);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> setAuto(@Field("token") String token, @Field("state") String state);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> getAuto(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> rejectOrder(@Field("token") String token, @Field("order_id") int orderId, @Field("type") int type, @Field("reason") String reason, @Field("v") String v);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderPayList>> orderSend(@Field("token") String token, @Field("v") int v, @Field("page") int page, @Field("page_size") int pageSize, @Field("keyword") String keyword, @Field("start") String start, @Field("end") String end, @Field("type") String type);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderCashList>> cashOrder(@Field("token") String token, @Field("v") int v, @Field("page") int page, @Field("page_size") int pageSize, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderDetails>> getOrderDetails(@Field("token") String token, @Field("v") int v, @Field("order_id") int orderId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<JustPayOrderDetails>> justPayOrderDetails(@Field("token") String token, @Field("v") int v, @Field("order_id") int orderId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> applyRefund(@Field("token") String token, @Field("v") int v, @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderCashList>> justPayOrders(@Field("token") String token, @Field("v") int v, @Field("page") int page, @Field("page_size") int pageSize, @Field("keyword") String keyword);
}

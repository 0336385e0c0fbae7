package com.renvonor.dh.api;

import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.Business;
import com.renvonor.dh.entity.CarInfo;
import com.renvonor.dh.entity.FinanceInfo;
import com.renvonor.dh.entity.FinanceList;
import com.renvonor.dh.entity.Login;
import com.renvonor.dh.entity.Printer;
import com.renvonor.dh.entity.PurchaseList;
import com.renvonor.dh.entity.RawGoods;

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
    Call<ApiResponse<RawGoods>> rawGoods(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> rawSettle(@Field("token") String token, @Field("goods") String goods);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<PurchaseList>> purchaseList(@Field("token") String token, @Field("page") int page, @Field("size") int size,
                                                 @Field("keyword") String keyword, @Field("start") String start, @Field("end") String end);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<Business>> getBusiness(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<Business>> setStatus(@Field("token") String token, @Field("status") int status);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<Business>> setSendStatus(@Field("token") String token, @Field("send_status") int sendStatus);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<FinanceInfo>> financeInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<FinanceList>> financeList(@Field("token") String token, @Field("page") int page, @Field("size") int size);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> applyDrawCash(@Field("token") String token, @Field("money") String money);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<CarInfo>> getCarInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> editCarInfo(@Field("token") String token, @Field("car_name") String carName, @Field("car_pic") String carPic,
                                  @Field("brand_id") int brandId, @Field("open_time") String openTime, @Field("manager") String manager,
                                  @Field("phone") String phone, @Field("brand_num") String brandNum, @Field("normal") String normal,
                                  @Field("address") String address, @Field("bank_num") String bankNum, @Field("bank_name") String bankName,
                                  @Field("date") String date, @Field("bus_type") int busType);
}

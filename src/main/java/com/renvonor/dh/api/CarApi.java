package com.renvonor.dh.api;

import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.CellCommission;
import com.renvonor.dh.entity.Goods;
import com.renvonor.dh.entity.GoodsType;
import com.renvonor.dh.entity.Login;
import com.renvonor.dh.entity.Printer;

import java.util.List;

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
    Call<ApiResponse<Goods>> getGoods(@Field("token") String token, @Field("v") int v, @Field("goods_id") String goodsId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<GoodsType>> goodsTypes(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> newAddGoods(@Field("token") String token, @Field("v") int v, @Field("goods_id") String goodsId,
                                  @Field("class_id") int classId, @Field("title") String title, @Field("content") String content,
                                  @Field("image") String image, @Field("images") String images, @Field("spare") String spare,
                                  @Field("spec") String spec, @Field("is_update") boolean isUpdate, @Field("cost") String cost,
                                  @Field("vipprice") String vipPrice, @Field("recommend") int recommend, @Field("stock") String stock,
                                  @Field("storage") String storage, @Field("bar_code") String barCode, @Field("model") String model,
                                  @Field("brand") String brand, @Field("place") String place, @Field("production_lot") String productionLot,
                                  @Field("inventory_waring") String inventoryWaring, @Field("remark") String remark,
                                  @Field("purchase_price") String purchasePrice);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> setGoods(@Field("token") String token, @Field("v") int v, @Field("price") String price,
                               @Field("num") String num, @Field("goods_id") String goodsId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<CellCommission>> cellCommission(@Field("token") String token, @Field("v") int v, @Field("price") String price);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<List<Goods.GoodsBean>>> goodsList(@Field("token") String token, @Field("class_id") int classId,
                                                       @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> newType(@Field("token") String token, @Field("class_name") String className);
}

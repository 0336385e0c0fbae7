/*
 * Declares the app's server calls as a Retrofit interface. Each method sends an HTTP POST whose
 * form-encoded body holds its @Field parameters, and returns a Call that the caller runs to get
 * the parsed answer. Every path is ".", so a method reaches its endpoint only through a Retrofit
 * instance built on that endpoint's BaseUrl address. Every call except login sends a token field.
 * Answers come as ApiResponse with typed data, as a raw ApiResponse whose data has no declared
 * type, or as the separate ApiResponse3, 4 and 5 types.
 */
package com.renvonor.dh.api;

import com.renvonor.dh.entity.ApiResponse;

import com.renvonor.dh.entity.ApiResponse3;
import com.renvonor.dh.entity.ApiResponse4;
import com.renvonor.dh.entity.ApiResponse5;
import com.renvonor.dh.entity.Business;
import com.renvonor.dh.entity.CarInfo;
import com.renvonor.dh.entity.CellCommission;
import com.renvonor.dh.entity.CheckData;
import com.renvonor.dh.entity.CheckGood;
import com.renvonor.dh.entity.CheckListItem;
import com.renvonor.dh.entity.ConfirmCheck;
import com.renvonor.dh.entity.DeskOrder;
import com.renvonor.dh.entity.FinanceInfo;
import com.renvonor.dh.entity.FinanceList;
import com.renvonor.dh.entity.Goods;
import com.renvonor.dh.entity.GoodsType;
import com.renvonor.dh.entity.JustPayOrderDetails;
import com.renvonor.dh.entity.Login;
import com.renvonor.dh.entity.Notice;
import com.renvonor.dh.entity.OrderCashList;
import com.renvonor.dh.entity.OrderConfirmData;
import com.renvonor.dh.entity.OrderDetails;
import com.renvonor.dh.entity.OrderInfo;
import com.renvonor.dh.entity.OrderPayList;
import com.renvonor.dh.entity.PayOrder2;
import com.renvonor.dh.entity.PaySetting;
import com.renvonor.dh.entity.PayUrl;
import com.renvonor.dh.entity.Printer;
import com.renvonor.dh.entity.PurchaseList;
import com.renvonor.dh.entity.RawGoods;
import com.renvonor.dh.entity.User;
import com.renvonor.dh.entity.UserCenter;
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
    /**
     * The only call without a token field; it sends account and password as form fields and
     * returns a Login in data.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<Login>> login(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<Printer>> getPrinter(@Field("token") String token);

    /**
     * bindPrint and editPrint send the same printer fields, but only bindPrint sends key. An int v
     * goes out as its decimal text, e.g. 3 as "3".
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> bindPrint(@Field("token") String token, @Field("v") int v, @Field("sn") String sn, @Field("key") String key, @Field("num") String num);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> editPrint(@Field("token") String token, @Field("v") int v, @Field("sn") String sn, @Field("num") String num);

    /**
     * A String parameter passed as null is left out of the form rather than sent empty; this holds
     * for every String field in this interface.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<CheckListItem>> checkList(@Field("token") String token, @Field("v") int v, @Field("start_time") String startTime,
                                               @Field("end_time") String endTime, @Field("page") int page);

    /**
     * Here v is a String while other calls take an int; on the wire both are text, so "2" and 2
     * send the same field.
     */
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

    /**
     * The answer is ApiResponse5, a type of its own rather than ApiResponse<T>.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse5> getCheckClass(@Field("token") String token, @Field("v") String v, @Field("check_id") String checkId);

    /**
     * Pages the goods of one class within one check; class_id and check_id are Strings, page an
     * int.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<CheckGood>> getCheckGoods(@Field("token") String token, @Field("v") String v, @Field("class_id") String classId,
                                               @Field("check_id") String checkId, @Field("page") int page);

    /**
     * Sends one goods_id's real_number for the check as a String and gets a ConfirmCheck back.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<ConfirmCheck>> confirmCheck(@Field("token") String token, @Field("v") String v, @Field("check_id") String checkId,
                                                 @Field("goods_id") String goodsId, @Field("real_number") String number);

    /**
     * The four totals go as the text given, with nothing here checking or formatting them. The
     * remark parameter is sent under the field name abs.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> createCheck(@Field("token") String token, @Field("v") String v, @Field("check_id") String checkId,
                                  @Field("profit_number") String upNum, @Field("profit_amount") String upMoney,
                                  @Field("loss_number") String lowNum, @Field("loss_amount") String lowMoney,
                                  @Field("abs") String remark);

    /**
     * getGoods, goodsTypes and newAddGoods have no BaseUrl method of the same name, so the
     * Retrofit instance that serves each decides which address it reaches.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<Goods>> getGoods(@Field("token") String token, @Field("v") int v, @Field("goods_id") String goodsId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<GoodsType>> goodsTypes(@Field("token") String token);

    /**
     * The widest form, with 24 fields. is_update goes out as "true" or "false", and class_id and
     * recommend are ints, so they are always sent. Any String passed as null, goods_id for
     * example, is dropped from the form.
     */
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

    /**
     * price and num are Strings, so the server receives exactly the text the caller passes.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> setGoods(@Field("token") String token, @Field("v") int v, @Field("price") String price,
                               @Field("num") String num, @Field("goods_id") String goodsId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<CellCommission>> cellCommission(@Field("token") String token, @Field("v") int v, @Field("price") String price);

    /**
     * data is a bare list of GoodsBean rather than a wrapper object. class_id is always sent;
     * keyword is sent only when not null.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<List<Goods.GoodsBean>>> goodsList(@Field("token") String token, @Field("class_id") int classId,
                                                       @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> newType(@Field("token") String token, @Field("class_name") String className);

    /**
     * Answered by ApiResponse3, whose data is a list of types.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse3> getPayType(@Field("token") String token, @Field("v") String v);

    /**
     * money and the type, pay_type and auth_code fields all go out as Strings; the raw answer
     * carries no typed data.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> justPay(@Field("token") String token, @Field("v") int v, @Field("money") String money,
                              @Field("type_id") String typeId, @Field("type_name") String typeName,
                              @Field("pay_type") String payType, @Field("auth_code") String authCode);

    /**
     * pay_status is an int and id a String; data is a DeskOrder, the same type orderCash and
     * cashierOrder return.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<DeskOrder>> checkPayResult(@Field("token") String token, @Field("pay_status") int payStatus, @Field("id") String id);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<DeskOrder>> orderCash(@Field("token") String token, @Field("v") int v, @Field("order_id") String orderId);

    /**
     * Returns a PayOrder2, unlike checkPayResult, orderCash and cashierOrder, which return a
     * DeskOrder.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<PayOrder2>> deskCash(@Field("token") String token, @Field("v") int v, @Field("money") String money,
                                         @Field("desk_id") String deskId, @Field("title") String title);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<User.Data>> getBase(@Field("token") String token, @Field("v") int v);

    /**
     * Reads a PaySetting; updatePaySetting below writes gather, gather_dev and city and returns
     * only a raw ApiResponse.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<PaySetting>> getPaySetting(@Field("token") String token, @Field("v") String v);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> updatePaySetting(@Field("token") String token, @Field("v") int v, @Field("gather") String gather,
                                       @Field("gather_dev") String gatherDev, @Field("city") String city);

    /**
     * goods is one String field carrying the whole cart, encoded by the caller; rawSettle below
     * does the same.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<DeskOrder>> cashierOrder(@Field("token") String token, @Field("v") int v, @Field("goods") String goods,
                                              @Field("pay_type") String payType, @Field("auth_code") String authCode);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<RawGoods>> rawGoods(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> rawSettle(@Field("token") String token, @Field("goods") String goods);

    /**
     * page and size are ints and always sent. keyword, start and end are dropped when null, so
     * passing null leaves that filter out of the request.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<PurchaseList>> purchaseList(@Field("token") String token, @Field("page") int page, @Field("size") int size,
                                                 @Field("keyword") String keyword, @Field("start") String start, @Field("end") String end);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<Business>> getBusiness(@Field("token") String token);

    /**
     * setStatus and setSendStatus each send one int and return a Business, the type getBusiness
     * reads.
     */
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

    /**
     * money goes as the caller's text; the raw answer has no typed data.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> applyDrawCash(@Field("token") String token, @Field("money") String money);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<CarInfo>> getCarInfo(@Field("token") String token);

    /**
     * brand_id and bus_type are ints and always sent; every other field is a String.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> editCarInfo(@Field("token") String token, @Field("car_name") String carName, @Field("car_pic") String carPic,
                                  @Field("brand_id") int brandId, @Field("open_time") String openTime, @Field("manager") String manager,
                                  @Field("phone") String phone, @Field("brand_num") String brandNum, @Field("normal") String normal,
                                  @Field("address") String address, @Field("bank_num") String bankNum, @Field("bank_name") String bankName,
                                  @Field("date") String date, @Field("bus_type") int busType);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderInfo>> panelOrders(@Field("token") String token, @Field("v") int v, @Field("type") int type, @Field("code") String code);

    /**
     * orderConfirm and sureArrive take order_id as an int, while sureSend and applyRefund take it
     * as a String; the server receives decimal text either way.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderConfirmData>> orderConfirm(@Field("token") String token, @Field("v") int v, @Field("order_id") int orderId, @Field("type") int type);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderConfirmData>> sureArrive(@Field("token") String token, @Field("v") int v, @Field("order_id") int orderId);

    /**
     * Same fields as orderConfirm, but v is a String sent last and the answer has no typed data.
     * Form fields go out in parameter order.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> orderConfirm2(@Field("token") String token, @Field("order_id") int orderId, @Field("type") int type, @Field("v") String v);

    /**
     * Answered by ApiResponse4 rather than ApiResponse<T>.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse4> getTime(@Field("token") String token, @Field("v") int v);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderConfirmData>> sureSend(@Field("token") String token, @Field("v") int v, @Field("order_id") String orderId, @Field("time") String time);

    /**
     * setAuto sends state as a String. getAuto below returns a raw ApiResponse, so whatever it
     * reports sits in untyped data.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> setAuto(@Field("token") String token, @Field("state") String state);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> getAuto(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> rejectOrder(@Field("token") String token, @Field("order_id") int orderId, @Field("type") int type, @Field("reason") String reason, @Field("v") String v);

    /**
     * page and page_size are ints; keyword, start, end and type are Strings that are dropped when
     * null.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderPayList>> orderSend(@Field("token") String token, @Field("v") int v, @Field("page") int page, @Field("page_size") int pageSize, @Field("keyword") String keyword, @Field("start") String start, @Field("end") String end, @Field("type") String type);

    /**
     * cashOrder and justPayOrders take the same fields and both return an OrderCashList.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderCashList>> cashOrder(@Field("token") String token, @Field("v") int v, @Field("page") int page, @Field("page_size") int pageSize, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderDetails>> getOrderDetails(@Field("token") String token, @Field("v") int v, @Field("order_id") int orderId);

    /**
     * Returns a JustPayOrderDetails, a different type from the OrderDetails of getOrderDetails.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<JustPayOrderDetails>> justPayOrderDetails(@Field("token") String token, @Field("v") int v, @Field("order_id") int orderId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> applyRefund(@Field("token") String token, @Field("v") int v, @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<OrderCashList>> justPayOrders(@Field("token") String token, @Field("v") int v, @Field("page") int page, @Field("page_size") int pageSize, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<UserCenter>> userCenter(@Field("token") String token, @Field("v") String v, @Field("user_id") String userId);

    /**
     * loginOut sends only the token; logOff below also sends v.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> loginOut(@Field("token") String token);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse> logOff(@Field("token") String token, @Field("v") int v);

    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<PayUrl>> upgradePay(@Field("token") String token, @Field("v") int v, @Field("level") String level);

    /**
     * As in goodsList, data is a bare list, here of Notice.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ApiResponse<List<Notice>>> noticeList(@Field("token") String token);
}

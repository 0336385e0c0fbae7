/*
 * Shows the details of one order. The launcher passes an order id, an order-type string and an int
 * mode as intent extras. initViews uses the type string and the mode to choose which optional rows
 * of the layout become visible. initDatas then starts one of two asynchronous requests, and its
 * callback fills those rows. Mode 2 loads a direct-payment order through getData2; any other mode
 * loads a regular order and its goods list through getData, which branches on the type field that
 * initViews sets, so it relies on initViews having run first.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.JustPayOrderDetails;
import com.renvonor.dh.entity.OrderDetails;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.RecyclerViewHelper;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.tools.Utils;
import com.renvonor.dh.ui.adapter.OrderDetailsAdapter;
import com.renvonor.dh.widget.TitleManger;

import retrofit2.Call;
import retrofit2.Response;

public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.view_status_bar)
    TextView viewStatusBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.money)
    LinearLayout money;
    @BindView(R.id.goods)
    LinearLayout goods;
    @BindView(R.id.pay)
    LinearLayout pay;
    @BindView(R.id.channel)
    LinearLayout channel;
    @BindView(R.id.type)
    LinearLayout lType;
    @BindView(R.id.pre_time)
    LinearLayout preTime;
    @BindView(R.id.table_no)
    LinearLayout tableNo;
    @BindView(R.id.pre_name)
    LinearLayout preName;
    @BindView(R.id.num)
    LinearLayout num;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;

    @BindView(R.id.tv_pre_time)
    TextView tvPreTime;
    @BindView(R.id.tv_table_no)
    TextView tvTableNo;
    @BindView(R.id.tv_pre_name)
    TextView tvPreName;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_channel)
    TextView tvOrderChannel;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;

    /**
     * Intent extra key for the order id; getData and getData2 both read it with -1 as the fallback
     * when it is absent.
     */
    public static final String ORDER_ID="order_id";

    /**
     * Order-type code copied from the "size" extra in initViews. It chooses the visible rows there
     * and the fields filled in getData, and stays empty until initViews reads the intent.
     */
    private String type="";
    /**
     * Puts orderId under ORDER_ID, the int mode under "type" (2 selects the direct-payment layout
     * and request) and order_type under the key "size", which initViews reads back into the type
     * field.
     */
    public static void actionStart(Context context,int orderId,int type,String order_type) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(ORDER_ID,orderId);
        intent.putExtra("type",type);
        intent.putExtra("size",order_type);
        context.startActivity(intent);
    }
    @Override
    protected void initTitle() {
        TitleManger insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setBack();
        insetance.setTitle("订单详情");
    }

    @Override
    protected void initViews() {
        mImmersionBar
                .transparentStatusBar()
                .statusBarAlpha(0.2f)
                .init();
        // Each branch below only makes rows visible; rows it does not name keep the visibility the
        // layout gives them. For example, "3" shows the type, reservation time, table and name
        // rows, while "4" shows only the type and table rows.
        type=getIntent().getStringExtra("size");
        if (type.equals("0")){
            lType.setVisibility(View.VISIBLE);
            num.setVisibility(View.VISIBLE);
        }
        else if (type.equals("3")){
            lType.setVisibility(View.VISIBLE);
            preTime.setVisibility(View.VISIBLE);
            tableNo.setVisibility(View.VISIBLE);
            preName.setVisibility(View.VISIBLE);
        }else if (type.equals("4")){
            lType.setVisibility(View.VISIBLE);
            tableNo.setVisibility(View.VISIBLE);
        }else if (type.equals("6")){
            lType.setVisibility(View.VISIBLE);
            num.setVisibility(View.VISIBLE);
        }else if (type.equals("7")){
            lType.setVisibility(View.VISIBLE);
            preTime.setVisibility(View.VISIBLE);
            num.setVisibility(View.VISIBLE);
        }else if (getIntent().getIntExtra("type", 1)==2){
            top.setVisibility(View.GONE);
            channel.setVisibility(View.GONE);
            money.setVisibility(View.VISIBLE);
            goods.setVisibility(View.VISIBLE);
            pay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDatas() {
        // Same mode check as initViews with 1 as the default, so only an explicit extra of 2 loads
        // the direct-payment order.
        if (getIntent().getIntExtra("type", 1)==2){
            getData2();
        }else {
            getData();
        }

    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_details;
    }

    /**
     * Requests a regular order asynchronously with userToken, the constant 111 and the order id.
     * The Retrofit callback then writes the reply into the views.
     */
    public void getData() {
        HttpUtil.createRequest("订单详情：", BaseUrl.getInstance().orderDetails())
                .getOrderDetails(userToken, 111, getIntent().getIntExtra(ORDER_ID, -1))
                .enqueue(new retrofit2.Callback<ApiResponse<OrderDetails>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<OrderDetails>> call, Response<ApiResponse<OrderDetails>> response) {
                        ApiResponse<OrderDetails> body = response.body();
                        // Code 1 marks success. Any other code shows the server's message as a
                        // toast and leaves every view as it was.
                        if (body.getCode() == 1) {
                            tvOrderNum.setText(response.body().getData().getOrder().getOrder_no());
                            tvOrderChannel.setText(response.body().getData().getOrder().getOrder_channel());
                            // The pay price is prefixed with a yen sign as text, so a price of
                            // 12.5 shows as ¥12.5.
                            tvPrice.setText("¥" + response.body().getData().getOrder().getPay_price());
                            // Prepending an empty string turns createtime into text before
                            // Utils.getDataYMD formats it.
                            tvOrderTime.setText(Utils.getDataYMD("" + response.body().getData().getOrder().getCreatetime()));
                            tvOrderState.setText(response.body().getData().getOrder().getOrder_status());
                            tvRemarks.setText(response.body().getData().getOrder().getBeizhu());
                            // Fills only the rows that initViews made visible for the same code.
                            // Codes 3, 4, 6 and 7 read their extra values from the nested arr
                            // object and skip them when arr is null, leaving those rows with their
                            // layout text.
                            if (type.equals("0")) {
                                tvOrderType.setText(response.body().getData().getOrder().getOrder_type_str());
                                // Code 0 takes tableware from the order itself, whereas codes 6
                                // and 7 take it from arr.
                                tvNum.setText(response.body().getData().getOrder().getTableware());

                            }else   if (type.equals("3")) {
                                tvOrderType.setText(response.body().getData().getOrder().getOrder_type_str());
                                if (response.body().getData().getOrder().getArr()!=null){
                                    tvPreTime.setText(response.body().getData().getOrder().getArr().getReserve_time());
                                    tvTableNo.setText(response.body().getData().getOrder().getArr().getDesk()+response.body().getData().getOrder().getArr().getNumber());
                                    tvPreName.setText(response.body().getData().getOrder().getArr().getNickname());
                                }

                            } else if (type.equals("4")) {
                                tvOrderType.setText(response.body().getData().getOrder().getOrder_type_str());
                                if (response.body().getData().getOrder().getArr()!=null){
                                    tvTableNo.setText(response.body().getData().getOrder().getArr().getDesk()+response.body().getData().getOrder().getArr().getNumber());
                                }

                            }else if (type.equals("6")) {
                                tvOrderType.setText(response.body().getData().getOrder().getOrder_type_str());
                                if (response.body().getData().getOrder().getArr()!=null){
                                    tvNum.setText(response.body().getData().getOrder().getArr().getTableware());
                                }

                            }else if (type.equals("7")) {
                                tvOrderType.setText(response.body().getData().getOrder().getOrder_type_str());
                                if (response.body().getData().getOrder().getArr()!=null){
                                    tvPreTime.setText(response.body().getData().getOrder().getArr().getReserve_time());
                                    tvNum.setText(response.body().getData().getOrder().getArr().getTableware());
                                }

                            }

                            // A fresh adapter is built for each successful reply and given the
                            // goods list before RecyclerViewHelper.initRecyclerViewV attaches it
                            // to rvOrders.
                            OrderDetailsAdapter adapter = new OrderDetailsAdapter(OrderDetailsActivity.this);
                            adapter.setDatas(body.getData().getGoods());
                            RecyclerViewHelper.initRecyclerViewV(OrderDetailsActivity.this, rvOrders, false, adapter);
                        } else {
                            ToastUtil.showToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<OrderDetails>> call, Throwable e) {
                        Log.e("订单详情：", e.toString());
                        ToastUtil.showToast("网络异常：获取订单详情失败");
                    }
                });
    }

    /**
     * 直接收款订单
     */
    public void getData2() {
        // Direct-payment variant. It takes the token from PreferenceUtils instead of userToken,
        // sends the same constant 111 and order id, and fills the money, goods, pay, number, time
        // and state fields.
        HttpUtil.createRequest("直接收款订单详情", BaseUrl.getInstance().justPayOrderDetails())
                .justPayOrderDetails(PreferenceUtils.getInstance().getUserToken(), 111, getIntent().getIntExtra(ORDER_ID, -1))
                .enqueue(new retrofit2.Callback<ApiResponse<JustPayOrderDetails>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<JustPayOrderDetails>> call, Response<ApiResponse<JustPayOrderDetails>> response) {
                        if (response.body().getCode()==1){
                            tvOrderNum.setText(response.body().getData().getOrder().getOrder_no());
                            // The money value is shown with a currency-unit suffix appended as
                            // text.
                            tvOrderMoney.setText(response.body().getData().getOrder().getMoney()+"元");
                            tvGoodsType.setText(response.body().getData().getOrder().getTitle());
                            tvPayType.setText(response.body().getData().getOrder().getPay_type());
                            tvOrderTime.setText(Utils.getDataYMD(""+response.body().getData().getOrder().getCreatetime()));
                            tvOrderState.setText(response.body().getData().getOrder().getStatus());
                        }else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<JustPayOrderDetails>> call, Throwable e) {
                        Log.e("直接收款订单详情：", e.toString());
                        ToastUtil.showToast("网络异常：获取订单详情失败");
                    }
                });
    }
}

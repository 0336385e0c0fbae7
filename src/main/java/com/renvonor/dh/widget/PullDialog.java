/*
 * Shows one dish for promotion and lets the user set a discounted price and a promoted quantity.
 * initView runs from onCreate and parses the JSON dish. It fills in the picture, name, original
 * price and current quantity, and hooks a watcher on the price field that calls cellPrice, whose
 * answer fills three commission amounts. Pressing the confirm label checks both fields, then posts
 * the price, the quantity and the dish's goods id. On a success code it tells the registered
 * OnCommitSuccessListener and closes; that listener is called directly, so
 * setOnCommitSuccessListener must come before the user confirms.
 */
package com.renvonor.dh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.CellCommission;
import com.renvonor.dh.entity.Dish;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PullDialog extends Dialog {
    private Context context;
    private EditText etPrice;
    private EditText etPull;

    private TextView tvCancel;
    private TextView tvSure;

    private ImageView ivDismiss;
    private ImageView ivDismiss2;
    private LinearLayout layoutTip;
    private ImageView ivGoods;
    private ImageView ivTip;

    private TextView tvName;
    private TextView tvPrice;

    private TextView tvIncome;//车商可收益
    private TextView tvPercentage;//平台所得抽成金
    private TextView tvCommission;
    private TextView tvTxt;
    private TextView tvTxt2;
    private TextView tvYh;
    private TextView tvTg;

    private String data = "{}";
    /**
     * Goods id as text, filled in initView from the parsed dish and sent with the commit request.
     */
    private String gId = "";
    /**
     * Leaves data at its default; use the three-argument form to show a real dish.
     */
    public PullDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * data must hold a Dish as JSON. initView parses it in onCreate, so it has to be passed here,
     * before the dialog is shown; without it the dish is an empty one.
     */
    public PullDialog(Context context, int themeResId,String data) {
        super(context, themeResId);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches this
        // content view.
        setContentView(R.layout.dialog_pull);
        initView();
    }

    private void initView() {
        etPrice = findViewById(R.id.et_price);
        etPull = findViewById(R.id.et_pull);

        ivDismiss = findViewById(R.id.iv_dismiss);
        ivDismiss2 = findViewById(R.id.iv_dismiss2);
        layoutTip = findViewById(R.id.layout_tip);
        ivGoods = findViewById(R.id.iv_goods);
        ivTip = findViewById(R.id.iv_tip);


        tvName = findViewById(R.id.tv_name);
        tvPrice = findViewById(R.id.tv_price);

        tvIncome = findViewById(R.id.tv_income);
        tvPercentage = findViewById(R.id.tv_percentage);
        tvCommission = findViewById(R.id.tv_commission);

        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        tvTxt = findViewById(R.id.txt);
        tvTxt2 = findViewById(R.id.txt2);
        tvYh = findViewById(R.id.txt_yh);
        tvTg = findViewById(R.id.txt_tg);
        ivDismiss.setOnClickListener(onClickListener);
        ivDismiss2.setOnClickListener(onClickListener);
        ivTip.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);
        tvSure.setOnClickListener(onClickListener);

        // Gson builds the Dish from data; a key the JSON lacks leaves that field at its Java
        // default.
        Dish dish = new Gson().fromJson(data, Dish.class);
        // Concatenating with "" turns the id into the string form that the commit request takes.
        gId = dish.getGoodId() + "";
        Glide.with(context).load(dish.getDishPic()).into(ivGoods);
        tvName.setText(dish.getDishName());
        // The original price is kept in the price field and shown with a yuan sign, e.g. 25.0
        // reads "¥ 25.0".
        price = dish.getDishPrice();
        tvPrice.setText("¥ "+price);
        // The quantity already promoted pre-fills the quantity field, so confirming without
        // editing resubmits it; a dish amount of 0 shows "0" and fails the quantity check on
        // confirm.
        num = dish.getDishAmount();
        etPull.setText(num + "");

        // Every edit to the price field sends one commission request, unless the field is now
        // empty. The three amounts show the answer for the price the field now holds.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field sends nothing, so the amounts from the last price typed stay
                // on screen; any other text goes to the server unparsed.
                String s = editable.toString();
                if (!s.isEmpty()){
                    cellPrice(s);
                }
            }
        });

    }


    /**
     * One listener serves all five clickable views and branches on the view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        // Context.getColor, used for the red labels, exists only from API 23, hence the
        // annotation.
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_dismiss:
                case R.id.tv_cancel:
                    dismiss();
                    break;
                // The two image buttons show and hide the tip panel without touching the form.
                case R.id.iv_dismiss2:
                    layoutTip.setVisibility(View.GONE);
                    break;
                case R.id.iv_tip:
                    layoutTip.setVisibility(View.VISIBLE);
                    break;
                // Checks run in this order: empty price, empty quantity, quantity not above zero.
                // Each failure shows a toast, turns its label pair red and sends nothing. A
                // quantity of 0, or one past the int range, gets the same message and colouring as
                // an empty one.
                case R.id.tv_sure:
                    // This local string shadows the price field, so the typed text, not the
                    // original price, is what gets sent.
                    String price = etPrice.getText().toString();
                    if (price.isEmpty()){
                        ToastUtil.showToast("请输入商品优惠价格");
                        tvTxt.setTextColor(context.getColor(R.color.colorRedPay));
                        tvYh.setTextColor(context.getColor(R.color.colorRedPay));
                        return;
                    }
                    String pullNum = etPull.getText().toString();
                    if (pullNum.isEmpty()){
                        ToastUtil.showToast("推广数量至少为1");
                        tvTxt2.setTextColor(context.getColor(R.color.colorRedPay));
                        tvTg.setTextColor(context.getColor(R.color.colorRedPay));
                        return;
                    }
                    int pull;
                    try {
                        pull = Integer.valueOf(pullNum);
                    } catch (NumberFormatException e) {
                        pull = 0;
                    }
                    if (pull > 0){
                        // The quantity is read again from the field; on the UI thread it still
                        // equals pullNum, which passed the check. The token, the typed price and
                        // gId from initView go with it.
                        HttpUtil.createRequest(BaseUrl.getInstance().setGoods())
                                .setGoods(PreferenceUtils.getInstance().getUserToken(), 115,price,etPull.getText().toString(),gId)
                                .enqueue(new Callback<ApiResponse>() {
                                    @Override
                                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                        // Code 1 is success: notify the listener first, then
                                        // close. Any other code shows the server message and
                                        // leaves the dialog open with its input for another try.
                                        if (response.body().getCode() == 1){
                                            ToastUtil.showToast("设置成功");
                                            onCommitSuccessListener.onCommitSuccess();
                                            dismiss();
                                        }else {
                                            ToastUtil.showToast(response.body().getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                                        // A network failure is logged and toasted, and the dialog
                                        // stays open so the user can press confirm again.
                                        Log.e("设置推广",t.toString());
                                        ToastUtil.showToast("网络异常：设置推广失败");
                                    }
                                });
                    }else {
                        ToastUtil.showToast("推广数量至少为1");
                        tvTxt2.setTextColor(context.getColor(R.color.colorRedPay));
                        tvTg.setTextColor(context.getColor(R.color.colorRedPay));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Original price from the dish, shown once in initView.
     */
    private double price = 0;//原价
    private int stock = 0;//商家设置商品总库存
    /**
     * Promoted quantity from the dish, copied into the quantity field at start.
     */
    private int num = 0;//商家设置该商品已上架推广数量
    /**
     * Public, so a caller may also ask for amounts directly; it sends the price text exactly as
     * given. Requests are not cancelled, so several may be in flight while the user types.
     * Retrofit hands each answer back on the main thread, where the price field can be read.
     */
    public void cellPrice(final String preferential){
        HttpUtil.createRequest(BaseUrl.getInstance().cellCommission())
                .cellCommission(PreferenceUtils.getInstance().getUserToken(), 115,preferential)
                .enqueue(new Callback<ApiResponse<CellCommission>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<CellCommission>> call, Response<ApiResponse<CellCommission>> response) {
                        // An answer for a price typed over since is late: a newer one follows.
                        if (!preferential.equals(etPrice.getText().toString())) {
                            return;
                        }
                        // On code 1 each amount is shown with a yuan sign: carMoney goes to the
                        // income view, ptCommission to the percentage view and yhCommission to the
                        // commission view, e.g. carMoney 18.5 reads "¥ 18.5". Other codes toast
                        // the server message and keep the old amounts.
                        if (response.body().getCode() == 1){
                            tvIncome.setText("¥ "+response.body().getData().getCarMoney());
                            tvPercentage.setText("¥ "+response.body().getData().getPtCommission());
                            tvCommission.setText("¥ "+response.body().getData().getYhCommission());
                        }else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<CellCommission>> call, Throwable t) {
                        // A failed call leaves the previous amounts in place, so they may belong
                        // to an earlier price.
                        Log.e("计算佣金",t.toString());
                        ToastUtil.showToast("网络异常：计算失败");
                    }
                });
    }



    /**
     * Set through setOnCommitSuccessListener; null until then.
     */
    private OnCommitSuccessListener onCommitSuccessListener;

    public void setOnCommitSuccessListener(OnCommitSuccessListener onCommitSuccessListener) {
        this.onCommitSuccessListener = onCommitSuccessListener;
    }

    /**
     * Called once per successful commit, just before the dialog closes.
     */
    public interface OnCommitSuccessListener {
        void onCommitSuccess();
    }
}

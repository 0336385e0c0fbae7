/*
 * Shows a checkout dialog that takes an amount, a collection type chip and a payment method, then
 * either hands the order on or charges the customer from a scanned payment code. Opening the
 * dialog loads the collection types into chips and registers a local "pay" receiver. The commit
 * button first checks the merchant's basic profile, then validates the amount and type. Cash goes
 * to CashActivity, and a non-"0" gather setting goes to the commit listener; otherwise the code
 * arrives as scanner-gun keystrokes in a field with the keyboard hidden, or through the "pay"
 * broadcast, and doPay submits it. A pending answer starts getPayResult, which polls every 1.5
 * seconds on the shared timer. Every path that dismisses the dialog calls unRegister first, which
 * stops both the receiver and that polling.
 */
package com.renvonor.dh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.ApiResponse3;
import com.renvonor.dh.entity.DeskOrder;
import com.renvonor.dh.entity.User;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.activity.CashActivity;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers set the listener their flow reaches: onPaySuccessListener for scanned payments, and
 * onCommitSuccessListener when the gather setting is not "0".
 */
public class CollectionsDialog extends Dialog {
    /**
     * Kept as an Activity rather than a plain Context because the timeout tasks call
     * runOnUiThread, and the camera and cash branches start activities from it.
     */
    private Activity context;
    private FlowLayout flow;
    private EditText etCode;
    private EditText etCoin;
    private ImageView ivAliPay;
    private ImageView ivCash;
    private ImageView ivGun;
    private ImageView ivWeChat;
    private LayoutInflater mInflater;
    private LabAdapter labAdapter;
    private OnCommitSuccessListener onCommitSuccessListener;
    private OnPaySuccessListener onPaySuccessListener;
    private PayReceiver receiver;
    private RelativeLayout layoutAlipay;
    private RelativeLayout layoutCash;
    private RelativeLayout layoutLoading;
    private RelativeLayout layoutWay;
    private RelativeLayout layoutWechat;
    /**
     * Shared by the scan timeouts and result polling. getPayResult re-schedules only while this is
     * non-null, so the timeout tasks and unRegister end polling by cancelling and nulling it.
     */
    private Timer timer;
    private TextView tvCollections;
    private TextView tvDate;
    private TextView tvTxt;
    private ImageView ivClear;
    private ImageView ivClose;
    private ImageView ivScan;
    /**
     * Server id of the selected collection type. It is -1 until the types load, and after that the
     * chip clicks keep it in step with name.
     */
    private int id = -1;
    /**
     * Transaction id from a code-2 justPay reply. getPayResult polls with it, and the failure
     * paths reset it to empty.
     */
    private String tId = "";
    private String name = "";
    /**
     * Amount copied from etCoin when commit passes validation. doPay and both listeners use this
     * copy, so the text field is not read again during a payment.
     */
    private String money = "";
    private String payType = "2";// 1：现金，2：微信，3：支付宝
    /**
     * Gather setting from preferences. "0" charges here through a scan; any other value passes
     * amount, type id and name to onCommitSuccessListener instead.
     */
    private String sType = "0";
    private String rType = "0";// 0：扫码枪， 1：手机摄像头
    /**
     * Scanner-gun lock, set when gun mode starts waiting for a code. While it is true, the method,
     * device and clear buttons do nothing, and another commit does not restart the wait.
     */
    private boolean isPay = false;
    /**
     * Latch for etCode's editor action, so that one scanned code triggers one doPay even if the
     * action fires again before the reply.
     */
    private boolean isEdit = false;
    /**
     * idList and itemList run parallel to labList, index for index, so that a chip's title can be
     * mapped back to its id.
     */
    private List<Integer> idList = new ArrayList<>();
    private List<String> itemList = new ArrayList<>();
    private List<ApiResponse3.Type> labList = new ArrayList<>();

    /**
     * Only runOnUiThread and startActivity need the Activity; the theme goes straight to Dialog.
     */
    public CollectionsDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public CollectionsDialog(Activity context, int themeResId, int abc) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_collection);
        initView();
    }

    /**
     * The types arrive asynchronously, so name stays empty and commit is refused with a toast
     * until the request succeeds.
     */
    private void initView() {
        tvDate = findViewById(R.id.tv_date);
        tvTxt = findViewById(R.id.tv_txt);
        tvCollections = findViewById(R.id.tv_collections);
        etCoin = findViewById(R.id.et_coin);
        etCode = findViewById(R.id.et_code);
        ivClose = findViewById(R.id.iv_close);
        ivClear = findViewById(R.id.iv_clear);
        ivWeChat = findViewById(R.id.iv_wechat);
        ivAliPay = findViewById(R.id.iv_alipay);
        ivCash = findViewById(R.id.iv_cash);
        ivGun = findViewById(R.id.iv_gun);
        ivScan = findViewById(R.id.iv_scan);
        flow = findViewById(R.id.flow);
        layoutLoading = findViewById(R.id.layout_loading);
        layoutWay = findViewById(R.id.layout_way);
        layoutWechat = findViewById(R.id.layout_wechat);
        layoutAlipay = findViewById(R.id.layout_alipay);
        layoutCash = findViewById(R.id.layout_cash);
        // The polling timer exists from the start, so a first pending payment can be polled
        // without doPay having to create one.
        timer = new Timer();
        // The receiver accepts a "pay" broadcast carrying a "result" extra and feeds it to doPay.
        // It stays registered until unRegister.
        receiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay");
        // In-app only: another app cannot send the "pay" that charges the customer.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        mInflater = LayoutInflater.from(context);
        // Both modes are read from saved settings on every open. The gun and camera buttons change
        // rType only for this dialog instance and do not save it.
        sType = PreferenceUtils.getInstance().getGather();
        rType = PreferenceUtils.getInstance().getGatherDev();

        ivClose.setOnClickListener(onClickListener);
        ivClear.setOnClickListener(onClickListener);
        ivWeChat.setOnClickListener(onClickListener);
        ivAliPay.setOnClickListener(onClickListener);
        ivCash.setOnClickListener(onClickListener);
        ivGun.setOnClickListener(onClickListener);
        ivScan.setOnClickListener(onClickListener);
        tvTxt.setOnClickListener(onClickListener);
        tvCollections.setOnClickListener(onClickListener);

        // Precision is to the minute, and the label is not refreshed while the dialog stays open.
        long now = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date data = new Date(now);
        String timeStr = simpleDateFormat.format(data);
        tvDate.setText(timeStr);

        // 隐藏系统键盘
        etCode.setInputType(InputType.TYPE_NULL);

        // Any of these actions, including IME_NULL from a hardware Enter key, counts as the end of
        // a scanned code in etCode.
        etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // After a non-empty submit, isEdit stays true until a failure path clears it, so
                // repeated actions for the same code are ignored. An empty field clears it at
                // once, so the next Enter is tried again.
                if (!isEdit) {
                    if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO) {
                        isEdit = true;
                        if (!v.getText().toString().isEmpty())
                            doPay(v.getText().toString());
                        else
                            isEdit = false;
                    }
                }
                // Returning false leaves the event to the default handling as well.
                return false;
            }
        });

        // Type code "110" lists the collection types. On code 1 the first type becomes the default
        // selection and the chips are drawn once.
        HttpUtil.createRequest("CollectionsDialog", BaseUrl.getInstance().getPayType())
                .getPayType(PreferenceUtils.getInstance().getUserToken(), "110")
                .enqueue(new Callback<ApiResponse3>() {
                    @Override
                    public void onResponse(Call<ApiResponse3> call, Response<ApiResponse3> response) {
                        if (response.body().getCode() == 1) {
                            labList.addAll(response.body().getData());
                            // If code 1 comes with an empty list, id stays -1 and name stays
                            // empty, so every commit shows the choose-type toast.
                            if (labList.size() > 0) {
                                id = labList.get(0).getId();
                                name = labList.get(0).getTitle();
                                // The parallel lists are appended to, not replaced. They are
                                // filled once per dialog because this request runs only from
                                // initView.
                                for (int i = 0; i < labList.size(); i++) {
                                    idList.add(labList.get(i).getId());
                                    itemList.add(labList.get(i).getTitle());
                                }
                                labDisplay();
                            }
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse3> call, Throwable t) {
                        Log.e("CollectionsDialog", t.toString());
                        ToastUtil.showToast("网络异常：获取收款类型失败");
                    }
                });
    }

    /**
     * Submits the scanned code with the committed amount, type and method, then acts on the reply
     * code: 1 means paid, 0 failed, 2 pending, and anything else is a rejection with a message.
     */
    private void doPay(String result) {
        // The scan timeout ends the polling timer; this payment's result is polled on a new one.
        if (timer == null)
            timer = new Timer();

        // Channel "0" selects the justPayYl base URL and any other channel the plain justPay one.
        // The fixed 113 is sent the same way getPayResult sends it.
        HttpUtil.createRequest("CollectionsDialog", PreferenceUtils.getInstance().getChannel().equals("0") ? BaseUrl.getInstance().justPayYl() : BaseUrl.getInstance().justPay())
                .justPay(PreferenceUtils.getInstance().getUserToken(), 113, money, id + "", name, payType, result)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // Paid at once. The order number and pay type come from the reply's data
                        // parsed as JSON. If parsing throws, the listener is skipped, but the
                        // success dialog still shows and the dialog closes.
                        if (response.body().getCode() == 1) {
                            layoutLoading.setVisibility(View.GONE);
                            try {
                                JSONObject json = new JSONObject(response.body().getData().toString());
                                String no = json.getString("order_no");
                                String type = json.getString("pay_type");
                                onPaySuccessListener.onPaySuccess(money, no, name, type);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            new PaySuccessDialog(context, R.style.MyDialog).show();
                            unRegister();
                            dismiss();
                        } else if (response.body().getCode() == 0) {
                            layoutLoading.setVisibility(View.GONE);
                            new PayFailDialog(context, R.style.MyDialog).show();
                            unRegister();
                            dismiss();
                        } else if (response.body().getCode() == 2) {
                            try {
                                JSONObject json = new JSONObject(response.body().getData().toString());
                                tId = json.getString("id");
                                if (tId == null || tId.isEmpty()) {
                                    layoutLoading.setVisibility(View.GONE);
                                    tId = "";
                                    ToastUtil.showToast("未获取到支付订单信息");
                                    // Only gun mode set isPay and focused etCode, so only gun mode
                                    // needs this undone; camera mode just hides the loading layer.
                                    if (rType.equals("0")) {
                                        etCode.setText("");
                                        etCode.setFocusable(false);
                                        isPay = false;
                                        isEdit = false;
                                    }
                                } else {
                                    // 提交成功，但不知道是否真正添加成功，要等待查询结果
                                    getPayResult();
                                }
                            } catch (Exception ex) {
                                Log.e("订单支付-异常", ex.toString());
                                ToastUtil.showToast("订单支付异常");
                                ex.printStackTrace();
                            }
                        } else {
                            // Other codes are business errors. The server message is shown and gun
                            // mode is reset so the cashier can scan again.
                            layoutLoading.setVisibility(View.GONE);
                            tId = "";
                            if (rType.equals("0")) {
                                etCode.setText("");
                                etCode.setFocusable(false);
                                isPay = false;
                                isEdit = false;
                            }
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // A network failure resets the same way as a business error. Nothing is
                        // retried, so the customer's code has to be scanned again.
                        layoutLoading.setVisibility(View.GONE);
                        tId = "";
                        if (rType.equals("0")) {
                            etCode.setText("");
                            etCode.setFocusable(false);
                            isPay = false;
                            isEdit = false;
                        }
                        Log.e("CollectionsDialog", t.toString());
                        ToastUtil.showToast("网络异常：收款失败");
                    }
                });
    }

    /**
     * Draws one chip per type into the flow layout and highlights the chip whose title equals
     * name. It only appends views, so a redraw must clear flow first, as the click handler does.
     */
    private void labDisplay() {
        for (int i = 0; i < itemList.size(); i++) {
            final TextView tv = (TextView) mInflater.inflate(
                    R.layout.item_text_type, flow, false);
            // Captured per chip so that its click knows which title it stands for.
            final String str = itemList.get(i);

            if (name.equals(str)) {
                tv.setBackground(context.getDrawable(R.drawable.bg_tv_red));
                tv.setTextColor(context.getColor(R.color.colorWhite));
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    name = str;
                    // 找到对应的类型id
                    int index = itemList.indexOf(name);
                    id = idList.get(index);

                    // 重新绘制
                    flow.removeAllViews();
                    labDisplay();
                }
            });
            tv.setText(str);
            flow.addView(tv);
        }
    }

    /**
     * One listener serves every button and dispatches on view id. The selection and clear buttons
     * are ignored while isPay holds a gun-mode payment.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_alipay:// 支付宝
                    // Each method button ticks its own icon and unticks the other two, which keeps
                    // payType and the icons in step. Tapping the current method does nothing.
                    if (!isPay && !payType.equals("3")) {
                        payType = "3";
                        ivCash.setImageResource(R.mipmap.icon_weigouxuan);
                        ivAliPay.setImageResource(R.mipmap.icon_gouxuan);
                        ivWeChat.setImageResource(R.mipmap.icon_weigouxuan);
                    }
                    break;
                case R.id.iv_cash:// 现金
                    if (!isPay && !payType.equals("1")) {
                        payType = "1";
                        ivCash.setImageResource(R.mipmap.icon_gouxuan);
                        ivAliPay.setImageResource(R.mipmap.icon_weigouxuan);
                        ivWeChat.setImageResource(R.mipmap.icon_weigouxuan);
                    }
                    break;
                case R.id.iv_clear:
                    if (!isPay)
                        etCoin.setText("");
                    break;
                // Closing mid-payment also stops polling, so a pending result is not reported
                // afterwards.
                case R.id.iv_close:
                    unRegister();
                    dismiss();
                    break;
                case R.id.iv_gun:// 扫码枪
                    // The device buttons swap the tick between gun and camera the same way the
                    // method buttons do.
                    if (!isPay && !rType.equals("0")) {
                        rType = "0";
                        ivGun.setImageResource(R.mipmap.icon_gouxuan);
                        ivScan.setImageResource(R.mipmap.icon_weigouxuan);
                    }
                    break;
                case R.id.iv_scan:// 摄像头
                    if (!isPay && !rType.equals("1")) {
                        rType = "1";
                        ivScan.setImageResource(R.mipmap.icon_gouxuan);
                        ivGun.setImageResource(R.mipmap.icon_weigouxuan);
                    }
                    break;
                case R.id.iv_wechat:// 微信
                    if (!isPay && !payType.equals("2")) {
                        payType = "2";
                        ivCash.setImageResource(R.mipmap.icon_weigouxuan);
                        ivWeChat.setImageResource(R.mipmap.icon_gouxuan);
                        ivAliPay.setImageResource(R.mipmap.icon_weigouxuan);
                    }
                    break;
                // Commit first checks the merchant profile (code 112), then validates and routes
                // by payType, sType and rType. Each tap sends a new profile request.
                case R.id.tv_collections:
                    HttpUtil.createRequest(BaseUrl.getInstance().getBase())
                            .getBase(PreferenceUtils.getInstance().getUserToken(), 112)
                            .enqueue(new Callback<ApiResponse<User.Data>>() {
                                @Override
                                public void onResponse(Call<ApiResponse<User.Data>> call, Response<ApiResponse<User.Data>> response) {
                                    if (response.body().getCode() == 1) {
                                        // Each missing profile part appends its digit. For
                                        // example, missing car and into gives "13", which
                                        // HomeDialog receives together with the run type id.
                                        String tips = "";// 缺失基本信息
                                        if (!response.body().getData().getCar().isTrue())
                                            tips = tips + "1";
                                        if (!response.body().getData().getGoods().isTrue())
                                            tips = tips + "2";
                                        if (!response.body().getData().getInto().isTrue())
                                            tips = tips + "3";
                                        String type = response.body().getData().getInto().getRun_type_id() + "";
                                        if (!tips.equals("")) {
                                            new HomeDialog(context, R.style.MyDialog, tips, type).show();
                                        } else {
                                            // The amount is read only here, so editing etCoin
                                            // later does not change a payment already started.
                                            money = etCoin.getText().toString().trim();
                                            // Empty text and a lone "." are refused. Other text is
                                            // not checked here and is parsed as a number only on
                                            // the cash path.
                                            if (money.isEmpty() || money.equals(".")) {
                                                ToastUtil.showToast("请输入收款金额");
                                                isPay = false;
                                                return;
                                            }

                                            if (name.isEmpty()) {
                                                ToastUtil.showToast("请选择收款类型");
                                                isPay = false;
                                                return;
                                            }

                                            // 现金支付
                                            if (payType.equals("1")) {
                                                // Cash leaves this dialog: CashActivity gets mode 2,
                                                // the parsed amount, an empty string, the type id
                                                // and the name.
                                                CashActivity.actionStart(context, 2, Double.parseDouble(money), "", id + "", name);
                                                unRegister();
                                                dismiss();
                                            } else {
                                                // 直接上传订单
                                                if (sType.equals("0")) {
                                                    // 判断支付设备
                                                    if (rType.equals("1")) {
                                                        // Camera mode shows loading for at most 40 seconds.
                                                        // The timeout cancels and nulls the shared timer,
                                                        // which also stops any polling started by then.
                                                        layoutLoading.setVisibility(View.VISIBLE);
                                                        TimerTask task = new TimerTask() {
                                                            @Override
                                                            public void run() {
                                                                context.runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        if (timer != null) {
                                                                            timer.cancel();
                                                                        }
                                                                        timer = null;
                                                                        layoutLoading.setVisibility(View.GONE);
                                                                    }
                                                                });
                                                            }
                                                        };
                                                        // 40 * 1000 is 40,000 ms. The task runs on its own
                                                        // Timer, not the shared one, so cancelling the
                                                        // shared timer does not cancel the timeout.
                                                        new Timer().schedule(task, 40 * 1000);

                                                        // 打开扫码
                                                        Intent result = new Intent(context, CaptureActivity.class);
                                                        result.putExtra("type", 1);
                                                        // Starts the camera scanner with type 1. This branch
                                                        // then waits; doPay runs only when PayReceiver gets
                                                        // a "pay" result.
                                                        context.startActivity(result);
                                                    } else {
                                                        // 避免多次提交
                                                        if (!isPay) {
                                                            // Gun mode makes etCode focusable and focused, so
                                                            // the gun's keystrokes land in it and end in the
                                                            // editor action above.
                                                            isPay = true;
                                                            etCode.setFocusable(true);
                                                            etCode.setFocusableInTouchMode(true);
                                                            etCode.requestFocus();
                                                            layoutLoading.setVisibility(View.VISIBLE);
                                                            // 一定要加这个，避免扫码机故障时，卡太久
                                                            TimerTask task = new TimerTask() {
                                                                @Override
                                                                public void run() {
                                                                    context.runOnUiThread(new Runnable() {
                                                                        public void run() {
                                                                            if (timer != null) {
                                                                                timer.cancel();
                                                                            }
                                                                            timer = null;
                                                                            layoutLoading.setVisibility(View.GONE);
                                                                            etCode.setFocusable(false);
                                                                            isPay = false;
                                                                        }
                                                                    });
                                                                }
                                                            };
                                                            new Timer().schedule(task, 40 * 1000);
                                                        }
                                                    }
                                                } else {
                                                    // With a non-"0" gather setting nothing is charged
                                                    // here. The listener receives amount, type id and
                                                    // name, and the dialog closes.
                                                    onCommitSuccessListener.onCommitSuccess(money, id + "", name);
                                                    unRegister();
                                                    dismiss();
                                                }
                                            }
                                        }
                                    } else {
                                        ToastUtil.showToast(response.body().getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse<User.Data>> call, Throwable t) {
                                    Log.e("基本信息是否完善", t.toString());
                                    ToastUtil.showToast("网络异常:获取基本信息失败");
                                }
                            });
                    break;
            }
        }
    };

    /**
     * RecyclerView adapter over the same type objects. It tracks selection in each item's select
     * flag (0 means off, anything else means on) rather than by name.
     */
    private class LabAdapter extends RecyclerView.Adapter<LabAdapter.MyViewHolder> {
        private Context mContext;
        private List<ApiResponse3.Type> mList;

        public LabAdapter(Context context) {
            mList = new ArrayList<>();
            mContext = context;
        }

        /**
         * Replaces the list reference without notifying, so the caller must refresh the view.
         */
        public void setData(List<ApiResponse3.Type> mList) {
            this.mList = mList;
        }

        @Override
        public LabAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            return new LabAdapter.MyViewHolder(inflater.inflate(R.layout.item_goods_type, parent, false));
        }

        @Override
        public void onBindViewHolder(LabAdapter.MyViewHolder holder, final int position) {
            String str = mList.get(position).getTitle();
            holder.tvLab.setText(str);

            // The flag alone decides the colours: gray with black text when off, red with white
            // text when on.
            if (mList.get(position).getSelect() == 0) {
                holder.tvLab.setTextColor(context.getColor(R.color.colorBlack));
                holder.tvLab.setBackground(context.getDrawable(R.drawable.bg_circle_gray));
            } else {
                holder.tvLab.setTextColor(context.getColor(R.color.colorWhite));
                holder.tvLab.setBackground(context.getDrawable(R.drawable.bg_tv_red));
            }

            holder.tvLab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an unselected item reacts. It turns on, the item whose id equals the
                    // current id turns off, and id and name move to the tapped item; a full rebind
                    // then repaints every chip.
                    if (mList.get(position).getSelect() == 0) {
                        mList.get(position).setSelect(1);
                        for (int i = 0; i < mList.size(); i++) {
                            // Stops at the first id match, so any later item with the same id
                            // keeps its flag.
                            if (mList.get(i).getId() == id) {
                                mList.get(i).setSelect(0);
                                break;
                            }
                        }

                        id = mList.get(position).getId();
                        name = mList.get(position).getTitle();
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvLab;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvLab = itemView.findViewById(R.id.tv_type);
            }
        }
    }

    /**
     * Polls the pending transaction tId and closes the dialog on a final answer. Code 2 and
     * network failures schedule another call 1.5 seconds later on the shared timer. Polling
     * therefore continues until a final code arrives or the timer is nulled by a timeout or
     * unRegister; with 1.5-second gaps, no more than about 26 polls fit into a 40-second window.
     */
    public void getPayResult() {
        HttpUtil.createRequest("CollectionsDialog", PreferenceUtils.getInstance().getChannel().equals("0") ? BaseUrl.getInstance().checkPayResultYl2() : BaseUrl.getInstance().checkPayResult())
                .checkPayResult(PreferenceUtils.getInstance().getUserToken(), 113, tId)
                .enqueue(new Callback<ApiResponse<DeskOrder>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<DeskOrder>> call, Response<ApiResponse<DeskOrder>> response) {
                        // On success the receiver is dropped first, so a late "pay" broadcast is
                        // no longer received. The dialog then closes and shows PaySuccessDialog
                        // with the extra argument 1.
                        if (response.body().getCode() == 1) {
                            layoutLoading.setVisibility(View.GONE);
                            unRegister();
                            try {
                                String no = response.body().getData().getOrder_no();
                                String type = response.body().getData().getPay_type();
                                onPaySuccessListener.onPaySuccess(money, no, name, type);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            dismiss();
                            new PaySuccessDialog(context, R.style.MyDialog, 1).show();
                        } else if (response.body().getCode() == 0) {
                            // Code 0 is a final failure: polling ends and PayFailDialog shows with
                            // the extra argument 1.
                            layoutLoading.setVisibility(View.GONE);
                            unRegister();
                            dismiss();
                            new PayFailDialog(context, R.style.MyDialog, 1).show();
                        } else if (response.body().getCode() == 2) {
                            // Still pending. The retry runs on the Timer's thread and only issues
                            // the next request; its reply comes back through this same callback.
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    getPayResult();
                                }
                            };
                            // A null timer means the timeout or unRegister has ended polling, so
                            // no retry is scheduled.
                            if (timer != null)
                                timer.schedule(task, 1500);
                        } else {
                            // A reply outside 0, 1 and 2 ends polling with the server message and
                            // resets gun mode.
                            layoutLoading.setVisibility(View.GONE);
                            tId = "";
                            if (rType.equals("0")) {
                                etCode.setText("");
                                etCode.setFocusable(false);
                                isPay = false;
                                isEdit = false;
                            }
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<DeskOrder>> call, Throwable t) {
                        // Network errors are retried the same way as pending replies, so a brief
                        // outage does not lose the payment result.
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                getPayResult();
                            }
                        };
                        if (timer != null)
                            timer.schedule(task, 1500);
                        Log.e("CollectionsDialog", t.toString());
                    }
                });
    }

    public void setOnCommitSuccessListener(OnCommitSuccessListener onCommitSuccessListener) {
        this.onCommitSuccessListener = onCommitSuccessListener;
    }

    /**
     * goods receives the type id as a string, and name receives the type title.
     */
    public interface OnCommitSuccessListener {
        public void onCommitSuccess(String money, String goods, String name);
    }

    public void setOnPaySuccessListener(OnPaySuccessListener onPaySuccessListener) {
        this.onPaySuccessListener = onPaySuccessListener;
    }

    /**
     * desc receives the type name; no and type come from the server reply.
     */
    public interface OnPaySuccessListener {
        void onPaySuccess(String money, String no, String desc, String type);
    }

    /**
     * Declared as an inner class so that it can reach doPay of the dialog that registered it.
     */
    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("result");
            // Null or empty results are dropped. Any other result goes straight to doPay, which
            // does not look at isPay or isEdit.
            if (result != null && !result.isEmpty()) {
                doPay(result);
            }
        }
    }

    /**
     * Also ends the result polling, so a closed dialog polls no more. Safe to call twice: its own paths call it
     * before dismiss(), and the host calls it again on the dismiss.
     */
    public void unRegister() {
        // Nulling receiver makes a later call skip unregistering.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
        // Nulling the timer also tells pending getPayResult replies not to schedule again, and
        // makes the next doPay create a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

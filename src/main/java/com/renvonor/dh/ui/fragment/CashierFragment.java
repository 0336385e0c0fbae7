/*
 * Keeps a category list, the full goods list and a cart mapping goods id to quantity, and redraws
 * the category column, the goods column and the cart totals from them after each change. Data
 * arrives in two chained requests: categories first, then every goods item, which is split by the
 * chosen category locally. The cart grows from row taps, from codes typed into etCode, and from
 * camera results that arrive as broadcasts. Hanging up pushes a copy of the cart onto a stack.
 * Settling sends the cart to the server as an order, empties it once the order is accepted, and
 * opens the cash or online pay screen.
 */
package com.renvonor.dh.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.app.DiningCarAPP;
import com.renvonor.dh.bluetoothprinter.PrinterCommand;
import com.renvonor.dh.callback.ShopCartImp;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.DeskOrder;
import com.renvonor.dh.entity.Goods;
import com.renvonor.dh.entity.GoodsType;
import com.renvonor.dh.entity.PaySetting;
import com.renvonor.dh.service.BluetoothService;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.RecyclerViewHelper;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.activity.CashActivity;
import com.renvonor.dh.ui.activity.PayActivity;
import com.renvonor.dh.widget.CollectionsDialog;
import com.renvonor.dh.widget.PayWayDialog;
import com.renvonor.dh.widget.QrCodeDialog;
import com.rt.printerlibrary.cmd.EscFactory;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cashier (收银) page: the goods of each category into a cart, by tap or by scanning their bar
 * code; the cart is settled through PayWayDialog in cash (CashActivity) or online (PayActivity),
 * or hung up and taken back. It also collects a sum directly (CollectionsDialog), shows the shop's
 * collection QR and opens the cash box.
 */
public class CashierFragment extends BaseFragment implements ShopCartImp {
    @BindView(R.id.left_menu)
    RecyclerView leftMenu;
    @BindView(R.id.right_menu)
    RecyclerView rightMenu;
    @BindView(R.id.shopping_cart_total_tv)
    TextView shoppingCartTotalTv;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.right_menu_tv)
    TextView headerView;
    @BindView(R.id.right_menu_item)
    LinearLayout headerLayout;
    @BindView(R.id.shopping_cart)
    ImageView shoppingCart;
    @BindView(R.id.shopping_cart_layout)
    FrameLayout shopingCartLayout;
    @BindView(R.id.shopping_cart_total_num)
    TextView shoppingCartTotalNum;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @BindView(R.id.layout_scanning)
    LinearLayout layoutScanning;
    @BindView(R.id.layout_scan)
    LinearLayout layoutScan;

    /**
     * Categories from the server. typeIndex points into this list and is not reset when the list
     * is reloaded, so showGoods checks it against the size.
     */
    private final List<GoodsType.Classes> types = new ArrayList<>();
    private final List<Goods.GoodsBean> allGoods = new ArrayList<>();
    /**
     * The goods of the chosen category, a filtered subset of allGoods. goodsAdapter renders it,
     * and add and remove index into it by row position.
     */
    private final List<Goods.GoodsBean> shown = new ArrayList<>();
    /** Goods id to quantity, in the order added. */
    private final LinkedHashMap<Integer, Integer> cart = new LinkedHashMap<>();
    /**
     * Hung-up carts kept as a stack: hanging up pushes a copy, and taking one back pops the last
     * and merges it into the current cart.
     */
    private final List<LinkedHashMap<Integer, Integer>> hung = new ArrayList<>();
    /**
     * Index into types of the chosen category, starting at the first.
     */
    private int typeIndex = 0;
    /** Set while the camera scans a bar code for the cart, so other screens' scans are not taken. */
    private boolean scanning;
    /** The pay type (2 WeChat, 3 Alipay) of the cart while the camera reads the customer's code for it. */
    private String cameraPay;
    private BaseQuickAdapter<GoodsType.Classes, BaseViewHolder> typeAdapter;
    private BaseQuickAdapter<Goods.GoodsBean, BaseViewHolder> goodsAdapter;
    /**
     * Takes bar codes the camera read, from the global addGood broadcast. The scanning flag is
     * cleared at once, so one scan adds at most one item.
     */
    private final BroadcastReceiver codeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (scanning && intent.getStringExtra("result") != null) {
                scanning = false;
                etCode.setText(intent.getStringExtra("result"));
                addByCode(intent.getStringExtra("result"));
            }
        }
    };
    /** The customer's code the camera read for the cart pays it, as a code typed by the scan gun does. */
    private final BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // cameraPay is cleared once the order is started, so a later pay broadcast does not
            // order the cart a second time.
            if (cameraPay != null && intent.getStringExtra("result") != null) {
                order(cameraPay, intent.getStringExtra("result"));
                cameraPay = null;
            }
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_cashier;
    }

    @Override
    protected void initViews() {
        // A category row is orange when its position in types equals typeIndex, black otherwise.
        typeAdapter = new BaseQuickAdapter<GoodsType.Classes, BaseViewHolder>(R.layout.item_cashier_type, types) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsType.Classes item) {
                helper.setText(R.id.tv_type, item.getClass_name())
                        .setTextColor(R.id.tv_type, mContext.getColor(types.indexOf(item) == typeIndex ? R.color.colorOrange : R.color.colorBlack));
            }
        };
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the index changes. showGoods refilters from allGoods and redraws both
                // columns, which moves the highlight.
                typeIndex = position;
                showGoods();
            }
        });
        RecyclerViewHelper.initRecyclerViewV(getActivity(), leftMenu, false, typeAdapter);
        goodsAdapter = new BaseQuickAdapter<Goods.GoodsBean, BaseViewHolder>(R.layout.item_cashier_goods, shown) {
            @Override
            protected void convert(BaseViewHolder helper, Goods.GoodsBean item) {
                // Counts are looked up in the cart by goods id, so they survive switching
                // categories. Goods not in the cart show an empty count.
                Integer count = cart.get(item.getGoods_id());
                helper.setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_price, "¥ " + item.getCost())
                        .setText(R.id.tv_count, count == null ? "" : count + "")
                        .addOnClickListener(R.id.tv_add, R.id.tv_minus);
            }
        };
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_add) {
                    add(view, position);
                } else {
                    remove(view, position);
                }
            }
        });
        RecyclerViewHelper.initRecyclerViewV(getActivity(), rightMenu, false, goodsAdapter);
        // A non-blank code entered in etCode is looked up and the scan overlay is closed.
        // Returning false leaves the editor action to its default handling.
        etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!v.getText().toString().trim().isEmpty()) {
                    addByCode(v.getText().toString().trim());
                    layoutScanning.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // codeReceiver listens on the activity for addGood, while payReceiver listens through the
        // local broadcast manager for pay. onDestroyView unregisters both, so they live as long as
        // the view.
        getActivity().registerReceiver(codeReceiver, new IntentFilter("addGood"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(payReceiver, new IntentFilter("pay"));
        // Draws zero totals before any goods have loaded.
        showCart();
    }

    @Override
    protected void initDatas() {
        getData();
    }

    /** Coming back to the page brings the goods up to date (menu management may have changed them). */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed keeps this from firing before the view exists, since the hint can come
        // earlier. The first load comes from initDatas instead.
        if (isVisibleToUser && isResumed()) {
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(codeReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(payReceiver);
        super.onDestroyView();
    }

    private void getData() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().classList()).goodsTypes(userToken)
                .enqueue(new Callback<ApiResponse<GoodsType>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<GoodsType>> call, Response<ApiResponse<GoodsType>> response) {
                        // headerView is nulled once the view is unbound, so a late reply is
                        // ignored. A non-1 code is ignored without a message.
                        if (response.body().getCode() == 1 && headerView != null) {
                            types.clear();
                            types.addAll(response.body().getData().getClasses());
                            // Goods are requested only after the categories have loaded, so
                            // showGoods has the categories it filters by.
                            getGoods();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<GoodsType>> call, Throwable t) {
                        ToastUtil.showToast("网络异常:商品分类获取失败");
                    }
                });
    }

    private void getGoods() {
        // Class id 0 with an empty keyword asks for every goods item; the split by category
        // happens locally in showGoods.
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().goodsList()).goodsList(userToken, 0, "")
                .enqueue(new Callback<ApiResponse<List<Goods.GoodsBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<List<Goods.GoodsBean>>> call, Response<ApiResponse<List<Goods.GoodsBean>>> response) {
                        if (response.body().getCode() == 1 && headerView != null) {
                            allGoods.clear();
                            allGoods.addAll(response.body().getData());
                            showGoods();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<List<Goods.GoodsBean>>> call, Throwable t) {
                        ToastUtil.showToast("网络异常:商品获取失败");
                    }
                });
    }

    /** The goods of the chosen category on the right. */
    private void showGoods() {
        shown.clear();
        // When typeIndex is past a shorter reloaded list, no goods are shown and the header keeps
        // its old text.
        if (typeIndex < types.size()) {
            headerView.setText(types.get(typeIndex).getClass_name());
            for (Goods.GoodsBean goods : allGoods) {
                if (goods.getClass_id() == types.get(typeIndex).getClass_id()) {
                    shown.add(goods);
                }
            }
        }
        // Both columns are redrawn: the categories for the highlight, the goods for the new rows.
        typeAdapter.notifyDataSetChanged();
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void add(View itemView, int position) {
        int id = shown.get(position).getGoods_id();
        // A first tap stores 1; a second stores 2.
        cart.put(id, cart.containsKey(id) ? cart.get(id) + 1 : 1);
        showCart();
    }

    @Override
    public void remove(View itemView, int position) {
        int id = shown.get(position).getGoods_id();
        // A count of 2 drops to 1. A count of 1, or goods not in the cart, removes the entry, so
        // the cart never holds a zero count.
        if (cart.containsKey(id) && cart.get(id) > 1) {
            cart.put(id, cart.get(id) - 1);
        } else {
            cart.remove(id);
        }
        showCart();
    }

    /**
     * Linear search of allGoods. Returns null when the id is not in the current goods list.
     */
    private Goods.GoodsBean find(int goodsId) {
        for (Goods.GoodsBean goods : allGoods) {
            if (goods.getGoods_id() == goodsId) {
                return goods;
            }
        }
        return null;
    }

    /** The cart's count and sum below, the hung-up carts' count above. */
    private void showCart() {
        int count = 0;
        double total = 0;
        for (Map.Entry<Integer, Integer> line : cart.entrySet()) {
            Goods.GoodsBean goods = find(line.getKey());
            count += line.getValue();
            // A cart line whose goods are missing from allGoods adds to the count but not to the
            // sum. For example, 2 × 3.50 and 1 × 1.00 give a count of 3 and ¥ 8.00.
            total += goods == null ? 0 : Double.parseDouble(goods.getCost()) * line.getValue();
        }
        shoppingCartTotalNum.setText(count + "");
        shoppingCartTotalNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        shoppingCartTotalTv.setText(String.format("¥ %.2f", total));
        tvOrderNum.setText(hung.size() + "");
        // Redraws the goods rows so their counts match the cart.
        goodsAdapter.notifyDataSetChanged();
    }

    /** A scanned or typed bar code puts its goods into the cart. */
    private void addByCode(String code) {
        // The first goods with a matching bar code wins. The input is cleared only on a match, so
        // an unknown code stays visible next to the not-found toast.
        for (Goods.GoodsBean goods : allGoods) {
            if (code.equals(goods.getBar_code())) {
                cart.put(goods.getGoods_id(), cart.containsKey(goods.getGoods_id()) ? cart.get(goods.getGoods_id()) + 1 : 1);
                showCart();
                etCode.setText("");
                return;
            }
        }
        ToastUtil.showToast("未找到该商品");
    }

    @OnClick({R.id.tv_settlement, R.id.tv_pay, R.id.layout_scanning, R.id.layout_scan, R.id.tv_text, R.id.tv_text2,
            R.id.tv_coll_order, R.id.tv_hang_up, R.id.tv_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_settlement:
            case R.id.tv_pay:
                settle();
                break;
            case R.id.layout_scan:
                // With gather device 0 the overlay opens with focus in etCode. Any other value
                // opens the camera with type 3 and sets scanning, so codeReceiver takes the
                // result.
                if (PreferenceUtils.getInstance().getGatherDev().equals("0")) {
                    etCode.setText("");
                    etCode.requestFocus();
                    layoutScanning.setVisibility(View.VISIBLE);
                } else {
                    scanning = true;
                    startActivity(new Intent(getActivity(), CaptureActivity.class).putExtra("type", 3));
                }
                break;
            case R.id.layout_scanning:
                layoutScanning.setVisibility(View.GONE);
                break;
            case R.id.tv_hang_up:
                if (cart.isEmpty()) {
                    ToastUtil.showToast("购物车为空");
                } else {
                    // A copy is pushed, so clearing the cart afterwards leaves the hung-up cart
                    // intact.
                    hung.add(new LinkedHashMap<>(cart));
                    cart.clear();
                    showCart();
                }
                break;
            case R.id.tv_text:
                if (hung.isEmpty()) {
                    ToastUtil.showToast("暂无挂单");
                } else {
                    // Pops the most recent hung-up cart and adds its quantities onto the current
                    // cart instead of replacing it. For example, cart {7:1} plus hung {7:2, 9:1}
                    // becomes {7:3, 9:1}.
                    for (Map.Entry<Integer, Integer> line : hung.remove(hung.size() - 1).entrySet()) {
                        cart.put(line.getKey(), (cart.containsKey(line.getKey()) ? cart.get(line.getKey()) : 0) + line.getValue());
                    }
                    showCart();
                }
                break;
            case R.id.tv_text2:
                showQr();
                break;
            case R.id.tv_coll_order:
                collect();
                break;
            case R.id.tv_open:
                // As CashActivity does: the drawer kick and the Bluetooth printer's init, sent only when it is connected.
                BluetoothService service = DiningCarAPP.mService;
                if (service != null && service.getState() == BluetoothService.STATE_CONNECTED) {
                    service.write(new EscFactory().create().getOpenMoneyBoxCmd());
                    service.write(PrinterCommand.POS_Set_PrtInit());
                }
                break;
        }
    }

    /** The cart is paid the way PayWayDialog is told (with the pay settings deciding whether it waits for a scanned code). */
    private void settle() {
        if (cart.isEmpty()) {
            // With nothing to settle, no dialog opens.
            ToastUtil.showToast("请先添加商品");
            return;
        }
        // The dialog is given the gather and gather-device preferences, the same two settings the
        // branch below reads.
        final PayWayDialog dialog = new PayWayDialog(getActivity(), R.style.MyDialog,
                PreferenceUtils.getInstance().getGather(), PreferenceUtils.getInstance().getGatherDev());
        dialog.setOnCommitSuccessListener(new PayWayDialog.OnCommitSuccessListener() {
            @Override
            public void onCommitSuccess(String payType, String receiveType, String code) {
                dialog.dismiss();
                // The camera path is taken only when payType is not 1, gather is 0, and either
                // gather device is 1 or the receive type is 2. In every other case the code from
                // the dialog is ordered straight away.
                if (!payType.equals("1") && PreferenceUtils.getInstance().getGather().equals("0")
                        && (PreferenceUtils.getInstance().getGatherDev().equals("1") || receiveType.equals("2"))) {
                    // The merchant scans the customer's code with the camera (as CollectionsDialog does).
                    cameraPay = payType;
                    startActivity(new Intent(getActivity(), CaptureActivity.class).putExtra("type", 1));
                } else {
                    order(payType, code);
                }
            }
        });
        dialog.show();
    }

    /** The server makes the order from the cart, charging the customer's code if one was scanned. */
    private void order(final String payType, String code) {
        // The cart is sent in cart order as a JSON array of goods_id and amount pairs, e.g.
        // [{"goods_id":7,"amount":2}].
        JsonArray goods = new JsonArray();
        for (Map.Entry<Integer, Integer> line : cart.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("goods_id", line.getKey());
            item.addProperty("amount", line.getValue());
            goods.add(item);
        }
        layoutLoading.setVisibility(View.VISIBLE);
        // collect and showQr pass the same fixed 113.
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().cashierOrder()).cashierOrder(userToken, 113, goods.toString(), payType, code)
                .enqueue(new Callback<ApiResponse<DeskOrder>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<DeskOrder>> call, Response<ApiResponse<DeskOrder>> response) {
                        // The cover is hidden before the code is checked, so both outcomes leave
                        // the page usable.
                        layoutLoading.setVisibility(View.GONE);
                        if (response.body().getCode() != 1) {
                            ToastUtil.showToast(response.body().getMsg());
                            return;
                        }
                        // The cart is emptied only after the server accepts the order. A refused
                        // order or a network failure leaves it for another try.
                        cart.clear();
                        showCart();
                        DeskOrder order = response.body().getData();
                        String id = order.getOrder_id() + "";
                        if (payType.equals("1")) {
                            // Both ids travel under one extra key, so the order id is given for both.
                            CashActivity.actionStart(getActivity(), 1, order.getPay_price(), id, id, "收银");
                        } else {
                            // The pay price is formatted to two decimals before it goes to
                            // PayActivity, e.g. 12.5 becomes 12.50.
                            PayActivity.actionStart(getActivity(), id, payType, String.format("%.2f", order.getPay_price()), order.getUrl(), "1");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<DeskOrder>> call, Throwable t) {
                        layoutLoading.setVisibility(View.GONE);
                        ToastUtil.showToast("网络异常：下单失败");
                    }
                });
    }

    /** A direct collection; when the customer is to scan, its QR is shown by PayActivity. */
    private void collect() {
        // A code the camera reads from now on is the collection's, not a cart's left waiting.
        cameraPay = null;
        final CollectionsDialog dialog = new CollectionsDialog(getActivity(), R.style.MyDialog, 0);
        dialog.setOnPaySuccessListener(new CollectionsDialog.OnPaySuccessListener() {
            @Override
            public void onPaySuccess(String money, String no, String desc, String type) {
                // The dialog shows the result itself; its receipt is the one PayActivity prints for a QR collection.
                PayActivity.printPayOrder(getActivity(), money, no, desc, type);
            }
        });
        // However it is closed (back, a tap outside), the dialog no longer takes the camera's "pay".
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog.unRegister();
            }
        });
        dialog.setOnCommitSuccessListener(new CollectionsDialog.OnCommitSuccessListener() {
            @Override
            public void onCommitSuccess(final String money, String typeId, final String name) {
                // Channel 0 picks the justPayYl base URL and any other value the justPay one; the
                // request itself is the same.
                HttpUtil.createRequest(PreferenceUtils.getInstance().getChannel().equals("0") ? BaseUrl.getInstance().justPayYl() : BaseUrl.getInstance().justPay())
                        .justPay(userToken, 113, money, typeId, name, "", "")
                        .enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                // Here code 2, not 1, is the case that carries the id and url
                                // PayActivity needs. Any other code only shows the message.
                                if (response.body().getCode() == 2) {
                                    // This response is untyped, so its data is turned back into a
                                    // JSON tree before id and url are read as strings.
                                    JsonObject data = new Gson().toJsonTree(response.body().getData()).getAsJsonObject();
                                    PayActivity.actionStart(getActivity(), data.get("id").getAsString(), "", money, data.get("url").getAsString(), name);
                                } else {
                                    ToastUtil.showToast(response.body().getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                ToastUtil.showToast("网络异常：收款失败");
                            }
                        });
            }
        });
        dialog.show();
    }

    /** The shop's collection QR, which can be saved. */
    private void showQr() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().paySetting()).getPaySetting(userToken, "113")
                .enqueue(new Callback<ApiResponse<PaySetting>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<PaySetting>> call, Response<ApiResponse<PaySetting>> response) {
                        // Code 1 opens the QR dialog with the settings' QR. Any other code only
                        // shows the server's message.
                        if (response.body().getCode() == 1) {
                            new QrCodeDialog(getActivity(), R.style.MyDialog, response.body().getData().getQr(), 1).show();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<PaySetting>> call, Throwable t) {
                        ToastUtil.showToast("网络异常:获取支付设置失败");
                    }
                });
    }
}

/*
 * Shows one tab of pending orders and lets staff act on each one, then prints receipts through a
 * Bluetooth service as raw printer command bytes. Every list refresh goes through getOrderData
 * with the shared fields v, type and code. A successful fetch replaces orderList in place and
 * broadcasts the new count as "tabNum". Refreshes come from pull-to-refresh, the "code" and
 * "homeOrder" broadcasts, EventBus push messages and the tab becoming visible. Per-order actions
 * (accept, confirm, close, refuse, delivery confirm) end by either fetching again or removing the
 * row locally. initViews must run first, because it registers the receivers and observer that
 * onDestroy removes and builds the adapter that every callback notifies.
 */
package com.renvonor.dh.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.app.DiningCarAPP;
import com.renvonor.dh.bluetoothprinter.Command;
import com.renvonor.dh.bluetoothprinter.PrintPicture;
import com.renvonor.dh.bluetoothprinter.PrinterCommand;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.ApiResponse4;
import com.renvonor.dh.entity.MessageWrap;
import com.renvonor.dh.entity.NewOrder;
import com.renvonor.dh.entity.OrderConfirmData;
import com.renvonor.dh.entity.OrderInfo;
import com.renvonor.dh.service.BluetoothService;
import com.renvonor.dh.tools.AppManager;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.activity.LoginActivity;
import com.renvonor.dh.ui.adapter.OrderAdapter;
import com.renvonor.dh.widget.NormalDialog;
import com.renvonor.dh.widget.RefuseReasonDialog;
import com.renvonor.dh.widget.SimpleFooter;
import com.renvonor.dh.widget.SimpleHeader;
import com.rt.printerlibrary.bean.UsbConfigBean;
import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.factory.cmd.CmdFactory;
import com.rt.printerlibrary.factory.connect.UsbFactory;
import com.rt.printerlibrary.factory.printer.PrinterFactory;
import com.rt.printerlibrary.factory.printer.UniversalPrinterFactory;
import com.rt.printerlibrary.observer.PrinterObserver;
import com.rt.printerlibrary.observer.PrinterObserverManager;
import com.rt.printerlibrary.printer.RTPrinter;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PrinterObserver so that the USB printer library can call printerObserverCallback and
 * printerReadMsgCallback once initViews has added this fragment to PrinterObserverManager.
 */
public class InOrderFragment extends BaseFragment implements PrinterObserver {
    @BindView(R.id.sv_order)
    SpringView svOrder;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    Unbinder unbinder;


    /**
     * Wraps orderList directly, so every in-place change to that list shows after
     * notifyDataSetChanged.
     */
    private OrderAdapter adapter;
    /**
     * Both receivers are registered in initViews and unregistered in onDestroy, so the two fields
     * must keep the same instances between those calls.
     */
    private CodeReceiver receiver;
    private OrderReceiver orderReceiver;

    /**
     * Filter string sent with every panelOrders request. It starts empty, is replaced by each
     * "code" broadcast, and is reused by all later refreshes.
     */
    private String code = "";
    /**
     * Set only by the one-argument constructor. It chooses type and v in initViews, and when it is
     * non-empty it switches both receipt printers to their per-type layout.
     */
    private String title = "";
    /**
     * Stays 0 unless title matches one of the three tab titles. It is sent as a panelOrders
     * argument and as the "type" extra of every "tabNum" broadcast.
     */
    private int type = 0;
    /**
     * Sent as the second argument of panelOrders. It is 118 by default and becomes 111 only when
     * title is empty.
     */
    private int v = 118;

    /**
     * Index of the highlighted date row in the delivery-time dialog. It is a field so it persists
     * between item clicks, and showBottom does not reset it.
     */
    private int left = 0;
    /**
     * Order id sent with the sureSend request when the delivery dialog is confirmed.
     */
    private String oId = "";
    /**
     * Chosen delivery slot in the form "date val,slot str". An empty value means nothing is
     * picked, and the confirm button then refuses to send.
     */
    private String time = "";

    /**
     * Shared backing list for OrderAdapter. It is only cleared, refilled or trimmed, never
     * reassigned, so the adapter's reference stays valid.
     */
    private List<OrderInfo.OrdersBean> orderList = new ArrayList<>();

    /**
     * With this constructor title stays empty, so initViews leaves type at 0 and sets v to 111.
     */
    public InOrderFragment() {
    }

    /**
     * The lint check for a non-default fragment constructor is suppressed here; this constructor
     * is the only place title is given a value.
     */
    @SuppressLint("ValidFragment")
    public InOrderFragment(String title) {
        this.title = title;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_in_order;
    }

    @Override
    protected void initViews() {
        useEventBus = true;
        receiver = new CodeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Each "code" broadcast carries a new filter value, which CodeReceiver stores and fetches
        // with.
        intentFilter.addAction("code");
        getActivity().registerReceiver(receiver, intentFilter);

        orderReceiver = new OrderReceiver();
        IntentFilter orderFilter = new IntentFilter();
        // A "homeOrder" broadcast triggers a refetch with the current code.
        orderFilter.addAction("homeOrder");
        getActivity().registerReceiver(orderReceiver, orderFilter);

        // Maps the tab title to request parameters. For example, "打包自提订单" gives type 2 and v stays
        // 118, while "" gives type 0 and v 111. Any other title keeps both defaults.
        switch (title) {
            case "店内用餐订单":
                type = 1;
                break;
            case "打包自提订单":
                type = 2;
                break;
            case "外卖配送订单":
                type = 3;
                break;
            case "":
                v = 111;
                break;
        }
        // Needs svOrder already bound, which is why it runs here and not in a constructor.
        initSpringViewStyle();

        /*获取蓝牙服务*/
        mService = DiningCarAPP.mService;
        // mService may be null; check and SendDataByte both test for that before using it.
        mBluetoothAdapter = DiningCarAPP.getAdapter();

        /*********************USB打印机********************/
        //创建工厂类
        printerFactory = new UniversalPrinterFactory();
        //通过工厂类创建打印机对象
        rtPrinter = printerFactory.create();
        //初始化Printer
        rtPrinter.setPrinterInterface(printerInterface);
        //添加Usb连接监听
        PrinterObserverManager.getInstance().add(this);

        // The adapter is given orderList itself, not a copy.
        adapter = new OrderAdapter(R.layout.item_order, orderList);
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(rvOrder);
        // The empty layout appears whenever orderList has no items.
        adapter.setEmptyView(R.layout.empty_data);
        // Position i indexes orderList. order is captured up front so the refuse and close
        // callbacks act on that object even if the list changes before they fire.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                final OrderInfo.OrdersBean order = orderList.get(i);
                switch (view.getId()) {
                    // Accepting from the whole layout always prints the returned receipt.
                    case R.id.layout_accept://接单
                        getOrder(i, true);
                        break;
                    case R.id.btn_accept://接单
                        // The button accepts without printing only for order_type "3" with
                        // pay_status other than "2". For example, type "3" with status "1" calls
                        // getOrder(i, false), while type "3" with status "2" prints.
                        if (orderList.get(i).getOrder_type().equals("3") && !orderList.get(i).getPay_status().equals("2")) {
                            getOrder(i, false);
                        } else {
                            getOrder(i, true);
                        }
                        break;
                    case R.id.btn_out://出单，结单
                        out(order);
                        break;
                    case R.id.btn_sure://确认
                        // If pay_status is "2", the order is closed straight away; otherwise
                        // sureArrive confirms arrival and prints.
                        if (orderList.get(i).getPay_status().equals("2")) {
                            out(order);
                        } else {
                            sureArrive(i);
                        }
                        break;
                    case R.id.btn_refuse://拒单
                        // The dialog is given the order id and type and performs the request
                        // itself. This fragment only updates the list and count once it reports
                        // success.
                        final RefuseReasonDialog dialog = new RefuseReasonDialog(getActivity(),
                                R.style.MyDialog, orderList.get(i).getOrder_id(), orderList.get(i).getType());
                        dialog.show();
                        dialog.setOnCommitSuccessListener(new RefuseReasonDialog.OnCommitSuccessListener() {
                            @Override
                            public void onCommitSuccess() {
                                orderList.remove(order);
                                sendNum(orderList.size());
                                InOrderFragment.this.adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case R.id.btn_settle://结单
                        // Asks for confirmation before closing; out runs only when the dialog
                        // commits.
                        final NormalDialog dialog2 = new NormalDialog(getActivity(),
                                R.style.MyDialog, "结单", "结单后订单将完成，请确认客人已支付订单。", "结单");
                        dialog2.show();
                        dialog2.setOnCommitSuccessListener(new NormalDialog.OnCommitSuccessListener() {
                            @Override
                            public void onCommitSuccess() {
                                out(order);
                            }
                        });
                        break;
                }
            }
        });

        // The first fetch runs with code still empty.
        getOrderData(code);
    }

    /**
     * Pull-to-refresh refetches the current filter. Load-more only ends the animation, since
     * getOrderData returns the whole list at once.
     */
    SpringView.OnFreshListener onFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            getOrderData(code);
        }

        @Override
        public void onLoadmore() {
            svOrder.onFinishFreshAndLoad();
        }
    };

    /**
     * Sends orderConfirm with the token, the constant 118, and the order id and type read from
     * orderList at index i when the request is built. If the reply code is 1, it prints the
     * returned data when print is true and then refetches. Any other code shows the server
     * message. A null body does nothing.
     */
    public void getOrder(final int i, final boolean print) {
        HttpUtil.createRequest("首页接单", BaseUrl.getInstance().orderConfirm())
                .orderConfirm(PreferenceUtils.getInstance().getUserToken(), 118,
                        orderList.get(i).getOrder_id(), orderList.get(i).getType())
                .enqueue(new Callback<ApiResponse<OrderConfirmData>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<OrderConfirmData>> call, Response<ApiResponse<OrderConfirmData>> response) {
                        if (response.body() != null) {
                            if (response.body().getCode() == 1) {
                                //接单打印
                                if (print) {
                                    printOrder(response.body().getData());
                                }
                                // The list is refetched instead of removing the row, so both the
                                // list and the tab count come from the server.
                                getOrderData(code);
                            } else {
                                ToastUtil.showToast(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<OrderConfirmData>> call, Throwable t) {
                        // On network failure the list is left as it was and only a toast is shown.
                        Log.e("首页接单", t.toString());
                        ToastUtil.showToast("网络异常:接单失败");
                    }
                });
    }

    /**
     * Same flow as getOrder but with sureArrive and the constant 116, and a successful reply
     * always prints before refetching.
     */
    public void sureArrive(int i) {
        HttpUtil.createRequest("确认到店", BaseUrl.getInstance().sureArrive())
                .sureArrive(PreferenceUtils.getInstance().getUserToken(), 116, orderList.get(i).getOrder_id())
                .enqueue(new Callback<ApiResponse<OrderConfirmData>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<OrderConfirmData>> call, Response<ApiResponse<OrderConfirmData>> response) {
                        if (response.body() != null) {
                            if (response.body().getCode() == 1) {
                                //打印小票
                                printOrder(response.body().getData());
                                getOrderData(code);
                            } else {
                                ToastUtil.showToast(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<OrderConfirmData>> call, Throwable t) {
                        Log.e("确认到店", t.toString());
                        ToastUtil.showToast("网络异常:确认到店失败");
                    }
                });
    }

    /**
     * Closes one order through orderConfirm2; here 118 is passed as a string, unlike the int given
     * in getOrder.
     */
    public void out(final OrderInfo.OrdersBean order) {
        // On success the order's row is removed locally and the count is rebroadcast; there is no
        // refetch. order is the one clicked, which the list may have been fetched again since.
        HttpUtil.createRequest("首页出单", BaseUrl.getInstance().orderConfirm2())
                .orderConfirm2(PreferenceUtils.getInstance().getUserToken(), order.getOrder_id(),
                        order.getType(), "118")
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (response.body() != null) {
                            if (response.body().getCode() == 1) {
                                ToastUtil.showToast("已出单");
                                // The row is removed by object equality, not by position.
                                orderList.remove(order);
                                sendNum(orderList.size());
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        Log.e("首页出单", t.toString());
                        ToastUtil.showToast("网络异常:出单失败");
                    }
                });
    }

    /**
     * FOLLOW mode plus the custom header and footer; onFreshListener handles both gestures.
     */
    private void initSpringViewStyle() {
        svOrder.setType(SpringView.Type.FOLLOW);//效果
        svOrder.setListener(onFreshListener);
        svOrder.setHeader(new SimpleHeader(getActivity()));//头部样式
        svOrder.setFooter(new SimpleFooter(getActivity()));
    }

    /**
     * Builds a bottom dialog with dates on the left and time slots on the right, filled from
     * getTime. The selection is kept in the time field, and confirming posts sureSend. On success
     * the order is removed, the delivery receipt is printed and the dialog closes. dateList and
     * timeList are local, and every listener here shares them.
     */
    private void showBottom(final int pos) {
        final List<ApiResponse4.Time> dateList = new ArrayList<>();
        final List<ApiResponse4.Time.Zoom> timeList = new ArrayList<>();

        final Dialog bottomDialog = new Dialog(getActivity(), R.style.dialog_bottom_full);
        View contentView = View.inflate(getActivity(), R.layout.dialog_bottom, null);
        bottomDialog.setCanceledOnTouchOutside(true); // Sets whether this dialog is canceled when touched outside the window's bounds. If setting to true, the dialog is set to be cancelable if not already set.
        bottomDialog.setCancelable(true); // Sets whether this dialog is cancelable with the BACK key.

        ImageView dismiss = contentView.findViewById(R.id.iv_dismiss);
        TextView info = contentView.findViewById(R.id.tv_info);
        TextView address = contentView.findViewById(R.id.tv_address);
        ListView lvLeft = contentView.findViewById(R.id.lv_left);
        ListView lvRight = contentView.findViewById(R.id.lv_right);
        RelativeLayout layoutSure = contentView.findViewById(R.id.layout_sure);

        // Cleared so a slot chosen in an earlier dialog cannot be submitted with this one.
        time = "";//选中的时间
        // The order object is captured so the success callback removes this exact row.
        final OrderInfo.OrdersBean order = orderList.get(pos);

        info.setText(orderList.get(pos).getBuyer_name() + "  " + orderList.get(pos).getMobile());
        address.setText(orderList.get(pos).getBuyer_address());
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // Both adapters start empty and show data once getTime answers.
        final ListLeftAdapter leftAdapter = new ListLeftAdapter(getActivity());
        final ListRightAdapter rightAdapter = new ListRightAdapter(getActivity());
        lvLeft.setAdapter(leftAdapter);
        lvRight.setAdapter(rightAdapter);

        //获取配送时段
        HttpUtil.createRequest("获取配送时间段", BaseUrl.getInstance().getTime())
                .getTime(PreferenceUtils.getInstance().getUserToken(), 111)
                .enqueue(new Callback<ApiResponse4>() {
                    @Override
                    public void onResponse(Call<ApiResponse4> call, Response<ApiResponse4> response) {
                        if (response.body().getCode() == 1) {
                            dateList.addAll(response.body().getData());

                            if (dateList.size() > 0) {
                                // Marking index 0 selected is what highlights the first date row
                                // in ListLeftAdapter.
                                dateList.get(0).setSelect(true);
                                timeList.addAll(dateList.get(0).getList());
                                rightAdapter.setData(timeList, 0);
                                rightAdapter.notifyDataSetChanged();
                            }

                            leftAdapter.setData(dateList);
                            leftAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse4> call, Throwable t) {
                        Log.e("获取配送时间段", t.toString());
                        ToastUtil.showToast("网络异常：获取配送时段失败");
                    }
                });

        // Swaps the select flags between the old and new date, then reloads the slot column from
        // the new date. Clicking the date that is already selected does nothing.
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (left != i) {
                    dateList.get(i).setSelect(true);
                    dateList.get(left).setSelect(false);

                    leftAdapter.setData(dateList);
                    leftAdapter.notifyDataSetChanged();

                    // timeList is the same instance that rightAdapter holds, so it is refilled in
                    // place instead of replaced.
                    timeList.clear();
                    timeList.addAll(dateList.get(i).getList());

                    rightAdapter.setData(timeList, i);
                    rightAdapter.notifyDataSetChanged();

                    left = i;
                }
            }
        });

        // Walks every date and clears every slot flag, except slot i under the selected date. At
        // most one slot is therefore selected across all dates. For example, with left 1 and a
        // click on row 2, only dateList[1]'s third slot is selected and time becomes that date's
        // val plus "," plus the slot's str.
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                for (int j = 0; j < dateList.size(); j++) {
                    // The copy holds the same Zoom objects, so setSelect changes the slots stored
                    // in dateList.
                    List<ApiResponse4.Time.Zoom> list = new ArrayList<>();

                    list.addAll(dateList.get(j).getList());
                    for (int k = 0; k < list.size(); k++) {
                        if (j == left && k == i) {
                            list.get(k).setSelect(true);
                            time = dateList.get(j).getVal() + "," + list.get(k).getStr();
                        } else {
                            list.get(k).setSelect(false);
                        }
                    }

                    dateList.get(j).setList(list);
                }

                timeList.clear();
                timeList.addAll(dateList.get(left).getList());

                rightAdapter.setData(timeList, left);
                rightAdapter.notifyDataSetChanged();
            }
        });

        // With no slot chosen it only toasts. Otherwise it sends sureSend with the constant 113,
        // oId and time.
        layoutSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (time.isEmpty()) {
                    ToastUtil.showToast("请选择配送时间段");
                } else {
                    HttpUtil.createRequest("配送单确认", BaseUrl.getInstance().sureSend())
                            .sureSend(PreferenceUtils.getInstance().getUserToken(), 113, oId, time)
                            .enqueue(new Callback<ApiResponse<OrderConfirmData>>() {
                                @Override
                                public void onResponse(Call<ApiResponse<OrderConfirmData>> call, Response<ApiResponse<OrderConfirmData>> response) {
                                    if (response.body().getCode() == 1) {
                                        ToastUtil.showToast("接单成功");
                                        // On success the captured order is removed, the count is
                                        // rebroadcast, the delivery receipt is printed and the
                                        // dialog closes. A non-1 code keeps the dialog open so the
                                        // user can choose again.
                                        orderList.remove(order);
                                        sendNum(orderList.size());
                                        adapter.notifyDataSetChanged();

                                        //打印小票
                                        printDeliverOrder(response.body().getData());

                                        bottomDialog.dismiss();
                                    } else {
                                        ToastUtil.showToast(response.body().getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse<OrderConfirmData>> call, Throwable t) {
                                    Log.e("配送单确认", t.toString());
                                    ToastUtil.showToast("网络异常：确认失败");
                                }
                            });
                }
            }
        });

        // Anchors the dialog to the bottom at full screen width and 60% of screen height. For
        // example, a 1920-pixel-tall screen gives a height of (int)(1920 * 0.6) = 1152.
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation); //设置弹窗进出的动画
        window.setContentView(contentView);

        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        //设置宽度为屏幕的宽度
        layoutParams.width = displayMetrics.widthPixels;
        //设置高度为屏幕的0.6
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.6);

        window.setAttributes(layoutParams);
        bottomDialog.show();
    }

    /**
     * Left column of the delivery dialog. It shows each date's str, and the row style follows that
     * date's isSelect flag.
     */
    public class ListLeftAdapter extends BaseAdapter {
        private List<ApiResponse4.Time> list = new ArrayList<>();
        private Context context;

        public ListLeftAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list reference, so changes made to dateList appear after
         * notifyDataSetChanged without calling setData again.
         */
        public void setData(List<ApiResponse4.Time> data) {
            this.list = data;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * NewApi is suppressed because Context.getColor and Context.getDrawable with a resource id
         * need newer API levels.
         */
        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row's ViewHolder from its tag and only inflates when no view is
            // passed in.
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_date, parent, false);
                viewHolder.tvDate = view.findViewById(R.id.tv_date);
                viewHolder.layoutDate = view.findViewById(R.id.layout_date);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.tvDate.setText(list.get(position).getStr());

            // Colors are set in both branches because a recycled row may still carry the other
            // state.
            if (list.get(position).isSelect()) {
                viewHolder.tvDate.setTextColor(context.getColor(R.color.colorBGItemLeft));
                viewHolder.layoutDate.setBackground(context.getDrawable(R.color.colorWhite));
            } else {
                viewHolder.tvDate.setTextColor(context.getColor(R.color.colorTextGray));
                viewHolder.layoutDate.setBackground(context.getDrawable(R.color.colorBGGray));
            }

            return view;
        }

        class ViewHolder {
            TextView tvDate;
            RelativeLayout layoutDate;
        }
    }

    /**
     * Right column of the delivery dialog. It shows each slot with its order count and marks the
     * selected slot with a check icon.
     */
    public class ListRightAdapter extends BaseAdapter {
        private List<ApiResponse4.Time.Zoom> list = new ArrayList<>();
        private int leftIndex = 0;
        private Context context;

        public ListRightAdapter(Context context) {
            this.context = context;
        }

        /**
         * leftIndex records which date the slots belong to; getView uses it to label the very
         * first slot.
         */
        public void setData(List<ApiResponse4.Time.Zoom> data, int i) {
            this.list = data;
            this.leftIndex = i;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_time, parent, false);
                viewHolder.tvTime = view.findViewById(R.id.tv_time);
                viewHolder.ivCheck = view.findViewById(R.id.iv_check);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Labels a slot as "str (num单)". Only the first slot of the first date gets the extra
            // " (立即配送)" suffix; for example, leftIndex 0 and position 0 with num 3 gives "str (3单)
            // (立即配送)".
            int num = list.get(position).getNum();
            if (leftIndex == 0 && position == 0) {
                viewHolder.tvTime.setText(list.get(position).getStr() + " (" + num + "单) (立即配送)");
            } else {
                viewHolder.tvTime.setText(list.get(position).getStr() + " (" + num + "单)");
            }

            // The check icon uses GONE rather than INVISIBLE, so unselected rows take no space for
            // it.
            if (list.get(position).isSelect()) {
                viewHolder.tvTime.setTextColor(context.getColor(R.color.colorBGItemLeft));
                viewHolder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTime.setTextColor(context.getColor(R.color.colorTextGray));
                viewHolder.ivCheck.setVisibility(View.GONE);
            }

            return view;
        }

        class ViewHolder {
            TextView tvTime;
            ImageView ivCheck;
        }
    }

    /********************************************** 推送消息 ******************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageWrap msg) {
        // Runs on the main thread. A push whose "type" is "order" triggers a refetch. A push with
        // is_auto equal to 1 is parsed as OrderConfirmData and may be printed. Any exception, such
        // as bad JSON, a missing "type" or an empty order_info, is logged and the rest of the
        // message is skipped.
        try {
            Log.e("接收数据", msg.message);
            JSONObject obj = new JSONObject(msg.message);
            String type = obj.getString("type");
            if (type.equals("order")) {
                getOrderData(code);
            }

            if (obj.has("is_auto") && obj.getInt("is_auto") == 1) {
                Gson gson = new Gson();
                OrderConfirmData confirmData = gson.fromJson(msg.message, OrderConfirmData.class);

                // Seeds the stored id with "0" so the comparison below always has a non-null
                // value.
                if (PreferenceUtils.getInstance().getMsgID() == null) {
                    PreferenceUtils.getInstance().setMsgID("0");
                }

                // Compares the first order's order_no with the last one printed, so the same push
                // arriving twice prints only once.
                if (!confirmData.getOrder_info().get(0).getOrder_info().getOrder_no().equals(PreferenceUtils.getInstance().getMsgID())) {
                    PreferenceUtils.getInstance().setMsgID(confirmData.getOrder_info().get(0).getOrder_info().getOrder_no());

                    // Auto-printing covers only orders with a null or empty buyer address; orders
                    // that carry an address are not printed from a push.
                    if (confirmData.getOrder_info().get(0).getOrder_info().getBuyer_address() == null ||
                            "".equals(confirmData.getOrder_info().get(0).getOrder_info().getBuyer_address())) {
                        printOrder(confirmData);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("首页订单推送", e.toString());
        }
    }

    /*********************************************** 数据监听 *******************************************************/
    public class CodeReceiver extends BroadcastReceiver {
        /**
         * Stores the "code" extra, which is null when the broadcast has no such extra. That value
         * is then sent as the filter and kept for later refreshes.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            code = intent.getStringExtra("code");
            getOrderData(code);
        }
    }

    /**
     * Refetches with whatever code is currently stored.
     */
    public class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getOrderData(code);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            getOrderData(code);
        }
    }

    /****************************************  蓝牙连接打印机  *******************************************/
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothService mService = null;

    /**
     * 判断蓝牙连接状态并连接
     */
    public void check() {
        if (mService != null) {
            if (mService.getState() == BluetoothService.STATE_NONE) {
                // Start the Bluetooth services
                mService.start();
            }
            if (mService.getState() != BluetoothService.STATE_CONNECTED
                    && BluetoothAdapter.checkBluetoothAddress(PreferenceUtils.getInstance().getDeviceName())) {

                //连接蓝牙
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(PreferenceUtils.getInstance().getDeviceName());
                mService.connect(device);
            }
        }
    }

    /**
     * 发送订单数量
     */
    public void sendNum(int size) {
        Intent intent = new Intent("tabNum");
        intent.putExtra("type", "" + type);
        intent.putExtra("num", "" + size);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 获取订单信息
     */
    private void getOrderData(final String code) {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().panelOrders())
                .panelOrders(userToken, v, type, code).enqueue(new Callback<ApiResponse<OrderInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<OrderInfo>> call, Response<ApiResponse<OrderInfo>> response) {
                // Runs before the body checks so the refresh indicator stops even when the body is
                // null.
                svOrder.onFinishFreshAndLoad();
                if (response.body() != null) {
                    if (response.body().getCode() == 1) {
                        orderList.clear();
                        orderList.addAll(response.body().getData().getOrders());

                        sendNum(orderList.size());

                        adapter.notifyDataSetChanged();
                    } else if (response.body().getCode() == 888) {
                        ToastUtil.showToast(response.body().getMsg());

                        PreferenceUtils.getInstance().loginOut();
                        AppManager.getAppManager().finishAllActivity();
                        LoginActivity.actionStart(getActivity());
                    } else {
                        ToastUtil.showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<OrderInfo>> call, Throwable t) {
                svOrder.onFinishFreshAndLoad();
                Log.e("首页订单", t.toString());
                ToastUtil.showToast("网络异常:获取订单异常");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(orderReceiver);
        PrinterObserverManager.getInstance().remove(this);
    }

    //-------------------------------------USB打印机------------------------------------------------------
    private PrinterInterface printerInterface = null;
    /**
     * Rebuilt by getUsbCount; searchPrinter reads it right after that call.
     */
    private List<UsbDevice> mList;

    private UsbConfigBean usbconfigObj;
    private Object configObj;
    private PrinterFactory printerFactory;//抽象打印工厂类
    private RTPrinter rtPrinter = null;//具体打印机对象
    private CmdFactory cmdFactory;

    /**
     * Used both as the tag for USB logs and as the request name in getOrderData.
     */
    private String TAG = "USB打印机";
    /**
     * Set to true only after rtPrinter.connect returns without throwing.
     */
    private boolean isConnect = false;


    /**
     * Posts searchPrinter to run 100 ms later on the looper of the calling thread.
     */
    private void autoConnectUsb() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                searchPrinter();
            }
        };
        handler.postDelayed(runnable, 100);
    }

    /**
     * 取第一台USB设备，与保存的设备ID一致时连接
     */
    public void searchPrinter() {
        if (getUsbCount() == 1) {
            Log.e(TAG, "一台打印机");
            UsbDevice usbDevice = mList.get(0);
            // The intent action is the app's package name; the PendingIntent built from it is what
            // requestPermission uses to report the result.
            Intent intent = new Intent(getActivity().getApplicationInfo().packageName);
            PendingIntent pi = PendingIntent.getBroadcast(getActivity(), 0, intent, 0);
            usbconfigObj = new UsbConfigBean(getActivity(), usbDevice, pi);

            if (PreferenceUtils.getInstance().getDeviceID() != null &&
                    PreferenceUtils.getInstance().getDeviceID().equals(usbconfigObj.getUsbDevice().getDeviceId() + "")) {
                /* 获取USB权限 */
                connectUSB(usbconfigObj);
            }
        } else if (getUsbCount() == 0) {
            Log.e(TAG, "没有打印机");
        } else {
            Log.e(TAG, "多台打印机(取第一个)");
            UsbDevice usbDevice = mList.get(0);
            Intent intent = new Intent(getActivity().getApplicationInfo().packageName);
            PendingIntent pi = PendingIntent.getBroadcast(getActivity(), 0, intent, 0);
            usbconfigObj = new UsbConfigBean(getActivity(), usbDevice, pi);

            if (PreferenceUtils.getInstance().getDeviceID() != null &&
                    PreferenceUtils.getInstance().getDeviceID().equals(usbconfigObj.getUsbDevice().getDeviceId() + "")) {
                /* 获取USB权限 */
                connectUSB(usbconfigObj);
            }
        }
    }

    /**
     * 得到Usb数量
     */
    private int getUsbCount() {
        mList = new ArrayList<UsbDevice>();
        return mList.size();
    }

    /**
     * 判断是否是打印类
     */
    private static boolean isPrinterDevice(UsbDevice usbDevice) {
        if (usbDevice == null) {
            return false;
        }
        if (usbDevice.getInterfaceCount() == 0) {
            return false;
        }
        //接口类别7为打印机类
        for (int index = 0; index < usbDevice.getInterfaceCount(); index++) {
            UsbInterface usbInterface = usbDevice.getInterface(index);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a USB interface from the factory, attaches the config and sets it on rtPrinter. If
     * permission is already held it connects now; otherwise it requests permission with the
     * config's PendingIntent and does not connect in this call. A failed connect only prints the
     * stack trace and leaves isConnect false.
     */
    private void connectUSB(UsbConfigBean usbConfigBean) {
        UsbManager usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        //设置接口类型为Usb接口
        printerInterface = new UsbFactory().create();
        printerInterface.setConfigObject(usbConfigBean);
        rtPrinter.setPrinterInterface(printerInterface);

        //判断是否有权限
        if (usbManager.hasPermission(usbConfigBean.usbDevice)) {
            try {
                rtPrinter.connect(usbConfigBean);
                isConnect = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            usbManager.requestPermission(usbConfigBean.usbDevice, usbConfigBean.pendingIntent);
        }
    }
    //------------------------------------------------------------------------------------------------------------
    private int conType = 4;
    private int cmdType = 1;

    private String printStr = "Hello Printer";
    private String mChartsetName = "UTF-8";

    //--------------------------------------生成订单二维码------------------------------------------------
    public void createImg(String str) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            writer.encode(str, BarcodeFormat.QR_CODE, 300, 300);

            Hashtable<EncodeHintType, String> hashtable = new Hashtable();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix encode = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, 300, 300, hashtable);

            // 缓冲区
            int[] pixels = new int[300 * 300];
            // 进行填充颜色，使用双循环将一个图形的二维信息，存入到一个缓冲区当中
            for (int y = 0; y < 300; y++){
                for (int x = 0; x < 300; x++){
                    if (encode.get(x, y)){
                        pixels[y * 300 + x] = 0xff000000;
                    } else {
                        pixels[y * 300 + x] = 0xffffffff;
                    }
                }
            }

            // 通过像素数组生成bitmap
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, 300, 0, 0, 300, 300);

            //打印
            SendDataByte(PrintPicture.POS_PrintBMP(bitmap, 324, 0));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * SPP发送字节
     */
    private void SendDataByte(byte[] data) {
        if (mService == null) {
            Log.e("蓝牙打印机", "蓝牙服务不可用");
            return;
        }
        if (mService.getState() != BluetoothService.STATE_CONNECTED) {
            Log.e("蓝牙打印机", "请先连接蓝牙打印机");
            return;
        }
        mService.write(data);
    }

    /**
     * SPP发送字符
     */
    private void SendDataString(String data) {
        if (mService.getState() != BluetoothService.STATE_CONNECTED) {
            Log.e("蓝牙打印机", "请先连接蓝牙打印机");
            return;
        }
        if (data.length() > 0) {
            try {
                mService.write(data.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印当前订单小票
     */
    public void printOrder(OrderConfirmData orderData) {
        if (orderData == null) {
            Log.e("打印普通单", "没有打印数据");
            return;
        }

        // Tries to start and connect the Bluetooth service before writing; if the link is not up
        // yet, SendDataByte drops the writes below.
        check();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));

        try {
            List<NewOrder.OrderInfo.OrderList> list = new ArrayList<>();
            // Only the first entry of order_info is printed.
            list.addAll(orderData.getOrder_info().get(0).getOrder_list());

            NewOrder.OrderInfo.Info info = orderData.getOrder_info().get(0).getOrder_info();

            // The type code chooses the header word: "3", "4", "6", "7" and "1" each have one. Any
            // other code leaves s empty and prints only blank lines in its place.
            String type = info.getOrder_type();

            SendDataByte(PrinterCommand.POS_Set_LF());
            Command.ESC_Align[2] = 0x01;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x11;
            SendDataByte(Command.GS_ExclamationMark);

            // An instance without a title prints the app's title string as the header and skips
            // the type-specific lines further down.
            if (!title.isEmpty()) {
                String s = "";
                switch (type) {
                    case "3"://预约就餐
                        s = "预约就餐";
                        break;
                    case "4"://立即就餐
                        s = "立即就餐";
                        break;
                    case "6"://立即自提
                        s = "立即自提";
                        break;
                    case "7"://预约自提
                        s = "预约自提";
                        break;
                    case "1":
                        s = "外卖配送";
                        break;
                }
                SendDataByte((s + "\n\n").getBytes("GBK"));
            } else {
                SendDataByte((getString(R.string.title) + "\n\n").getBytes("GBK"));//商家名称
            }

            SendDataByte((orderData.getCar_info().getCar_name() + "\n").getBytes("GBK"));//点餐车名称

            // The pickup code is printed for every type except "4", and only when title is set.
            if (!title.isEmpty() && !type.equals("4")) {
                SendDataByte(PrinterCommand.POS_Set_LF());
                SendDataByte((info.getOrder_code() + "\n").getBytes("GBK"));//取餐号
            }

            SendDataByte(PrinterCommand.POS_Set_LF());
            Command.ESC_Align[2] = 0x00;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x00;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte("------------------------------\n".getBytes("GBK"));

            //商品数据
            DecimalFormat df = new DecimalFormat("0.00");
            SendDataByte("名称       单价  数量  金额   \n".getBytes("GBK"));
            for (int j = 0; j < list.size(); j++) {
                // This local title hides the field only inside the loop; the title checks after
                // the loop read the field again.
                String title = list.get(j).getTitle();//商品名称
                String spec = list.get(j).getSpec();//规格

                // An empty spec or the literal "[]" counts as no spec, so only the name is
                // printed.
                if (!spec.isEmpty() && !spec.equals("[]")) {
                    SendDataByte((title + "(" + spec + ")\n").getBytes("GBK"));
                } else {
                    SendDataByte((title + "\n").getBytes("GBK"));
                }

                float price = list.get(j).getPrice();//商品单价
                int amount = list.get(j).getAmount();//数量
                float money = list.get(j).getMoney();//总价
                // Prints the numbers under the name, indented by eleven spaces with two decimals.
                // For example, price 12.5, amount 2 and money 25 give "           12.50   2
                // 25.00".
                SendDataByte(("           " + df.format(price) + "   " + amount + "    " + df.format(money) + "\n").getBytes("GBK"));
            }
            SendDataByte("------------------------------\n".getBytes("GBK"));

            SendDataByte(("实付款：" + info.getPay_price() + "\n").getBytes("GBK"));//实付款
            SendDataByte(("出单时间：" + dateStr + "\n").getBytes("GBK"));//出单时间

            SendDataByte(("订单号：" + info.getOrder_no() + "\n").getBytes("GBK"));//订单号

            // Type "3" prints reserver, reserve time, desk and payment status. "7" prints reserve
            // time and tableware, "4" prints the desk, and "6" prints tableware.
            if (!title.isEmpty()) {
                if (type.equals("3") || type.equals("7")) {

                    if (type.equals("3")) {
                        SendDataByte((("预约人：" + orderData.getOrder_info().get(0).getArr().getNickname() + "\n").getBytes("GBK")));//预约人
                    }
                    SendDataByte((("预约时间：" + orderData.getOrder_info().get(0).getArr().getReserve_time() + "\n").getBytes("GBK")));//预约时间
                }

                if (type.equals("3") || type.equals("4")) {
                    // Desk and number are joined with no separator.
                    SendDataByte(("桌号：" + orderData.getOrder_info().get(0).getArr().getDesk() + orderData.getOrder_info().get(0).getArr().getNumber() + "\n").getBytes("GBK"));//桌号
                }

                if (type.equals("3")) {
                    // Only pay_status "2" prints as paid; any other value prints as unpaid.
                    if (info.getPay_status().equals("2")) {
                        SendDataByte(("支付状态：已支付\n").getBytes("GBK"));//支付状态
                    } else {
                        SendDataByte(("支付状态：未支付\n").getBytes("GBK"));//支付状态
                    }
                }

                if (type.equals("6") || type.equals("7")) {
                    SendDataByte(("需要餐具：" + orderData.getOrder_info().get(0).getArr().getTableware() + "\n").getBytes("GBK"));//餐具
                }
            }

            SendDataByte(("备注：" + info.getContent() + "\n").getBytes("GBK"));//备注

            Command.ESC_Align[2] = 0x01;
            SendDataByte(Command.ESC_Align);

            // The QR image is sent through the same Bluetooth path, between the alignment change
            // and the footer label.
            createImg(BaseUrl.getInstance().ipAddress + "jump?type=mini");//二维码

            Command.ESC_Align[2] = 0x01;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x01;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte("觅食购小程序\n".getBytes("GBK"));
            // Feeds paper with 24 and then sends GS_V_m_n to end the receipt.
            SendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(24));
            SendDataByte(Command.GS_V_m_n);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印配送单小票
     */
    public void printDeliverOrder(OrderConfirmData orderData) {
        if (orderData == null) {
            Log.e("打印配送单", "没有打印数据");
            return;
        }

        check();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));

        try {
            List<NewOrder.OrderInfo.OrderList> list = new ArrayList<>();
            list.addAll(orderData.getOrder_info().get(0).getOrder_list());

            NewOrder.OrderInfo.Info info = orderData.getOrder_info().get(0).getOrder_info();

            SendDataByte(PrinterCommand.POS_Set_LF());
            Command.ESC_Align[2] = 0x01;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x11;
            SendDataByte(Command.GS_ExclamationMark);

            // With a title, a fixed delivery header is followed by the car name. Without one, the
            // app's title string is followed by the car name in parentheses.
            if (!title.isEmpty()) {
                SendDataByte(("外卖配送" + "\n\n").getBytes("GBK"));
                SendDataByte((orderData.getCar_info().getCar_name() + "\n").getBytes("GBK"));//点餐车名称
            } else {
                SendDataByte((getString(R.string.title) + "\n\n").getBytes("GBK"));//商家名称
                SendDataByte(("(" + orderData.getCar_info().getCar_name() + ")\n").getBytes("GBK"));//点餐车名称
            }

            SendDataByte(PrinterCommand.POS_Set_LF());
            // Unlike printOrder, the pickup code is printed for every delivery receipt, in
            // parentheses.
            SendDataByte(("(" + info.getOrder_code() + ")\n").getBytes("GBK"));//取餐号

            SendDataByte(PrinterCommand.POS_Set_LF());
            Command.ESC_Align[2] = 0x00;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x00;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte("------------------------------\n".getBytes("GBK"));

            //商品数据
            DecimalFormat df = new DecimalFormat("0.00");
            SendDataByte("名称       单价  数量  金额   \n".getBytes("GBK"));
            for (int j = 0; j < list.size(); j++) {
                String title = list.get(j).getTitle();//商品名称
                String spec = list.get(j).getSpec();//规格

                if (!spec.isEmpty() && !spec.equals("[]")) {
                    SendDataByte((title + "(" + spec + ")\n").getBytes("GBK"));
                } else {
                    SendDataByte((title + "\n").getBytes("GBK"));
                }

                float price = list.get(j).getPrice();//商品单价
                int amount = list.get(j).getAmount();//数量
                float money = list.get(j).getMoney();//总价
                SendDataByte(("           " + df.format(price) + "   " + amount + "    " + df.format(money) + "\n").getBytes("GBK"));
            }
            SendDataByte("------------------------------\n".getBytes("GBK"));

            SendDataByte(("实付款：" + info.getPay_price() + "\n").getBytes("GBK"));//实付款

            SendDataByte(("货物数量：" + info.getNum() + "\n").getBytes("GBK"));//数量

            SendDataByte(("配送日期：" + info.getShipingtime() + "\n").getBytes("GBK"));//配送日期

            SendDataByte(("配送时间：" + info.getTime_duan() + "\n").getBytes("GBK"));//配送时间

            SendDataByte("------------------------------\n".getBytes("GBK"));

            SendDataByte(("备注：" + info.getContent() + "\n").getBytes("GBK"));//备注

            SendDataByte(("配送地址：" + info.getBuyer_address() + "\n").getBytes("GBK"));//配送地址
            SendDataByte(("联系人名：" + info.getBuyer_name() + "\n").getBytes("GBK"));//联系人名
            SendDataByte(("联系电话：" + info.getPhone() + "\n").getBytes("GBK"));//联系电话
            SendDataByte(("订单号：" + info.getOrder_no() + "\n").getBytes("GBK"));//订单号

            Command.ESC_Align[2] = 0x01;
            SendDataByte(Command.ESC_Align);

            createImg(BaseUrl.getInstance().ipAddress + "jump?type=mini");//二维码

            Command.ESC_Align[2] = 0x01;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x01;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte("觅食购小程序\n".getBytes("GBK"));
            SendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(24));
            SendDataByte(Command.GS_V_m_n);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the state code the printer library reports.
     */
    @Override
    public void printerObserverCallback(PrinterInterface printerInterface, int state) {
        Log.e("PrinterInterface:", state + "");
    }

    /**
     * Left empty; all loading starts from initViews.
     */
    @Override
    protected void initDatas() {

    }

    @Override
    public void printerReadMsgCallback(PrinterInterface printerInterface, byte[] bytes) {
        Log.e("PrinterInterface:", bytes.toString());
    }
}

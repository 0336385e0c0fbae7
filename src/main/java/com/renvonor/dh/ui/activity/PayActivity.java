/*
 * Shows a payment screen with a QR code for the amount, polls the backend until the payment
 * settles, then prints a receipt on a Bluetooth printer and shows a result dialog. actionStart
 * packs five strings into the Intent; initViews reads them back and draws the QR code, and
 * initDatas calls check() to start and connect the shared Bluetooth service before it picks a
 * polling path. The order path (way "1") polls with getPayResult and prints an itemised order. Any
 * other way polls getPayResult2, then confirms once more with getPayResult3 before printing a
 * collection receipt. Retries run every 1.5 s on one shared Timer, which onDestroy cancels. Every
 * print call writes ESC/POS bytes through DiningCarAPP.mService and patches the static Command
 * arrays, so the order of those calls matters.
 */
package com.renvonor.dh.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.app.DiningCarAPP;
import com.renvonor.dh.bluetoothprinter.Command;
import com.renvonor.dh.bluetoothprinter.PrintPicture;
import com.renvonor.dh.bluetoothprinter.PrinterCommand;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.DeskOrder;
import com.renvonor.dh.entity.Goods3;
import com.renvonor.dh.entity.MessageWrap;
import com.renvonor.dh.service.BluetoothService;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.tools.Utils;
import com.renvonor.dh.widget.PayFailDialog;
import com.renvonor.dh.widget.PaySuccessDialog;
import com.renvonor.dh.widget.TitleManger;
import com.rt.printerlibrary.bean.UsbConfigBean;
import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.factory.cmd.CmdFactory;
import com.rt.printerlibrary.factory.connect.UsbFactory;
import com.rt.printerlibrary.factory.printer.PrinterFactory;
import com.rt.printerlibrary.observer.PrinterObserver;
import com.rt.printerlibrary.printer.RTPrinter;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PrinterObserver so the RT printer library can report its status codes and any data
 * read back through the two callbacks below.
 */
public class PayActivity extends BaseActivity implements PrinterObserver {
    /**
     * Event tag posted over EventBus once a payment is confirmed and before the success dialog
     * opens, so subscribers learn of it even if the user lingers on the dialog.
     */
    public static final String PAY_SUCCESS = "pay_success";
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_QRCode)
    ImageView ivQRCode;
    @BindView(R.id.layout_wechat)
    RelativeLayout layoutWechat;
    @BindView(R.id.layout_alipay)
    RelativeLayout layoutAlipay;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;

    /**
     * These five fields are filled from the Intent extras in initViews. getStringExtra returns
     * null for a missing key, and initDatas calls equals on way, so the caller must always supply
     * way.
     */
    private String oId = "";
    private String type = "";
    private String price = "";
    private String url = "";
    /**
     * "1" selects the order-polling path; any other value selects the collection path, where this
     * same string is also printed as the category line of the receipt.
     */
    private String way = "";

    /**
     * One Timer shared by every polling retry. After onDestroy cancels it, any further schedule
     * call on it throws IllegalStateException.
     */
    private Timer timer;

    //蓝牙接口
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Instance copy of the app-wide Bluetooth service. SendDataString uses this copy, while the
     * static print helpers read DiningCarAPP.mService directly.
     */
    private BluetoothService mService = null;

    //USB接口
    private UsbConfigBean usbconfigObj;//USB配置
    private int conType = 4;
    //设备列表
    private List<UsbDevice> mList;
    private PrinterFactory printerFactory;
    private Object configObj;
    private CmdFactory cmdFactory;
    private int cmdType = 1;
    private PrinterInterface printerInterface = null;
    private RTPrinter rtPrinter = null;
    private String TAG = "USB打印机";

    /**
     * Set to true only after rtPrinter.connect returns without throwing; a pending permission
     * request leaves it false.
     */
    private boolean isConnect = false;
    private String mChartsetName = "UTF-8";

    /**
     * The extra keys written here ("id", "type", "price", "url", "way") must match the keys
     * initViews reads back.
     */
    public static void actionStart(Activity activity, String oId, String type, String price, String url, String way) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("id", oId);
        intent.putExtra("type", type);
        intent.putExtra("price", price);
        intent.putExtra("url", url);
        intent.putExtra("way", way);
        activity.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        titleManger.setBack();
        titleManger.setTitle("在线支付");
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar()
                .statusBarAlpha(0.2f)
                .init();

        // The timer has to exist before initDatas starts polling, because the first retry
        // schedules on it.
        timer = new Timer();

        mService = DiningCarAPP.mService;
        mBluetoothAdapter = DiningCarAPP.getAdapter();

        // oId is the identifier sent with every status query in all three polling methods.
        oId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        price = getIntent().getStringExtra("price");
        url = getIntent().getStringExtra("url");
        way = getIntent().getStringExtra("way");
        layoutWechat.setVisibility(View.VISIBLE);
        layoutAlipay.setVisibility(View.VISIBLE);
        // The price string is shown exactly as received, prefixed with the yuan sign; it is not
        // parsed or formatted.
        tvPrice.setText("¥ " + price);
        // The customer scans this QR image of the payment url; it is separate from the
        // order-number QR that createImg prints on paper.
        Bitmap bitmap = Utils.createQRCodeBitmap(url);
        ivQRCode.setImageBitmap(bitmap);
    }

    @Override
    protected void initDatas() {
        // Connecting the printer before polling starts gives the Bluetooth link time to come up
        // before a success triggers printing.
        check();
        if (way.equals("1")) {
            getPayResult();
        } else {
            getPayResult2();
        }
    }

    /**
     * 轮询订单支付结果，成功后打印订单详情
     */
    public void getPayResult() {

        String url;
        int pay_status;
        // Channel "0" selects the Yl endpoint with status 113; any other channel uses the plain
        // endpoint with 112. All three polling methods choose the same way.
        if (PreferenceUtils.getInstance().getChannel().equals("0")) {
            url = BaseUrl.getInstance().checkOrderPayResultYl();
            pay_status = 113;
        } else {
            url = BaseUrl.getInstance().checkOrderPayResult();
            pay_status = 112;
        }
        HttpUtil.createRequest("订单支付结果确认", url)
                .checkPayResult(PreferenceUtils.getInstance().getUserToken(), pay_status, oId)
                .enqueue(new Callback<ApiResponse<DeskOrder>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<DeskOrder>> call, Response<ApiResponse<DeskOrder>> response) {
                        // A callback can arrive after the screen has closed. Returning early keeps
                        // it from touching views or scheduling on the cancelled timer, which would
                        // throw.
                        if (isDestroyed()) return;

                        // Response codes: 1 means paid, 0 means failed, 2 means pending and
                        // triggers a retry. Any other code shows the server message and stops
                        // polling without closing the screen.
                        if (response.body().getCode() == 1) {
                            // Printing sits in its own try so that a printer error still lets the
                            // success event and the dialog follow.
                            try {

                                printDeskOrder(response.body().getData());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            EventBus.getDefault().post(MessageWrap.getInstance(PAY_SUCCESS));
                            // The dialog cannot be cancelled by the back key or by an outside
                            // touch, so only its confirm button closes the screen through finish.
                            PaySuccessDialog paySuccessDialog = new PaySuccessDialog(PayActivity.this, R.style.MyDialog, 2);
                            paySuccessDialog.setCancelable(false);
                            paySuccessDialog.setCanceledOnTouchOutside(false);
                            paySuccessDialog.show();
                            paySuccessDialog.setOnCommitSuccessListener(new PaySuccessDialog.OnCommitSuccessListener() {
                                @Override
                                public void onCommitSuccess() {
                                    finish();
                                }
                            });
                        } else if (response.body().getCode() == 0) {
                            PayFailDialog failDialog = new PayFailDialog(PayActivity.this, R.style.MyDialog, 2);
                            failDialog.setCancelable(false);
                            failDialog.setCanceledOnTouchOutside(false);
                            failDialog.show();
                            failDialog.setOnCommitSuccessListener(new PayFailDialog.OnCommitSuccessListener() {
                                @Override
                                public void onCommitSuccess() {
                                    finish();
                                }
                            });
                        } else if (response.body().getCode() == 2) {
                            // A pending answer schedules one new request after 1500 ms. Each retry
                            // enqueues only after the previous answer arrives, so one chain never
                            // has two requests in flight.
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    getPayResult();
                                }
                            };
                            timer.schedule(timerTask, 1500);
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<DeskOrder>> call, Throwable t) {
                        if (isDestroyed()) return;
                        // Network failures retry at the same 1.5 s interval with no limit; only a
                        // final code or destroying the screen ends the loop.
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                getPayResult();
                            }
                        };
                        timer.schedule(timerTask, 1500);
                        Log.e("订单支付结果确认", t.toString());
                    }
                });
    }

    /**
     * 轮询收款支付结果
     */
    public void getPayResult2() {

        // Uses the same channel switch as getPayResult, but the collection endpoints take the
        // place of the order ones.
        String url;
        int pay_status;
        if (PreferenceUtils.getInstance().getChannel().equals("0")) {
            url = BaseUrl.getInstance().checkPayResultYl();
            pay_status = 113;
        } else {
            url = BaseUrl.getInstance().checkPayResult();
            pay_status = 112;
        }
        HttpUtil.createRequest("CollectionsDialog", url)
                .checkPayResult(PreferenceUtils.getInstance().getUserToken(), pay_status, oId)
                .enqueue(new Callback<ApiResponse<DeskOrder>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<DeskOrder>> call, Response<ApiResponse<DeskOrder>> response) {
                        if (isDestroyed()) return;
                        // On this path, code 1 does not print yet. It starts a second query in
                        // getPayResult3, and the receipt is built from that second answer's order
                        // number and pay type.
                        if (response.body().getCode() == 1) {
                            getPayResult3();
                        } else if (response.body().getCode() == 0) {
                            PayFailDialog failDialog = new PayFailDialog(PayActivity.this, R.style.MyDialog, 2);
                            failDialog.setCancelable(false);
                            failDialog.setCanceledOnTouchOutside(false);
                            failDialog.show();
                            failDialog.setOnCommitSuccessListener(new PayFailDialog.OnCommitSuccessListener() {
                                @Override
                                public void onCommitSuccess() {
                                    finish();
                                }
                            });
                        } else if (response.body().getCode() == 2) {
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    getPayResult2();
                                }
                            };
                            timer.schedule(timerTask, 1500);
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<DeskOrder>> call, Throwable t) {
                        if (isDestroyed()) return;
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                getPayResult2();
                            }
                        };
                        timer.schedule(timerTask, 1500);
                        Log.e("CollectionsDialog", t.toString());
                    }
                });
    }

    /**
     * 再次确认收款结果，成功后打印收款小票
     */
    public void getPayResult3() {

        // Queries the same endpoint with the same status as getPayResult2. A collection receipt is
        // printed only after two successive code-1 answers.
        String url;
        int pay_status;
        if (PreferenceUtils.getInstance().getChannel().equals("0")) {
            url = BaseUrl.getInstance().checkPayResultYl();
            pay_status = 113;
        } else {
            url = BaseUrl.getInstance().checkPayResult();
            pay_status = 112;
        }
        HttpUtil.createRequest("CollectionsDialog", url)
                .checkPayResult(PreferenceUtils.getInstance().getUserToken(), pay_status, oId)
                .enqueue(new Callback<ApiResponse<DeskOrder>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<DeskOrder>> call, Response<ApiResponse<DeskOrder>> response) {
                        if (isDestroyed()) return;

                        if (response.body().getCode() == 1) {
                            try {
                                // Order number and pay type come from the server's answer, while
                                // the price printed below is the string passed in through the
                                // Intent.
                                String orderId = response.body().getData().getOrder_no();
                                String payType = response.body().getData().getPay_type();

                                // way is passed as the discribe argument, so it appears as the
                                // category line of the receipt.
                                printPayOrder(PayActivity.this, price, orderId, way, payType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            EventBus.getDefault().post(MessageWrap.getInstance(PAY_SUCCESS));
                            PaySuccessDialog paySuccessDialog = new PaySuccessDialog(PayActivity.this, R.style.MyDialog, 2);
                            paySuccessDialog.setCancelable(false);
                            paySuccessDialog.setCanceledOnTouchOutside(false);
                            paySuccessDialog.show();
                            paySuccessDialog.setOnCommitSuccessListener(new PaySuccessDialog.OnCommitSuccessListener() {
                                @Override
                                public void onCommitSuccess() {
                                    finish();
                                }
                            });
                        } else if (response.body().getCode() == 0) {
                            PayFailDialog failDialog = new PayFailDialog(PayActivity.this, R.style.MyDialog, 2);
                            failDialog.setCancelable(false);
                            failDialog.setCanceledOnTouchOutside(false);
                            failDialog.show();
                            failDialog.setOnCommitSuccessListener(new PayFailDialog.OnCommitSuccessListener() {
                                @Override
                                public void onCommitSuccess() {
                                    finish();
                                }
                            });
                        } else if (response.body().getCode() == 2) {
                            // A pending answer here goes back to getPayResult2 rather than
                            // retrying this method, so the two-step confirmation starts over.
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    getPayResult2();
                                }
                            };
                            timer.schedule(timerTask, 1500);
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<DeskOrder>> call, Throwable t) {
                        if (isDestroyed()) return;
                        // A network failure also restarts from getPayResult2 after 1.5 s.
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                getPayResult2();
                            }
                        };
                        timer.schedule(timerTask, 1500);
                        Log.e("CollectionsDialog", t.toString());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops any scheduled retry and ends the polling loop when the screen
        // closes; an answer still on its way is dropped by its callback.
        timer.cancel();
        super.onDestroy();
    }


    //**************************** 打印

    private void autoConnectUsb() {
        // new Handler() binds to the calling thread's Looper; the 100 ms delay runs the USB scan
        // on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchPrinter();
            }
        }, 100);
    }

    /*******************寻找设备  usb类型为7 连接一般都是这个*/
    public void searchPrinter() {
        //获取 usb 连接得设备数量
        if (getUsbCount() == 1) {
            // Whether one printer or several are found, the first entry of mList is taken. It is
            // connected only if its device id, turned into a string, equals the saved device ID;
            // for example, a saved "1003" matches getDeviceId() 1003.
            Log.e(TAG, "一台打印机");
            //只有一台 就连接这台
            UsbDevice usbDevice = mList.get(0);
            // The permission PendingIntent broadcasts an Intent whose action is the app's package
            // name; this is the intent requestPermission hands back when the user answers.
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(PayActivity.this, 0, new Intent(this.getApplicationInfo().packageName), 0);
            usbconfigObj = new UsbConfigBean(PayActivity.this, usbDevice, mPermissionIntent);

            // A null saved ID skips the connection entirely instead of throwing.
            if (PreferenceUtils.getInstance().getDeviceID() != null && PreferenceUtils.getInstance().getDeviceID().equals(usbconfigObj.getUsbDevice().getDeviceId() + ""))
                //连接
                connectUSB(usbconfigObj);

        } else if (getUsbCount() == 0) {
            Log.e(TAG, "没有打印机");

        } else {
            Log.e(TAG, "多台打印机(取第一个)");
            UsbDevice usbDevice = mList.get(0);
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(this.getApplicationInfo().packageName), 0);
            usbconfigObj = new UsbConfigBean(this, usbDevice, mPermissionIntent);
            if (PreferenceUtils.getInstance().getDeviceID() != null && PreferenceUtils.getInstance().getDeviceID().equals(usbconfigObj.getUsbDevice().getDeviceId() + ""))
                //连接  这里选中得是列表得第一个
                connectUSB(usbconfigObj);
        }
    }

    private int getUsbCount() {
        // Called for its side effect as well: each call rebuilds mList from a fresh scan, and
        // searchPrinter may call it twice, scanning twice.
        mList = new ArrayList<>();
        UsbManager mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();

        Log.e(TAG, "设备数量：" + deviceList.size());

        while (iterator.hasNext()) {
            UsbDevice device = iterator.next();
            if (isPrinterDevice(device)) {
                //是不是打印机设备
                mList.add(device);
            }
        }
        return mList.size();
    }

    /**
     * A device counts as a printer if any one of its interfaces reports the USB printer class; a
     * null device or one with no interfaces is rejected.
     */
    private static boolean isPrinterDevice(UsbDevice device) {
        if (device == null)
            return false;
        if (device.getInterfaceCount() == 0)
            return false;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return true;
            }
        }
        return false;
    }

    /*************************usb连接********/
    private void connectUSB(UsbConfigBean usbconfigObj) {
        UsbManager mUsbManager = (UsbManager) this.getSystemService(Context.USB_SERVICE);

        // A new USB interface object is created on every call and attached to rtPrinter before any
        // connection attempt.
        printerInterface = new UsbFactory().create();
        printerInterface.setConfigObject(usbconfigObj);
        rtPrinter.setPrinterInterface(printerInterface);

        // Without permission, the system dialog is requested and no connection is made here; a
        // later call is needed once access is granted.
        if (mUsbManager.hasPermission(usbconfigObj.usbDevice)) {
            try {
                rtPrinter.connect(usbconfigObj);
                isConnect = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //授权
            mUsbManager.requestPermission(usbconfigObj.usbDevice, usbconfigObj.pendingIntent);
        }
    }

    @Override
    public void printerObserverCallback(PrinterInterface printerInterface, int i) {
        // Only the status code is logged; no state is stored and isConnect is not changed.
        Log.e("PrinterInterface:", i + "");

    }

    @Override
    public void printerReadMsgCallback(PrinterInterface printerInterface, byte[] bytes) {
        Log.e("PrinterInterface:", bytes.toString());
    }

    /**************************
     * 蓝牙打印机
     ************/
    public static void check() {
        // With no service, check does nothing. A service in STATE_NONE is started first, so the
        // connect step below sees a running service.
        if (DiningCarAPP.mService != null) {
            // 0：未启动
            if (DiningCarAPP.mService.getState() == BluetoothService.STATE_NONE) {
                DiningCarAPP.mService.start();
            }
            // 3：已连接
            if (DiningCarAPP.mService.getState() != BluetoothService.STATE_CONNECTED && BluetoothAdapter
                    .checkBluetoothAddress(PreferenceUtils.getInstance().getDeviceName())) {
                BluetoothDevice bluetoothDevice = DiningCarAPP.getAdapter().getRemoteDevice(
                        PreferenceUtils.getInstance().getDeviceName());
                DiningCarAPP.mService.connect(bluetoothDevice);
            }
        }
    }


    /**
     * 生成二维码并发送到打印机
     */
    public static void createImg(String invoiceNo) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            writer.encode(invoiceNo, BarcodeFormat.QR_CODE, 300, 300);

            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The character-set hint makes the encoder treat the order number as UTF-8 when it
            // builds the 300 by 300 matrix.
            BitMatrix bitMatrix = writer.encode(invoiceNo, BarcodeFormat.QR_CODE, 300, 300, hst);

            int width = 300;
            int height = 300;
            int[] pixels = new int[width * height];
            // Copies the matrix row by row into a flat pixel array at index i * width + j; for
            // example, row 2, column 5 lands at 605. Set modules become opaque black and all
            // others opaque white.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (bitMatrix.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            Bitmap map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            map.setPixels(pixels, 0, width, 0, 0, width, height);

            // PrintPicture turns the bitmap into printer bytes, which go through the same
            // connected check as every other chunk.
            byte[] data = PrintPicture.POS_PrintBMP(map, 324, 0);
            SendDataByte(data);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each chunk is checked separately. While the service is not in STATE_CONNECTED the chunk is
     * logged and dropped, not queued, so a receipt can print partly or not at all.
     */
    private static void SendDataByte(byte[] data) {
        // 3：已连接
        if (DiningCarAPP.mService.getState() != BluetoothService.STATE_CONNECTED) {
            Log.e("蓝牙打印机", "请先连接蓝牙打印机");
            return;
        }
        DiningCarAPP.mService.write(data);
    }

    /**
     * Encodes text as GBK before writing; an empty string sends nothing.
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


    /*********************************
     * 打印收款小票
     */
    public static void printPayOrder(Context context, String price, String orderNum, String discribe, String orderType) {
        // Layout: centred heading with the title and car name, then left-aligned body lines, then
        // the order-number QR code centred, a paper feed and the cut command.
        check();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(System.currentTimeMillis())); // 当前时间
        try {

            SendDataByte(PrinterCommand.POS_Set_LF());
            // ESC_Align and GS_ExclamationMark are shared static arrays, and the byte at index 2
            // is overwritten before each send. Later prints start from whatever value was written
            // last, so each receipt sets the heading values and then resets them for the body.
            Command.ESC_Align[2] = 0x01;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x11;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte((context.getString(R.string.title) + "\n\n").getBytes("GBK"));
            SendDataByte(("(" + PreferenceUtils.getInstance().getCarName() + ")" + "\n").getBytes("GBK"));
            SendDataByte(PrinterCommand.POS_Set_LF());
            Command.ESC_Align[2] = 0x00;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte("------------------------------\n".getBytes("GBK"));
            // Every text line ends with "\n" and is encoded as GBK, so Chinese text reaches the
            // printer as double-byte characters.
            SendDataByte("类别               金额   \n".getBytes("GBK"));
            SendDataByte((discribe + "\n").getBytes("GBK"));
            // Nineteen leading spaces push the price under the amount column heading.
            SendDataByte(("                   " + price + "\n").getBytes("GBK"));
            SendDataByte("------------------------------\n".getBytes("GBK"));
            SendDataByte(("支付方式：" + orderType + "\n").getBytes("GBK"));
            SendDataByte(("出单时间：" + date + "\n").getBytes("GBK"));
            SendDataByte(("订单号：" + orderNum + "\n").getBytes("GBK"));
            // Alignment is switched back to the heading value so the QR image is placed like the
            // heading, not like the body.
            Command.ESC_Align[2] = 1;
            SendDataByte(Command.ESC_Align);
            createImg(orderNum);

            //*********************
            SendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(24));
            //*********************切刀
            SendDataByte(Command.GS_V_m_n);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /***********************************
     * 打印订单详情
     */
    public void printDeskOrder(DeskOrder deskOrder) {
        // Follows the same heading, body, QR and cut sequence as printPayOrder, with one name line
        // and one figures line for each item.
        check();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(System.currentTimeMillis())); // 当前时间
        try {
            List<Goods3> data = new ArrayList<>();
            // The goods are copied into a local list before the loop reads them.
            data.addAll(deskOrder.getGoods());

            SendDataByte(PrinterCommand.POS_Set_LF());
            Command.ESC_Align[2] = 0x01;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x11;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte((getString(R.string.title) + "\n\n").getBytes("GBK"));
            SendDataByte(("(" + PreferenceUtils.getInstance().getCarName() + ")" + "\n").getBytes("GBK"));
            SendDataByte(PrinterCommand.POS_Set_LF());
            Command.ESC_Align[2] = 0x00;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0;
            SendDataByte(Command.GS_ExclamationMark);
            SendDataByte("------------------------------\n".getBytes("GBK"));
            DecimalFormat df = new DecimalFormat("0.00");
            SendDataByte("名称       单价   数量   金额\n".getBytes("GBK"));
            String title;
            String spec;
            String name;
            // This local price is a float item cost and hides the price field within this method.
            float price;
            int amount;
            float money;
            for (int i = 0; i < data.size(); i++) {
                title = data.get(i).getTitle();
                spec = data.get(i).getSpec();
                // A spec that is empty or the literal "[]" prints the title alone; otherwise the
                // spec is added in brackets, so title "Tea" with spec "large" prints "Tea(large)".
                if (spec.isEmpty() || spec.equals("[]")) {
                    name = (title + "\n");
                } else {
                    name = (title + "(" + spec + ")" + "\n");
                }
                SendDataByte(name.getBytes("GBK"));
                // getCost fills the unit-price column and getPrice fills the amount column. With
                // cost 12.5, amount 2 and price 25, the row reads "12.50     2    25.00" after
                // eleven leading spaces.
                price = data.get(i).getCost();
                amount = data.get(i).getAmount();
                money = data.get(i).getPrice();
                String goods = ("           " + df.format(price) + "     " + amount + "    " + df.format(money) + "\n");
                SendDataByte(goods.getBytes("GBK"));
            }
            SendDataByte("------------------------------\n".getBytes("GBK"));
            // The paid total uses the same "0.00" format, so 30 prints as "30.00".
            SendDataByte(("实付：" + df.format(deskOrder.getPay_price()) + "\n").getBytes("GBK"));
            SendDataByte(("支付方式：" + deskOrder.getPay_type() + "\n").getBytes("GBK"));
            SendDataByte(("出单时间：" + date + "\n").getBytes("GBK"));
            SendDataByte(("订单号：" + deskOrder.getOrder_no() + "\n").getBytes("GBK"));
            Command.ESC_Align[2] = 1;
            SendDataByte(Command.ESC_Align);
            createImg(deskOrder.getOrder_no());

            //*********************
            SendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(24));
            //*********************切刀
            SendDataByte(Command.GS_V_m_n);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

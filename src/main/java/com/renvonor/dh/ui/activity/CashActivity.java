/*
 * Cash checkout screen that shows the amount due, computes change as the cashier types the amount
 * received, and on confirmation posts a cash payment to one of two server endpoints chosen by
 * type. A successful response prints a receipt through the app-wide BluetoothService and closes
 * the screen 1.5 seconds later. The pay click stores relpay and find, and both print methods later
 * read them onto the receipt. Before each print, check() starts or connects the service, and
 * SendDataByte drops any byte array sent while the service state is not connected. A second group
 * of members finds a USB printer-class device and connects it through RTPrinter, separately from
 * the Bluetooth path.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.renvonor.dh.bluetoothprinter.DeviceListActivity;
import com.renvonor.dh.bluetoothprinter.PrintPicture;
import com.renvonor.dh.bluetoothprinter.PrinterCommand;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.DeskOrder;
import com.renvonor.dh.entity.Goods3;
import com.renvonor.dh.entity.PayOrder2;
import com.renvonor.dh.service.BluetoothService;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.widget.SurePayDialog;
import com.renvonor.dh.widget.TitleManger;
import com.rt.printerlibrary.bean.UsbConfigBean;
import com.rt.printerlibrary.cmd.EscFactory;
import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.factory.cmd.CmdFactory;
import com.rt.printerlibrary.factory.connect.UsbFactory;
import com.rt.printerlibrary.factory.printer.PrinterFactory;
import com.rt.printerlibrary.observer.PrinterObserver;
import com.rt.printerlibrary.printer.RTPrinter;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashActivity extends BaseActivity implements PrinterObserver{
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_receive)
    EditText etReceive;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.tv_open)
    TextView tvOpen;



    /**
     * Selects the payment path in doPay: 1 pays an existing order by oId, and any other value pays
     * a table by money, tId and tTitle.
     */
    private int type = 1;//1=预定 2=堂食
    /**
     * Amount due; the change calculation, the pay check and the table-payment request all read it.
     */
    private double money = 0;
    private String oId = "";
    private String tId = "";
    private String tTitle = "";
    /**
     * Formatted received amount, set on each valid pay click and printed on both receipt types.
     */
    private String relpay = "";
    /**
     * Change text copied from tvFind at pay time, so the receipt shows what the screen showed.
     */
    private String find = "";


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_cash;
    }


    /**
     * 应付金额、订单单号、餐桌号
     *
     * @param activity
     * @param type
     * @param money
     * @param orderId
     * @param deskId
     */

    public static void actionStart(Activity activity, int type, double money, String orderId, String deskId, String title) {
        // Packs the values that initViews reads back, using the same extra keys and the defaults
        // listed there.
        Intent intent = new Intent(activity, CashActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("money", money);
        intent.putExtra("", orderId);
        intent.putExtra("", deskId);
        intent.putExtra("tTitle", title);
        activity.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        titleManger.setTitle("");
        titleManger.setBack();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        // Missing extras fall back to type 1 and money 0.
        type = getIntent().getIntExtra("type", 1);
        money = getIntent().getDoubleExtra("money", 0);
        oId = getIntent().getStringExtra("");
        tId = getIntent().getStringExtra("");
        tTitle = getIntent().getStringExtra("tTitle");
        // Shows the double's default string form, for example 23.5 as "23.5" and 20 as "20.0".
        tvPrice.setText(money + "");


        // Reuses the app-wide Bluetooth service and adapter; while mService is null, every print
        // and drawer call sends nothing.
        mService = DiningCarAPP.mService;
        mBluetoothAdapter = DiningCarAPP.getAdapter();


        etReceive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text and a lone "." are skipped because Double.parseDouble would throw on
                // them; both clear the change field.
                if (!s.toString().isEmpty() && !s.toString().equals(".")) {
                    double received = Double.parseDouble(s.toString());
                    // Change stays blank until the received amount reaches the amount due.
                    if (received < money) {
                        tvFind.setText("");
                    } else {
                        // Subtracting through BigDecimal built from Double.toString avoids binary
                        // rounding noise: 0.3 minus 0.1 gives 0.2 here, whereas plain double
                        // subtraction gives 0.19999999999999998.
                        BigDecimal b1 = new BigDecimal(Double.toString(money));
                        BigDecimal b2 = new BigDecimal(Double.toString(received));
                        double change = b2.subtract(b1).doubleValue();
                        tvFind.setText(change + "");
                    }
                } else {
                    tvFind.setText("");
                }
            }
        });
    }


    /**
     * Sends the cash-drawer command followed by printer init, without calling check() first, so it
     * only works if the printer is already connected.
     */
    private void openBox() {
        SendDataByte(new EscFactory().create().getOpenMoneyBoxCmd());
        SendDataByte(PrinterCommand.POS_Set_PrtInit());
    }


    @OnClick({R.id.tv_pay, R.id.tv_open, R.id.tv_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // Applies the same empty and "." guard as the text watcher before parsing, then
                // refuses any amount below the amount due.
                String str = etReceive.getText().toString();
                if (str.isEmpty() || str.equals(".")) {
                    ToastUtil.showToast("");
                } else {
                    relpay = String.format("", Double.parseDouble(str));
                    find = tvFind.getText().toString().trim();
                    if (Double.parseDouble(str) < money) {
                        ToastUtil.showToast("实收金额不得小与应付金额");
                    } else {
                        doPay();
                    }
                }
                break;
            case R.id.tv_open:
                openBox();
                break;
            case R.id.tv_test:
                // Request code 1 is matched in onActivityResult, which saves and connects the
                // device picked from the list.
                Intent serverIntent = new Intent(this, DeviceListActivity.class);
                startActivityForResult(serverIntent, 1);
                break;
        }
    }


    /**
     * Shows the confirmation dialog; the server request is sent only when the dialog reports a
     * commit.
     */
    public void doPay() {
        final SurePayDialog dialog = new SurePayDialog(this, R.style.MyDialog);
        dialog.show();
        dialog.setOnCommitSuccessListener(new SurePayDialog.OnCommitSuccessListener() {
            @Override
            public void onCommitSuccess() {
                // Both branches print and then call doFinish only when the response code is 1; any
                // other code shows the server message and keeps the screen open.
                if (type == 1) {
                    //预定
                    HttpUtil.createRequest(BaseUrl.getInstance().orderCash()).orderCash(PreferenceUtils.getInstance().getUserToken(),
                            113, oId)
                            .enqueue(new Callback<ApiResponse<DeskOrder>>() {
                                @Override
                                public void onResponse(Call<ApiResponse<DeskOrder>> call, Response<ApiResponse<DeskOrder>> response) {
                                    if (response.body().getCode() == 1) {
                                        ToastUtil.showToast("");
                                        printDeskOrder(response.body().getData());
                                        doFinish();
                                    } else {
                                        ToastUtil.showToast(response.body().getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse<DeskOrder>> call, Throwable t) {
                                    Log.e("", t.toString());
                                    ToastUtil.showToast("");
                                }
                            });
                } else {
                    //堂食
                    HttpUtil.createRequest(BaseUrl.getInstance().deskCash()).deskCash(PreferenceUtils.getInstance().getUserToken()
                            , 113, money + "", tId,tTitle)
                            .enqueue(new Callback<ApiResponse<PayOrder2>>() {
                                @Override
                                public void onResponse(Call<ApiResponse<PayOrder2>> call, Response<ApiResponse<PayOrder2>> response) {
                                    if (response.body().getCode() == 1) {
                                        ToastUtil.showToast("");
                                        // The table-payment receipt takes its order number, amount
                                        // and title from the server's order_info rather than from
                                        // local fields.
                                        String orderNo = response.body().getData().getOrder_info().getOrder_no();
                                        String money = response.body().getData().getOrder_info().getMoney();
                                        String title = response.body().getData().getOrder_info().getTitle();
                                        printPayOrder(money, orderNo, title, "");
                                        doFinish();

                                    } else {
                                        ToastUtil.showToast(response.body().getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse<PayOrder2>> call, Throwable t) {
                                    Log.e("", t.toString());
                                    ToastUtil.showToast("");
                                }
                            });
                }
            }
        });
    }

    /**
     * Calls finish() 1500 ms later from the Timer's own background thread; each call creates a new
     * one-shot Timer.
     */
    public void doFinish() {
        TimerTask task = new TimerTask() {
            public void run() {
                finish();
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 1500);
    }


    /**
     * 热敏打印机
     */
    //打印过程
    public void check() {
        // Starts the service if it is idle, then, if it is not already connected and the saved
        // address is a valid Bluetooth address, connects to that device.
        if (mService != null) {
            if (mService.getState() == BluetoothService.STATE_NONE) {
                mService.start();
            }
            if (mService.getState() != BluetoothService.STATE_CONNECTED) {
                // The saved value is the MAC address stored in onActivityResult, so a printer
                // chosen once is reconnected on later prints.
                if (BluetoothAdapter.checkBluetoothAddress(PreferenceUtils.getInstance().getDeviceName())) {
                    BluetoothDevice device = mBluetoothAdapter
                            .getRemoteDevice(PreferenceUtils.getInstance().getDeviceName());
                    mService.connect(device);
                }
            }
        }
    }

    // 生成二维码
    public void createImg(String info) {
        try {
            // Renders info as a 300 by 300 QR bitmap and sends it straight to the printer.
            QRCodeWriter writer = new QRCodeWriter();
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = writer.encode(info, BarcodeFormat.QR_CODE, 300, 300);
            // The second encode, with the UTF-8 character-set hint, replaces the first result, so
            // only the hinted matrix is drawn.
            matrix = writer.encode(info, BarcodeFormat.QR_CODE, 300, 300, hints);
            int width = 300;
            int height = 300;
            int[] pixels = new int[width * height];


            // Row-major fill: the module at x=5, y=2 lands at index 2*300+5 = 605; set modules
            // become opaque black and the rest opaque white.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // Converts the bitmap to printer bytes with arguments 324 and 0 and sends them through
            // the same connection check as text.
            SendDataByte(PrintPicture.POS_PrintBMP(bitmap, 324, 0));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    private String mChartsetName = "UTF-8";
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothService mService = null;

    /**
     * Does nothing when there is no service, and logs and drops the data when the state is not
     * connected, so callers never get an error for a missed print.
     */
    private void SendDataByte(byte[] data) {
        if (mService != null) {
            if (mService.getState() != BluetoothService.STATE_CONNECTED) {
                Log.e("", ""); //未连接热敏打印机
                return;
            }
            mService.write(data);
        }
    }

    /**
     * Same connection rule as SendDataByte, and empty strings are not written.
     */
    private void SendDataString(String data) {
        if (mService.getState() != BluetoothService.STATE_CONNECTED) {
            Log.e("", "");//未连接热敏打印机
            return;
        }
        if (data.length() > 0) {
            try {
                mService.write(data.getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Handles the printer picker result, request code 1, and a second request code that only
     * reports a failed result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("", "onActivityResult " + resultCode);

        switch (requestCode) {
            case 1:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras().getString("device_address");
                    if (BluetoothAdapter.checkBluetoothAddress(address)) {
                        // Saves the address before connecting, so check() can reconnect to the
                        // same printer later.
                        PreferenceUtils.getInstance().setDeviceName(address);
                        BluetoothDevice device = mBluetoothAdapter
                                .getRemoteDevice(address);
                        mService.connect(device);
                    }
                }
                break;
            // A result other than RESULT_OK only logs and shows a toast.
            case 2:
                if (resultCode != Activity.RESULT_OK) {
                    Log.e("TAG", "");
                    ToastUtil.showToast("");
                }
                break;
        }
    }


    /**
     * 打单
     */

    public void printDeskOrder(DeskOrder deskOrder) {
        // Prints an itemized receipt: a large centered header, one block per goods line, the
        // payment lines, then a centered QR of the order number, a paper feed, a cut and a printer
        // reset.
        check();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String time = format.format(curDate);
        try {
            List<Goods3> arrays = new ArrayList<>();
            arrays.addAll(deskOrder.getGoods());
            byte[] nextLine = PrinterCommand.POS_Set_LF();
            SendDataByte(nextLine);
            // Command.ESC_Align and GS_ExclamationMark are shared static arrays changed in place,
            // so each setting persists for every later sender until it is set again; this is why
            // the header values are reset a few steps below.
            Command.ESC_Align[2] = (byte) 1;
            SendDataByte(Command.ESC_Align);
            // 0x11 in the ESC/POS GS ! command doubles both character width and height for the
            // header.
            Command.GS_ExclamationMark[2] = (byte) 0x11;
            SendDataByte(Command.GS_ExclamationMark);


            SendDataByte((getString(R.string.title) + "\n\n").getBytes(""));

            SendDataByte(("(" + PreferenceUtils.getInstance().getCarName() + ")" + "\n").getBytes(""));

            SendDataByte(PrinterCommand.POS_Set_LF());

            // Returns to left alignment and normal size for the body.
            Command.ESC_Align[2] = (byte) 0;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = (byte) 0;
            SendDataByte(Command.GS_ExclamationMark);

            SendDataByte("".getBytes(""));

            DecimalFormat df = new DecimalFormat("0.00");

            SendDataByte("".getBytes(""));
            // Each item prints its title, with the spec in parentheses unless the spec is empty or
            // "[]", and then one line with cost, amount and unit price.
            for (int i = 0; i < arrays.size(); i++) {
                String title = arrays.get(i).getTitle();
                String spec = arrays.get(i).getSpec();
                if (!spec.isEmpty() && !spec.equals("[]")) {
                    title = title + "(" + spec + ")";
                    SendDataByte((title + "\n").getBytes(""));
                } else {
                    SendDataByte((title + "\n").getBytes(""));
                }

                float cost = arrays.get(i).getCost();
                int amount = arrays.get(i).getAmount();
                float price = arrays.get(i).getPrice();
                // Both prices are formatted with "0.00", for example 12.5 as "12.50".
                String allPrice = df.format(cost);
                String nowPrice = df.format(price);
                SendDataByte(("           " + allPrice + "     " + amount + "    " + nowPrice + "\n").getBytes(""));
            }
            SendDataByte("".getBytes(""));
            SendDataByte((relpay + "\n").getBytes(""));
            SendDataByte((find + "\n").getBytes(""));
            SendDataByte(("" + deskOrder.getPay_type() + "\n").getBytes(""));
            SendDataByte((time + "\n").getBytes(""));
            SendDataByte((deskOrder.getOrder_no() + "\n").getBytes(""));
            // Centers again so the QR code sits in the middle of the paper.
            Command.ESC_Align[2] = (byte) 1;
            SendDataByte(Command.ESC_Align);
            createImg(deskOrder.getOrder_no());
            // Feeds the paper and then sends the cut command so the QR code clears the cutter.
            SendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(24));
            SendDataByte(Command.GS_V_m_n);
            SendDataByte(new byte[]{});
            // Resets the printer so alignment and size do not carry over to the next job.
            SendDataByte(PrinterCommand.POS_Set_PrtInit());


        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Same layout as printDeskOrder, but with a single title and amount line instead of an item
     * list; the payment-type line prints whatever payType is passed in.
     */
    public void printPayOrder(String allPrice, String orderNo, String title, String payType) {
        check();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String time = format.format(curDate);
        try {
            byte[] nextLine = PrinterCommand.POS_Set_LF();
            SendDataByte(nextLine);
            Command.ESC_Align[2] = (byte) 1;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = (byte) 0x11;
            SendDataByte(Command.GS_ExclamationMark);

            SendDataByte((getString(R.string.title) + "\n\n").getBytes(""));

            SendDataByte(("(" + PreferenceUtils.getInstance().getCarName() + ")" + "\n").getBytes(""));

            SendDataByte(PrinterCommand.POS_Set_LF());

            Command.ESC_Align[2] = (byte) 0;
            SendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = (byte) 0;
            SendDataByte(Command.GS_ExclamationMark);

            SendDataByte("".getBytes(""));
            SendDataByte("".getBytes(""));

            SendDataByte((title + "\n").getBytes(""));
            // Leading spaces push the amount to the right of the title line.
            SendDataByte(("                   " + allPrice + "\n").getBytes(""));

            SendDataByte("".getBytes(""));
            SendDataByte((relpay + "\n").getBytes(""));
            SendDataByte((find + "\n").getBytes(""));
            SendDataByte((payType + "\n").getBytes(""));
            SendDataByte((time + "\n").getBytes(""));
            SendDataByte((orderNo + "\n").getBytes(""));
            Command.ESC_Align[2] = (byte) 1;
            SendDataByte(Command.ESC_Align);
            createImg(orderNo);
            SendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(24));
            SendDataByte(Command.GS_V_m_n);
            SendDataByte(new byte[]{});

            SendDataByte(PrinterCommand.POS_Set_PrtInit());


        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Unlike openBox, runs check() first so the drawer command can reach a saved printer.
     */
    private void openCashBox() {
        check();
        SendDataByte(new EscFactory().create().getOpenMoneyBoxCmd());
        SendDataByte(PrinterCommand.POS_Set_PrtInit());
    }


    /**
     * 热敏打印机
     */

    private Object configObj;
    private CmdFactory cmdFactory;
    private PrinterFactory printerFactory;
    private int conType = 4;
    private int cmdType = 1;
    private RTPrinter rtPrinter = null;
    private UsbConfigBean usbconfigObj;
    private PrinterInterface printerInterface = null;
    private String TAG = "";
    /**
     * Set to true only after rtPrinter.connect returns without an exception.
     */
    private boolean isConnect = false;
    /**
     * Rebuilt on every getUsbCount call and holds only devices that pass isPrinterDevice.
     */
    private List<UsbDevice> mList;
    private String printStr = "Hello Printer";


    /**
     * usb自动连接打印机
     */
    private void autoConnectUsb() {
        // Runs searchPrinter 100 ms later on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchPrinter();
            }
        }, 100);
    }

    /**
     * 自动搜索连接打印机
     */
    public void searchPrinter() {
        // With one or more printers, both branches take the first entry and connect only if the
        // saved device ID equals that device's ID in string form, for example a saved "1003" and
        // getDeviceId() 1003.
        int count = getUsbCount();
        if (count == 1) {
            Log.e(TAG, "");
            UsbDevice usbDevice = mList.get(0);
            PendingIntent pi = PendingIntent.getBroadcast(CashActivity.this, 0, new Intent(getApplicationInfo().packageName), 0);
            usbconfigObj = new UsbConfigBean(CashActivity.this, usbDevice, pi);
            if (PreferenceUtils.getInstance().getDeviceID() != null && PreferenceUtils.getInstance().getDeviceID().equals("" + usbconfigObj.getUsbDevice().getDeviceId())) {
                connectUSB(usbconfigObj);
            }
        } else if (getUsbCount() == 0) {
            Log.e(TAG, "");
        } else {
            Log.e(TAG, "多台打印机(取第一个)");
            UsbDevice usbDevice = mList.get(0);
            PendingIntent pi = PendingIntent.getBroadcast(CashActivity.this, 0, new Intent(getApplicationInfo().packageName), 0);
            usbconfigObj = new UsbConfigBean(CashActivity.this, usbDevice, pi);

            if (PreferenceUtils.getInstance().getDeviceID() != null && PreferenceUtils.getInstance().getDeviceID().equals("" + usbconfigObj.getUsbDevice().getDeviceId())) {
                connectUSB(usbconfigObj);
            }
        }
    }


    /**
     * 获取打印机数量
     */
    private int getUsbCount() {
        // Scans every attached USB device and keeps those reporting a printer-class interface.
        mList = new ArrayList<UsbDevice>();
        HashMap<String, UsbDevice> devices = ((UsbManager) this.getSystemService(Context.USB_SERVICE)).getDeviceList();
        Log.e(TAG, "" + devices.size());
        for (UsbDevice device : devices.values()) {
            if (isPrinterDevice(device)) {
                mList.add(device);
            }
        }
        return mList.size();
    }

    /**
     * 是否是打印机
     */
    private static boolean isPrinterDevice(UsbDevice device) {
        if (device != null) {
            // A device counts as a printer as soon as any of its interfaces has class
            // USB_CLASS_PRINTER; with no interfaces it is rejected at once.
            if (device.getInterfaceCount() == 0) return false; //没有接口，不是打印机
            for (int index = 0; index < device.getInterfaceCount(); index++) {
                if (device.getInterface(index).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) return true; //找到接口，且是打印机
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * usb连接
     */
    @SuppressWarnings("WeakerAccess")
    private void connectUSB(final UsbConfigBean usbconfigObj) {
        // Attaches a USB interface built from the config to rtPrinter before the permission check,
        // so the interface is set whether or not a connection follows.
        UsbManager usbManager = (UsbManager) CashActivity.this.getSystemService(Context.USB_SERVICE);
        printerInterface = new UsbFactory().create();
        printerInterface.setConfigObject(usbconfigObj);
        rtPrinter.setPrinterInterface(printerInterface);
        // Connects only when permission is already held; otherwise it asks for permission with the
        // config's PendingIntent and does not connect in this call.
        if (usbManager.hasPermission(usbconfigObj.usbDevice)) {
            try {
                rtPrinter.connect(usbconfigObj);
                isConnect = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            usbManager.requestPermission(usbconfigObj.usbDevice, usbconfigObj.pendingIntent);
        }
    }

    @Override
    public void printerObserverCallback(PrinterInterface printerInterface, int i) {
        // Logs the connection-state code the printer library reports.
        Log.e("PrinterInterface:", "" + i);
    }


    @Override
    public void printerReadMsgCallback(PrinterInterface printerInterface, byte[] bytes) {
        // Logs data the printer sends back; nothing else reacts to it.
        Log.e("PrinterInterface:", bytes.toString());
    }


}

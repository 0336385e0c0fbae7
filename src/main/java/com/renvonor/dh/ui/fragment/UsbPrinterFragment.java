/*
 * Drives a USB receipt printer from a settings screen. On load it scans the attached USB devices
 * for ones with a printer-class interface. It picks the only one automatically, or lets the user
 * choose when there are several, and connects or disconnects when the activation checkbox toggles.
 * usbconfigObj carries the chosen device from searchPrinter or the chooser dialog to connectUSB,
 * which attaches a fresh USB interface to the shared RTPrinter before connecting. The print
 * buttons each build an ESC command buffer and hand it to the printer asynchronously. The chosen
 * device id and the connected flag are stored in preferences so a later scan can reconnect on its
 * own.
 */
package com.renvonor.dh.ui.fragment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvonor.dh.R;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.widget.UsbDeviceChooseDialog;
import com.rt.printerlibrary.bean.UsbConfigBean;
import com.rt.printerlibrary.cmd.Cmd;
import com.rt.printerlibrary.cmd.EscFactory;
import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.enumerate.BarcodeStringPosition;
import com.rt.printerlibrary.enumerate.BarcodeType;
import com.rt.printerlibrary.enumerate.ConnectStateEnum;
import com.rt.printerlibrary.enumerate.ESCBarcodeFontTypeEnum;
import com.rt.printerlibrary.enumerate.ESCFontTypeEnum;
import com.rt.printerlibrary.enumerate.QrcodeEccLevel;
import com.rt.printerlibrary.enumerate.SettingEnum;
import com.rt.printerlibrary.exception.SdkException;
import com.rt.printerlibrary.factory.cmd.CmdFactory;
import com.rt.printerlibrary.factory.connect.UsbFactory;
import com.rt.printerlibrary.factory.printer.PrinterFactory;
import com.rt.printerlibrary.factory.printer.UniversalPrinterFactory;
import com.rt.printerlibrary.observer.PrinterObserver;
import com.rt.printerlibrary.observer.PrinterObserverManager;
import com.rt.printerlibrary.printer.RTPrinter;
import com.rt.printerlibrary.setting.BarcodeSetting;
import com.rt.printerlibrary.setting.CommonSetting;
import com.rt.printerlibrary.setting.TextSetting;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as a PrinterObserver in initViews, so the printer library reports bytes it reads and
 * state changes to the two callbacks at the end of the class.
 */
public class UsbPrinterFragment extends BaseFragment implements PrinterObserver {
    @BindView(R.id.cb_activation)
    CheckBox cbActivation;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.layout_options)
    LinearLayout layoutOptions;
    private int conType = 4;
    private int cmdType = 1;
    // 打印机
    private PrinterFactory printerFactory;
    /**
     * Created in initViews and shared by every print method; connectUSB replaces its interface
     * before each connect.
     */
    private RTPrinter rtPrinter;
    private CmdFactory cmdFactory;
    /**
     * Starts null, so the printer has no real interface until connectUSB installs a USB one.
     */
    private PrinterInterface printerInterface = null;// 打印机接口
    private Object configObj = null;
    private String TAG = "USB打印机";
    private String printStr = "Hello Printer";
    private String mChartsetName = "UTF-8";
    /**
     * Device, context and permission intent for the next connect. It is set by searchPrinter when
     * exactly one printer is found, or by the chooser dialog, and it is read by doConnect. In both
     * places tvName receives a product name at the same time, which is what the checkbox guards
     * test before connecting.
     */
    private UsbConfigBean usbconfigObj;
    /**
     * Rebuilt by every getUsbCount call; searchPrinter reads index 0 right after the count, so the
     * list always matches the count just returned.
     */
    private List<UsbDevice> mList;
    Unbinder unbinder;

    @Override
    protected void initViews() {
        printerFactory = new UniversalPrinterFactory();
        // The printer starts with the still-null interface; a real USB interface is attached only
        // in connectUSB.
        rtPrinter = printerFactory.create();
        rtPrinter.setPrinterInterface(printerInterface);
        // Paired with the remove in onDestroyView, so each view adds exactly one registration.
        PrinterObserverManager.getInstance().add(this);

        cbActivation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking is refused and the box reset in two cases. One is an empty name,
                    // meaning no printer was found. The other is the list placeholder, meaning
                    // several were found and none has been chosen yet.
                    if (tvName.getText().toString().isEmpty()){
                        ToastUtil.showToast("未连接到打印机");
                        // Resetting the box re-enters this listener with false, and that branch
                        // disconnects only when a connection exists, so the reset does nothing
                        // further.
                        cbActivation.setChecked(false);
                        return;
                    }

                    if (tvName.getText().toString().equals("显示打印机列表")) {
                        ToastUtil.showToast("请先选择打印机");
                        cbActivation.setChecked(false);
                        return;
                    }
                    // Connects only from the NoConnect state, so checking while already connected
                    // opens no second connection.
                    if (rtPrinter.getConnectState() == ConnectStateEnum.NoConnect) {
                        doConnect();
                    }
                } else {
                    // Unchecking tears the connection down only when the printer reports a state
                    // other than NoConnect.
                    if (rtPrinter.getConnectState() != ConnectStateEnum.NoConnect) {
                        doDisConnect();
                    }
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        autoConnectUsb();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_usb_printer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews adds this fragment again with each new view.
        PrinterObserverManager.getInstance().remove(this);
    }

    @OnClick({R.id.tv_name, R.id.tv_test, R.id.tv_txt, R.id.tv_model, R.id.tv_code, R.id.tv_open_cash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                // The name row opens the chooser only while several printers were found. With a
                // single printer it already shows the product name, so a click does nothing.
                if (tvName.getText().toString().equals("显示打印机列表"))
                    showUSBDeviceChooseDialog();
                break;
            case R.id.tv_test:
                escSelfTestPrint();
                break;
            case R.id.tv_txt:
                // Encoding and SDK failures from the print helpers are only logged; the screen
                // shows no error.
                try {
                    textPrint();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_model:
                escTemplatePrint();
                break;
            case R.id.tv_code:
                try {
                    escPrint();
                } catch (SdkException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_open_cash:
                cashBoxTest();
                break;
        }
    }

    /**
     * 连接
     */
    private void doConnect() {
        // Uses whichever device was last recorded in usbconfigObj.
        connectUSB(usbconfigObj);
    }

    /**
     * 断开连接
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void doDisConnect() {
        // The UI reset below runs only when a printer interface was attached, that is, after
        // connectUSB has run at least once.
        if (null != rtPrinter) {
            if (rtPrinter.getPrinterInterface() != null) {
                try {
                rtPrinter.disConnect();
                layoutOptions.setVisibility(View.GONE);
                // The stored flag is cleared before the rescan. searchPrinter therefore names the
                // device again but does not re-check the box, because its auto-connect test needs
                // the flag to be true.
                PreferenceUtils.getInstance().setUsbPrinterStatus(false);
                tvName.setText("");
                searchPrinter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 自动连接USB
     */
    private void autoConnectUsb() {
        // The scan is posted 100 ms later on the current thread's looper instead of running
        // inline. Because the scan may call setChecked(true), the connect path of the checkbox
        // listener runs from inside this posted task.
        new Handler().postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void run() {
                searchPrinter();
            }
        }, 100);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void searchPrinter() {
        // Chooses by printer count. Exactly one printer is loaded and named straight away, none is
        // only logged, and two or more set the name to the placeholder that makes the name row
        // open the chooser. Each getUsbCount call rescans the bus.
        if (getUsbCount() == 1) {
            //只有一个打印机，直接连接
            UsbDevice usbDevice = mList.get(0);
            // The broadcast action is the app's package name; connectUSB passes this intent to
            // requestPermission, so the user's answer arrives as that broadcast.
            PendingIntent permissionIntent = PendingIntent.getBroadcast(getActivity(), 0, new Intent(getActivity().getApplicationInfo().packageName), 0);
            usbconfigObj = new UsbConfigBean(getActivity(), usbDevice, permissionIntent);
            tvName.setText(usbconfigObj.usbDevice.getProductName());
            // Auto-connects only when the stored id equals this device's id as a string and the
            // stored flag says connected. For example, stored "1003", device id 1003 and flag true
            // check the box, and the listener then calls doConnect. Stored "1004" leaves the box
            // unchecked.
            if (PreferenceUtils.getInstance().getDeviceID() != null && PreferenceUtils.getInstance().getDeviceID().equals("" + usbconfigObj.getUsbDevice().getDeviceId()) && PreferenceUtils.getInstance().getUsbPrinterStatus()) {
                cbActivation.setChecked(true);
            }
        } else if (getUsbCount() == 0) {
            Log.e(TAG, "not usbPrinter connect");
        } else {
            tvName.setText("显示打印机列表");
        }
    }

    /**
     * 获取USB设备个数
     *
     * @return
     */
    private int getUsbCount() {
        // Each call replaces mList and queries UsbManager afresh, keeping only devices that pass
        // isPrinterDevice. A keyboard plus one printer therefore yields 1.
        mList = new ArrayList<>();
        UsbManager mUsbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        HashMap deviceList = mUsbManager.getDeviceList();
        Log.e(TAG, "deviceList size = " + deviceList.size());
        for (Object o : deviceList.values()) {
            UsbDevice usbDevice = (UsbDevice) o;
            Log.e(TAG, "device getDeviceName" + usbDevice.getDeviceName());
            Log.e(TAG, "device getVendorId" + usbDevice.getVendorId());
            Log.e(TAG, "device getProductId" + usbDevice.getProductId());
            boolean isPrinterDevice = isPrinterDevice(usbDevice);
            if (isPrinterDevice) {
                mList.add(usbDevice);
            }
        }
        return mList.size();
    }

    /**
     * 展示USB设备选择Dialog
     */
    private void showUSBDeviceChooseDialog() {
        UsbDeviceChooseDialog usbDeviceChooseDialog = new UsbDeviceChooseDialog();
        usbDeviceChooseDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog's adapter items are UsbDevice objects. Picking one only records it
                // and shows its name; the connection itself waits for the checkbox.
                UsbDevice usbDevice = ((UsbDevice) parent.getAdapter().getItem(position));
                PendingIntent permissionIntent = PendingIntent.getBroadcast(getActivity(), 0, new Intent(getActivity().getApplicationInfo().packageName), 0);
                tvName.setText(usbDevice.getProductName());
                usbconfigObj = new UsbConfigBean(getActivity(), usbDevice, permissionIntent);
                usbDeviceChooseDialog.dismiss();
            }
        });
        // Shown through the activity's framework FragmentManager with no tag.
        usbDeviceChooseDialog.show(getActivity().getFragmentManager(), null);
    }

    /**
     * Returns true as soon as any interface reports the printer class. A null device, or one with
     * no interfaces, is not a printer. A composite device with a mass-storage interface and a
     * printer interface qualifies.
     */
    private static boolean isPrinterDevice(UsbDevice usbDevice) {
        if (usbDevice == null) {
            return false;
        }
        int interfaceCount = usbDevice.getInterfaceCount();
        if (interfaceCount == 0) {
            return false;
        }
        for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
            UsbInterface usbInterface = usbDevice.getInterface(i);
            // 7 = USB打印机类
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return true;
            } else {
                continue;
            }
        }
        return false;
    }

    /**
     * 连接USB
     *
     * @param usbConfigBean
     */
    private void connectUSB(final UsbConfigBean usbConfigBean) {
        // Each call builds a new USB interface with this config and attaches it to the shared
        // printer, so the connect below always targets the given device.
        UsbManager mUsbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        printerInterface = new UsbFactory().create();
        printerInterface.setConfigObject(usbConfigBean);
        rtPrinter.setPrinterInterface(printerInterface);
        // Without permission it only sends the system request with the config's pending intent. No
        // connect is attempted in this call and the options panel stays hidden.
        boolean hasPermission = mUsbManager.hasPermission(usbConfigBean.usbDevice);
        if (hasPermission) {
            try {
                // On success the options panel appears, and the device id and connected flag are
                // stored for searchPrinter's auto-connect test.
                rtPrinter.connect(usbConfigBean);
                layoutOptions.setVisibility(View.VISIBLE);
                PreferenceUtils.getInstance().setDeviceID(""+usbConfigBean.getUsbDevice().getDeviceId());
                PreferenceUtils.getInstance().setUsbPrinterStatus(true);
            } catch (Exception e) {
                e.printStackTrace();
                // Unchecking re-enters the listener, which disconnects only if the printer left
                // the NoConnect state during the failed attempt.
                cbActivation.setChecked(false);
            }
        } else {
            mUsbManager.requestPermission(usbConfigBean.usbDevice, usbConfigBean.pendingIntent);
        }
    }

    /**
     * 自检打印
     */
    private void escSelfTestPrint() {
        // Sends an init, a line break, the printer's built-in self-test command and another line
        // break as one buffer.
        Cmd cmd = new EscFactory().create();
        cmd.append(cmd.getHeaderCmd());
        cmd.append(cmd.getLFCRCmd());
        cmd.append(cmd.getSelfTestCmd());
        cmd.append(cmd.getLFCRCmd());
        rtPrinter.writeMsgAsync(cmd.getAppendCmds());
    }

    /**
     * ESC TXT打印
     *
     * @throws UnsupportedEncodingException
     */
    private void textPrint() throws UnsupportedEncodingException {
        // Returns without printing when no printer object exists.
        if (rtPrinter == null) {
            return;
        }
        Cmd escCmd = new EscFactory().create();
        escCmd.append(escCmd.getHeaderCmd());// 初始化
        // The charset is set on the command and also passed with the text, both UTF-8 here, so
        // printStr is encoded consistently.
        escCmd.setChartsetName(mChartsetName);
        TextSetting textSetting = new TextSetting();
        // Plain left-aligned text with every emphasis off, in the 12x24 font A.
        textSetting.setAlign(0);
        textSetting.setBold(SettingEnum.Disable);
        textSetting.setUnderline(SettingEnum.Disable);
        textSetting.setIsAntiWhite(SettingEnum.Disable);
        textSetting.setDoubleHeight(SettingEnum.Disable);
        textSetting.setDoubleWidth(SettingEnum.Disable);
        textSetting.setEscFontType(ESCFontTypeEnum.FONT_A_12x24);
        escCmd.append(escCmd.getTextCmd(textSetting, printStr, mChartsetName));
        escCmd.append(escCmd.getLFCRCmd());
        // A second init after the line resets printer modes for whatever prints next.
        escCmd.append(escCmd.getHeaderCmd());
        escCmd.append(escCmd.getLFCRCmd());
        rtPrinter.writeMsgAsync(escCmd.getAppendCmds());
    }

    /**
     * 模板小票打印
     */
    public void escTemplatePrint() {
        // Builds a sample receipt in one buffer and sends it with one write. Alignment changes
        // through appended CommonSetting commands, so each setAlign affects only what is appended
        // after its command.
        try {
            CommonSetting commonSetting = new CommonSetting();
            Cmd escCmd = new EscFactory().create();
            BarcodeSetting barcodeSetting = new BarcodeSetting();
            TextSetting textSetting = new TextSetting();
            //居中打印
            commonSetting.setAlign(1);
            escCmd.append(escCmd.getCommonSettingCmd(commonSetting));
            //第一行打印小票抬头
            textSetting.setDoubleHeight(SettingEnum.Enable);
            textSetting.setDoubleWidth(SettingEnum.Enable);
            escCmd.append(escCmd.getTextCmd(textSetting, getString(R.string.title)));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getLFCmd());
            //第二行 店铺名称
            escCmd.append(escCmd.getTextCmd(textSetting, "(测试店铺)"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getLFCmd());
            //第三行 订单号
            escCmd.append(escCmd.getTextCmd(textSetting, "0428586"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getLFCmd());
            //第四行 菜单, 第一个为菜名， 第二个为单价，第三个为单量第四个为价格
            textSetting.setDoubleHeight(SettingEnum.Disable);
            textSetting.setDoubleWidth(SettingEnum.Disable);
            // Switches to normal-size, left-aligned text for the item table and the notes.
            commonSetting.setAlign(0);
            escCmd.append(escCmd.getCommonSettingCmd(commonSetting));
            escCmd.append(escCmd.getTextCmd(textSetting, "-----------------------------"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "名称       单价   数量  金额   "));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "测试商品1"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "           0.01   1   0.01"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "测试商品2"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "           0.02   2   0.04"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "测试商品3"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "           0.03   3   0.09"));
            escCmd.append(escCmd.getLFCmd());
            //print the separator
            escCmd.append(escCmd.getTextCmd(textSetting, "-----------------------------"));
            escCmd.append(escCmd.getLFCmd());
            //第五行实付和物品数量
            escCmd.append(escCmd.getTextCmd(textSetting, "实付：0.14"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "货物数量：6"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getLFCmd());
            //配送日期和时间
            escCmd.append(escCmd.getTextCmd(textSetting, "配送日期：2022-05-24"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "配送时间：7:00-9:00"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "-----------------------------"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getLFCmd());
            //备注
            escCmd.append(escCmd.getTextCmd(textSetting, "备注："));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "配送小区：示例小区(东门)"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "配送地址：示例市示例区示例路1号"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "联系人名：王先生"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "联系电话：188****8888"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getTextCmd(textSetting, "订单号：20220524888888888888888888"));
            escCmd.append(escCmd.getLFCmd());
            escCmd.append(escCmd.getLFCmd());
            //居中打印
            commonSetting.setAlign(1);
            escCmd.append(escCmd.getCommonSettingCmd(commonSetting));
            barcodeSetting.setQrcodeDotSize(8);
            barcodeSetting.setQrcodeEccLevel(QrcodeEccLevel.Q);
            escCmd.append(escCmd.getBarcodeCmd(BarcodeType.QR_CODE, barcodeSetting, "2022052475986312746088"));
            escCmd.append(escCmd.getLFCmd());
            //最后部分，切纸
            escCmd.append(escCmd.getCmdCutNew());
            rtPrinter.writeMsgAsync(escCmd.getAppendCmds());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * ESC CODE打印
     */
    private void escPrint() throws SdkException {
        // Returns without printing when no printer object exists.
        if (rtPrinter == null) {
            return;
        }
        try {
            CommonSetting commonSetting = new CommonSetting();
            Cmd escCmd = new EscFactory().create();
            escCmd.append(escCmd.getHeaderCmd());// 初始化
            // Centres both codes.
            commonSetting.setAlign(1);
            escCmd.append(escCmd.getCommonSettingCmd(commonSetting));
            BarcodeSetting barcodeSetting = new BarcodeSetting();
            barcodeSetting.setBarcodeStringPosition(BarcodeStringPosition.BELOW_BARCODE);
            // EAN-13 bars are 72 dots tall at width 3, with the digits printed underneath in
            // barcode font A.
            barcodeSetting.setHeightInDot(72);
            barcodeSetting.setBarcodeWidth(3);
            barcodeSetting.setEscBarcodFont(ESCBarcodeFontTypeEnum.BARFONT_A_12x24);
            escCmd.append(escCmd.getBarcodeCmd(BarcodeType.EAN13, barcodeSetting, "697865423587"));
            escCmd.append(escCmd.getLFCRCmd());
            escCmd.append(escCmd.getLFCRCmd());
            escCmd.append(escCmd.getLFCRCmd());
            // Sent as soon as it is built, so the EAN-13 prints even if building the QR part
            // throws afterwards.
            rtPrinter.writeMsgAsync(escCmd.getAppendCmds());

            // A new command for the QR code, so the EAN-13 already sent is not sent again. Reuses
            // the same BarcodeSetting, so the EAN-13 options stay set alongside the QR options.
            escCmd = new EscFactory().create();
            barcodeSetting.setQrcodeDotSize(8);
            barcodeSetting.setQrcodeEccLevel(QrcodeEccLevel.Q);
            escCmd.append(escCmd.getBarcodeCmd(BarcodeType.QR_CODE, barcodeSetting, "697865423587"));
            escCmd.append(escCmd.getLFCRCmd());
            escCmd.append(escCmd.getLFCRCmd());
            escCmd.append(escCmd.getLFCRCmd());
            // Only the second buffer ends with a cut, so both codes land on one piece of paper.
            escCmd.append(escCmd.getCmdCutNew());
            rtPrinter.writeMsgAsync(escCmd.getAppendCmds());
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the open-drawer command, with no init, text or line feed.
     */
    private void cashBoxTest() {
        if (rtPrinter == null) {
            return;
        }
        Cmd cmd = new EscFactory().create();
        cmd.append(cmd.getOpenMoneyBoxCmd());
        rtPrinter.writeMsgAsync(cmd.getAppendCmds());
    }

    /**
     * Bytes the printer sends back are only logged.
     */
    @Override
    public void printerReadMsgCallback(PrinterInterface printerInterface, byte[] bytes) {
        Log.e("PrinterInterface:", Arrays.toString(bytes));
    }

    /**
     * Connection state codes are only logged; the status label is not updated from here.
     */
    @Override
    public void printerObserverCallback(PrinterInterface printerInterface, int state) {
        Log.e("PrinterInterface:", state + "");
    }
}

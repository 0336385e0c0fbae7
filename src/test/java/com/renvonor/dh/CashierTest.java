package com.renvonor.dh;

import static com.renvonor.dh.GoodsTest.started;
import static com.renvonor.dh.GoodsTest.waitForToast;
import static com.renvonor.dh.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.app.DiningCarAPP;
import com.renvonor.dh.bluetoothprinter.DeviceListActivity;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.ui.activity.CashActivity;
import com.renvonor.dh.ui.activity.MainActivity;
import com.renvonor.dh.ui.activity.MenuManageActivity;
import com.renvonor.dh.ui.activity.PayActivity;
import com.renvonor.dh.ui.activity.PaySettingActivity;
import com.renvonor.dh.ui.fragment.CashierFragment;
import com.renvonor.dh.widget.CollectionsDialog;
import com.renvonor.dh.widget.HomeDialog;
import com.renvonor.dh.widget.PayFailDialog;
import com.renvonor.dh.widget.PaySuccessDialog;
import com.renvonor.dh.widget.PayWayDialog;
import com.renvonor.dh.widget.QrCodeDialog;
import com.renvonor.dh.widget.QrCodeDialog2;
import com.renvonor.dh.widget.SurePayDialog;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    /** The cash drawer's kick (ESC p: pin 2, 50 ms on, 500 ms off), then the printer's init (ESC @). */
    private static final String OPEN_BOX = "\u001bp\u0000\u0019\u00fa\u001b@";

    /** What reaches the Bluetooth printer. */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        TestServer.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        if (DiningCarAPP.mService != null) {
            DiningCarAPP.mService.start();
            DiningCarAPP.mService = null;
        }
    }

    /** The app started with Bluetooth on and its saved printer connected. */
    private void connectPrinter() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ((DiningCarAPP) RuntimeEnvironment.getApplication()).onCreate();
        PreferenceUtils.getInstance().setDeviceName("00:11:22:33:44:55");
        DiningCarAPP.mService.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        readPrinter();
    }

    /** Once the printer is connected, keeps what is sent to it. */
    private void readPrinter() throws Exception {
        TestServer.waitFor(() -> DiningCarAPP.mService.getState() == 3);
        InputStream sink = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PreferenceUtils.getInstance().getDeviceName())
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                for (int n; (n = sink.read(buffer)) > 0; ) {
                    synchronized (printed) {
                        printed.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // the link was closed
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    private String printed(String charset) throws Exception {
        synchronized (printed) {
            return printed.toString(charset);
        }
    }

    /** The cashier page of the main screen, once its goods have loaded. */
    private static View cashier() throws Exception {
        View page = cashierPage();
        RecyclerView goods = page.findViewById(R.id.right_menu);
        TestServer.waitFor(() -> laidOut(goods).getAdapter().getItemCount() > 0);
        return page;
    }

    private static View cashierPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_cashier));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CashierFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no cashier page");
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 6000);
        return list;
    }

    /** Taps a control of the goods row with this name. */
    private static void tapGoods(View page, String name, int control) {
        RecyclerView goods = laidOut(page.findViewById(R.id.right_menu));
        for (int i = 0; i < goods.getAdapter().getItemCount(); i++) {
            View row = goods.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                click(row.findViewById(control));
                return;
            }
        }
        throw new AssertionError("no goods " + name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void scanned(EditText field, String code) {
        field.setText(code);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T dialog(Class<T> type) throws Exception {
        TestServer.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }

    /** The collection dialog from the cashier page, once its collection types have loaded. */
    private static CollectionsDialog collections(View page) throws Exception {
        click(page.findViewById(R.id.tv_coll_order));
        CollectionsDialog dialog = dialog(CollectionsDialog.class);
        ViewGroup types = dialog.findViewById(R.id.flow);
        TestServer.waitFor(() -> types.getChildCount() == 3);
        return dialog;
    }

    private static void collect(Dialog dialog, String money) {
        ((EditText) dialog.findViewById(R.id.et_coin)).setText(money);
        click(dialog.findViewById(R.id.tv_collections));
    }

    /** Collects the sum from the customer's code, read by the scan gun once the dialog waits for it. */
    private static void collectByGun(Dialog dialog, String money, String code) throws Exception {
        collect(dialog, money);
        View waiting = dialog.findViewById(R.id.layout_loading);
        TestServer.waitFor(() -> waiting.getVisibility() == View.VISIBLE);
        scanned(dialog.findViewById(R.id.et_code), code);
    }

    /** The camera the app opened for a customer's payment code (type 1), reading this code ("" reads none). */
    private static void camera(String code) throws Exception {
        Intent[] scan = new Intent[1];
        TestServer.waitFor(() -> {
            scan[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return scan[0] != null && scan[0].getComponent().getClassName().equals(CaptureActivity.class.getName());
        });
        assertEquals(1, scan[0].getIntExtra("type", 0));
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, scan[0]).setup().get();
        ((EditText) camera.findViewById(R.id.et_capture_code)).setText(code);
        click(camera.findViewById(R.id.btn_capture_sure));
    }

    /** Once a check of the payment's result has failed (logged under this tag), the server answers again. */
    private static void serverBackAfterAFailedCheck(String tag) throws Exception {
        TestServer.waitFor(() -> ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains("IOException: HTTP 404")));
        TestServer.start();
    }

    /** Collects 1500 by the gun (the customer confirms with a password) while the server answers with an error status, until a check of the result has failed. */
    private static void collectWithAFailedCheck(Dialog dialog) throws Exception {
        collectByGun(dialog, "1500", "284567890123456789");
        TestServer.answerWithErrorStatus();
        serverBackAfterAFailedCheck("CollectionsDialog");
    }

    /** Runs the main looper for a while. */
    private static void idleFor(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A cart ordered for the customer to pay by scanning its QR (支付设置: 用户扫商家): the payment screen it starts. */
    private static Intent qrOrder() throws Exception {
        PreferenceUtils.getInstance().setGather("1");
        View page = cashier();
        tapGoods(page, "宫保鸡丁", R.id.tv_add);
        click(page.findViewById(R.id.tv_pay));
        click(dialog(PayWayDialog.class).findViewById(R.id.tv_collections));
        TestServer.waitFor(() -> "¥ 0.00".equals(text(page, R.id.shopping_cart_total_tv)));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void cartIsFilledHungUpTakenBackAndPaidInCashWithItsReceiptPrinted() throws Exception {
        connectPrinter();
        View page = cashier();
        assertEquals("热菜", text(page, R.id.right_menu_tv));
        tapGoods(page, "宫保鸡丁", R.id.tv_add);
        tapGoods(page, "宫保鸡丁", R.id.tv_add);
        tapGoods(page, "宫保鸡丁", R.id.tv_minus);
        click(page.findViewById(R.id.layout_scan));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_scanning).getVisibility());
        scanned(page.findViewById(R.id.et_code), "6900000000035");
        assertEquals(View.GONE, page.findViewById(R.id.layout_scanning).getVisibility());
        assertEquals("¥ 36.00", text(page, R.id.shopping_cart_total_tv));
        assertEquals("2", text(page, R.id.shopping_cart_total_num));

        click(page.findViewById(R.id.tv_hang_up));
        assertEquals("¥ 0.00", text(page, R.id.shopping_cart_total_tv));
        assertEquals("1", text(page, R.id.tv_order_num));
        click(page.findViewById(R.id.tv_settlement));
        assertEquals("请先添加商品", ShadowToast.getTextOfLatestToast());
        click(page.findViewById(R.id.tv_text));
        assertEquals("¥ 36.00", text(page, R.id.shopping_cart_total_tv));
        click(page.findViewById(R.id.tv_text));
        assertEquals("暂无挂单", ShadowToast.getTextOfLatestToast());

        click(page.findViewById(R.id.tv_settlement));
        PayWayDialog way = dialog(PayWayDialog.class);
        click(way.findViewById(R.id.iv_cash));
        click(way.findViewById(R.id.tv_collections));
        TestServer.waitFor(() -> "¥ 0.00".equals(text(page, R.id.shopping_cart_total_tv)));
        CashActivity cash = started(CashActivity.class);
        assertEquals("36.0", text(cash.getWindow().getDecorView(), R.id.tv_price));

        click(cash.findViewById(R.id.tv_pay));
        assertEquals("", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.et_receive)).setText("30");
        assertEquals("", text(cash.getWindow().getDecorView(), R.id.tv_find));
        click(cash.findViewById(R.id.tv_pay));
        assertEquals("实收金额不得小与应付金额", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.et_receive)).setText("50");
        assertEquals("14.0", text(cash.getWindow().getDecorView(), R.id.tv_find));

        click(cash.findViewById(R.id.tv_open));
        TestServer.waitFor(() -> printed("ISO-8859-1").equals(OPEN_BOX));
        click(cash.findViewById(R.id.tv_pay));
        click(dialog(SurePayDialog.class).findViewById(R.id.tv_commit));
        // the receipt starts (new line, centred, double size); its text lines use a blank charset name
        TestServer.waitFor(() -> printed("ISO-8859-1").equals(OPEN_BOX + "\n\u001ba\u0001\u001d!\u0011"));
        TestServer.waitFor(cash::isFinishing);
    }

    @Test
    public void directCollectionChargesTheCustomersCodeFromGunOrCameraAndPrintsItsReceipt() throws Exception {
        connectPrinter();
        View page = cashier();
        CollectionsDialog dialog = collections(page);
        collect(dialog, "");
        waitForToast("请输入收款金额");

        collectByGun(dialog, "12.5", "134567890123456789");
        dialog(PaySuccessDialog.class);
        assertTrue(!dialog.isShowing());
        TestServer.waitFor(() -> printed("GBK").contains("餐费\n                   12.5\n------------------------------\n支付方式：微信\n"));

        // above 1000 the customer confirms with a password first: pending, then paid
        dialog = collections(page);
        collectByGun(dialog, "1500", "284567890123456789");
        PaySuccessDialog paid = dialog(PaySuccessDialog.class);
        click(paid.findViewById(R.id.tv_quit));

        dialog = collections(page);
        collectByGun(dialog, "10", "999");
        dialog(PayFailDialog.class);

        dialog = collections(page);
        click(dialog.findViewById(R.id.iv_scan));
        collect(dialog, "8");
        camera("104567890123456789");
        dialog(PaySuccessDialog.class);
    }

    @Test
    public void aCollectionClosedByBackNoLongerTakesTheCamerasCode() throws Exception {
        View page = cashier();
        CollectionsDialog closed = collections(page);
        click(closed.findViewById(R.id.iv_scan));
        collect(closed, "7");
        camera("");
        closed.onBackPressed();
        CollectionsDialog dialog = collections(page);
        click(dialog.findViewById(R.id.iv_scan));
        collect(dialog, "5.5");
        camera("104567890123456789");
        dialog(PaySuccessDialog.class);
        assertTrue(HttpUtil.createRequest(BaseUrl.getInstance().justPayOrders()).justPayOrders(PreferenceUtils.getInstance().getUserToken(), 113, 1, 2, "")
                .execute().body().getData().getList().stream().noneMatch(row -> row.getPay_price().equals("7.00")));
    }

    @Test
    public void aCartPaidWithTheCameraIsChargedWithTheCodeItReads() throws Exception {
        View page = cashier();
        tapGoods(page, "宫保鸡丁", R.id.tv_add);
        click(page.findViewById(R.id.tv_pay));
        PayWayDialog way = dialog(PayWayDialog.class);
        click(way.findViewById(R.id.iv_scan));
        click(way.findViewById(R.id.tv_collections));
        camera("104567890123456789");
        TestServer.waitFor(() -> "¥ 0.00".equals(text(page, R.id.shopping_cart_total_tv)));
        started(PayActivity.class);
        click(dialog(PaySuccessDialog.class).findViewById(R.id.tv_quit));

        // 支付设置: 商家扫用户 with the camera
        PreferenceUtils.getInstance().setGatherDev("1");
        tapGoods(page, "宫保鸡丁", R.id.tv_add);
        click(page.findViewById(R.id.tv_pay));
        click(dialog(PayWayDialog.class).findViewById(R.id.tv_collections));
        camera("284567890123456789");
        TestServer.waitFor(() -> "¥ 0.00".equals(text(page, R.id.shopping_cart_total_tv)));
        started(PayActivity.class);
        dialog(PaySuccessDialog.class);
    }

    @Test
    public void cashCollectionIsPrintedOnThePrinterChosenOnTheCashScreen() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ((DiningCarAPP) RuntimeEnvironment.getApplication()).onCreate();
        View page = cashier();
        CollectionsDialog dialog = collections(page);
        click(dialog.findViewById(R.id.iv_cash));
        collect(dialog, "20");
        TestServer.waitFor(() -> !dialog.isShowing());
        CashActivity cash = started(CashActivity.class);
        assertEquals("20.0", text(cash.getWindow().getDecorView(), R.id.tv_price));

        click(cash.findViewById(R.id.tv_test));
        Intent choose = shadowOf(cash).getNextStartedActivityForResult().intent;
        assertEquals(DeviceListActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(cash).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("device_address", "66:77:88:99:AA:BB"));
        assertEquals("66:77:88:99:AA:BB", PreferenceUtils.getInstance().getDeviceName());
        readPrinter();

        ((EditText) cash.findViewById(R.id.et_receive)).setText("20");
        click(cash.findViewById(R.id.tv_pay));
        click(dialog(SurePayDialog.class).findViewById(R.id.tv_commit));
        TestServer.waitFor(() -> printed("ISO-8859-1").equals("\n\u001ba\u0001\u001d!\u0011"));
        TestServer.waitFor(cash::isFinishing);
    }

    @Test
    public void customersPayByScanningTheQrOfAnOrderOrACollectionAfterThePaySettingChanges() throws Exception {
        PaySettingActivity.actionStart(Robolectric.setupActivity(Activity.class));
        PaySettingActivity setting = started(PaySettingActivity.class);
        TestServer.waitFor(() -> shadowOf(((ImageView) setting.findViewById(R.id.iv_scan_user)).getDrawable()).getCreatedFromResId() == R.mipmap.pay_select);
        click(setting.findViewById(R.id.iv_user_scan));
        click(setting.findViewById(R.id.iv_camera));
        click(setting.findViewById(R.id.tv_done));
        waitForToast("设置成功");
        assertTrue(setting.isFinishing());
        assertEquals("1", PreferenceUtils.getInstance().getGather());
        assertEquals("1", PreferenceUtils.getInstance().getGatherDev());

        connectPrinter();
        View page = cashier();
        tapGoods(page, "宫保鸡丁", R.id.tv_add);
        click(page.findViewById(R.id.tv_pay));
        click(dialog(PayWayDialog.class).findViewById(R.id.tv_collections));
        TestServer.waitFor(() -> "¥ 0.00".equals(text(page, R.id.shopping_cart_total_tv)));
        PayActivity order = started(PayActivity.class);
        assertEquals("¥ 28.00", text(order.getWindow().getDecorView(), R.id.tv_price));
        assertTrue(((ImageView) order.findViewById(R.id.iv_QRCode)).getDrawable() != null);
        new URL(order.getIntent().getStringExtra("url")).openStream().close();
        click(dialog(PaySuccessDialog.class).findViewById(R.id.tv_quit));
        assertTrue(order.isFinishing());
        TestServer.waitFor(() -> printed("GBK").contains("宫保鸡丁\n           28.00     1    28.00\n"));

        CollectionsDialog dialog = collections(page);
        collect(dialog, "15");
        TestServer.waitFor(() -> !dialog.isShowing());
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PayActivity collection = started(PayActivity.class);
        assertEquals("¥ 15", text(collection.getWindow().getDecorView(), R.id.tv_price));
        new URL(collection.getIntent().getStringExtra("url") + "?by=alipay").openStream().close();
        dialog(PaySuccessDialog.class);
        TestServer.waitFor(() -> printed("GBK").contains("餐费\n                   15\n"));
        TestServer.waitFor(() -> printed("GBK").contains("支付方式：支付宝\n"));

        // back to the merchant scanning the customer's code with a gun
        PaySettingActivity.actionStart(Robolectric.setupActivity(Activity.class));
        PaySettingActivity again = started(PaySettingActivity.class);
        TestServer.waitFor(() -> shadowOf(((ImageView) again.findViewById(R.id.iv_user_scan)).getDrawable()).getCreatedFromResId() == R.mipmap.pay_select);
        click(again.findViewById(R.id.iv_scan_user));
        click(again.findViewById(R.id.iv_box));
        click(again.findViewById(R.id.tv_done));
        waitForToast("设置成功");
    }

    @Test
    public void savingThePaySettingKeepsTheShopsCity() throws Exception {
        String token = PreferenceUtils.getInstance().getUserToken();
        HttpUtil.createRequest(BaseUrl.getInstance().paySetting()).updatePaySetting(token, 113, "0", "0", "杭州").execute();
        PaySettingActivity.actionStart(Robolectric.setupActivity(Activity.class));
        PaySettingActivity setting = started(PaySettingActivity.class);
        TestServer.waitFor(() -> shadowOf(((ImageView) setting.findViewById(R.id.iv_scan_user)).getDrawable()).getCreatedFromResId() == R.mipmap.pay_select);
        click(setting.findViewById(R.id.tv_done));
        waitForToast("设置成功");
        assertEquals("杭州", HttpUtil.createRequest(BaseUrl.getInstance().paySetting()).getPaySetting(token, "113").execute().body().getData().getCity());
    }

    @Test
    public void aLonePointIsNoAmountToReceiveOrCollect() throws Exception {
        CashActivity.actionStart(Robolectric.setupActivity(Activity.class), 2, 20, "", "1", "餐费");
        CashActivity cash = started(CashActivity.class);
        ((EditText) cash.findViewById(R.id.et_receive)).setText(".");
        assertEquals("", text(cash.getWindow().getDecorView(), R.id.tv_find));
        click(cash.findViewById(R.id.tv_pay));
        assertEquals("", ShadowToast.getTextOfLatestToast());

        CollectionsDialog dialog = collections(cashier());
        click(dialog.findViewById(R.id.iv_cash));
        collect(dialog, ".");
        waitForToast("请输入收款金额");
    }

    @Test
    public void aCollectionAfterTheScanGunTimedOutStillWaitsForItsResult() throws Exception {
        View page = cashier();
        CollectionsDialog dialog = collections(page);
        collect(dialog, "1500");
        View waiting = dialog.findViewById(R.id.layout_loading);
        TestServer.waitFor(() -> waiting.getVisibility() == View.VISIBLE);
        // the gun reads nothing, and the dialog stops waiting for it after 40 seconds
        Thread.sleep(40_000);
        TestServer.waitFor(() -> waiting.getVisibility() == View.GONE);
        collectWithAFailedCheck(dialog);
        dialog(PaySuccessDialog.class);
    }

    @Test
    public void aCollectionClosedWhileItsResultIsCheckedChecksNoMore() throws Exception {
        View page = cashier();
        CollectionsDialog dialog = collections(page);
        collectWithAFailedCheck(dialog);
        // closed before the retried check would find the customer's payment
        click(dialog.findViewById(R.id.iv_close));
        idleFor(3000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
    }

    @Test
    public void aPaymentQrScreenLeftWhileItsResultIsCheckedClosesCleanly() throws Exception {
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, qrOrder()).setup();
        // a check's answer is on its way when the screen goes
        Thread.sleep(2000);
        pay.pause().stop().destroy();
        idleFor(500);
    }

    @Test
    public void aPaymentQrKeepsCheckingThroughAServerErrorUntilPaid() throws Exception {
        Intent qr = qrOrder();
        TestServer.answerWithErrorStatus();
        Robolectric.buildActivity(PayActivity.class, qr).setup();
        serverBackAfterAFailedCheck("订单支付结果确认");
        new URL(qr.getStringExtra("url")).openStream().close();
        dialog(PaySuccessDialog.class);
    }

    @Test
    public void payWayAndQrDialogsShowInTheAppsDialogStyle() throws Exception {
        View page = cashier();
        tapGoods(page, "宫保鸡丁", R.id.tv_add);
        click(page.findViewById(R.id.tv_pay));
        assertSeeThrough(dialog(PayWayDialog.class));
        click(page.findViewById(R.id.tv_text2));
        assertSeeThrough(dialog(QrCodeDialog.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.layout_dpxcx));
        assertSeeThrough(dialog(QrCodeDialog2.class));
    }

    private static void assertSeeThrough(Dialog dialog) {
        Drawable window = dialog.getWindow().getDecorView().getBackground();
        assertTrue(window instanceof ColorDrawable && ((ColorDrawable) window).getColor() == Color.TRANSPARENT);
    }

    /** The gallery: Robolectric cannot decode an image into MediaStore at this SDK, so the insert is only kept. */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        static String inserted;

        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description) {
            inserted = imagePath;
            return "content://media/external/images/media/1";
        }
    }

    @Test
    @Config(shadows = Gallery.class)
    public void shopsCollectionQrCanBeSavedAndTheCashBoxOpened() throws Exception {
        connectPrinter();
        View page = cashier();
        click(page.findViewById(R.id.tv_open));
        TestServer.waitFor(() -> printed("ISO-8859-1").equals(OPEN_BOX));

        click(page.findViewById(R.id.tv_text2));
        QrCodeDialog qr = dialog(QrCodeDialog.class);
        ImageView code = qr.findViewById(R.id.iv_code);
        code.performLongClick();
        assertEquals("保存图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        TestServer.waitFor(() -> {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            return "已保存".equals(ShadowToast.getTextOfLatestToast());
        });
        assertTrue(new java.io.File(Gallery.inserted).getName().equals("qr_code.png") && new java.io.File(Gallery.inserted).length() > 0);
    }

    @Test
    public void shopWithoutGoodsIsGuidedToSetThemUpAndCollectionNeedsAType() throws Exception {
        TestServer.logIn("13800000002", "123456");
        View page = cashierPage();
        click(page.findViewById(R.id.tv_coll_order));
        CollectionsDialog dialog = dialog(CollectionsDialog.class);
        collect(dialog, "5");
        HomeDialog home = dialog(HomeDialog.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_content).getVisibility());
        click(home.findViewById(R.id.iv_second));
        assertTrue(!home.isShowing());
        started(MenuManageActivity.class);

        String token = PreferenceUtils.getInstance().getUserToken();
        HttpUtil.createRequest(BaseUrl.getInstance().newType()).newType(token, "日用").execute();
        GoodsTest.addGoods(HttpUtil.createRequest(BaseUrl.getInstance().classList()).goodsTypes(token).execute()
                .body().getData().getClasses().get(0).getClass_id(), "纸巾", "3.00", "");
        collect(dialog, "5");
        waitForToast("请选择收款类型");
    }
}

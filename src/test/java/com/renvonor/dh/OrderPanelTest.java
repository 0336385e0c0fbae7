/*
 * Runs MainActivity's home order panel under Robolectric against a stub server, with tests acting
 * on the panel's three tab pages through their rows and dialogs. Push messages are simulated by
 * broadcasting the push receiver's action to the app's own package and draining the main looper,
 * and a "homeOrder" broadcast makes the panel fetch its lists again. For printing tests, the app's
 * onCreate runs again with Bluetooth enabled and a printer address saved, and a daemon thread
 * copies every byte written to the shadow socket into a buffer that tests read decoded as GBK.
 * Each test starts with a fresh EventBus and ends by destroying every activity it opened and
 * clearing the app's static print service.
 */
package com.renvonor.dh;

import static com.renvonor.dh.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.app.DiningCarAPP;
import com.renvonor.dh.entity.OrderInfo;
import com.renvonor.dh.stub.Orders;
import com.renvonor.dh.stub.StubServer;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.ui.activity.LoginActivity;
import com.renvonor.dh.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

/** The home order panel (MainActivity's first page) and the pushes that feed it. */
@RunWith(RobolectricTestRunner.class)
public class OrderPanelTest {
    /**
     * The Robolectric application, used to send broadcasts and read started activities.
     */
    private Application app;
    /**
     * Stub server, kept so a test can end the session it issued.
     */
    private StubServer server;
    private Orders orders;
    /**
     * Controllers of every MainActivity a test opened, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Bytes the printer socket received; guarded by its own monitor because the reader thread
     * writes to it while tests read.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        orders = Orders.of(server);
        TestServer.logIn("13800000001", "123456");
        app = RuntimeEnvironment.getApplication();
        // pages of main screens that other tests left open would take the pushes first
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy, in lifecycle order, for each opened activity.
            controller.pause().stop().destroy();
        }
        // The print service is static on the application class and would carry its connection into
        // the next test.
        DiningCarAPP.mService = null;
    }

    private MainActivity openMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recorded before returning, so tearDown closes it even when the test fails.
        opened.add(controller);
        return controller.get();
    }

    /** Panel tab i (0 dining in, 1 picking up, 2 delivery). */
    private static Fragment page(MainActivity main, int i) {
        // The panel is the first fragment the main activity's manager holds; its pages are child
        // fragments under the ViewPager's switcher tags.
        Fragment panel = main.getSupportFragmentManager().getFragments().get(0);
        return panel.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + i);
    }

    /** The row of the order in the page's list, laid out, or null. */
    private static View row(Fragment page, String orderNo) {
        RecyclerView list = page.getView().findViewById(R.id.rv_order);
        // Rows are matched by the adapter's data, so the match does not depend on what each row's
        // views show.
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The tall exact layout gives a view holder to each listed position, so
        // findViewHolderForAdapterPosition does not give null for a listed order.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        for (int i = 0; i < data.size(); i++) {
            // Each data item must be an OrderInfo.OrdersBean, and data index i is taken as adapter
            // position i.
            if (((OrderInfo.OrdersBean) data.get(i)).getOrder_no().equals(orderNo)) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private static String tabText(MainActivity main, int i) {
        // The tab title ends with that tab's order count.
        return ((TabLayout) main.findViewById(R.id.tab_tab)).getTabAt(i).getText().toString();
    }

    private String printedText() {
        synchronized (printed) {
            // The bytes are decoded as GBK so that the Chinese labels tests search for read
            // correctly.
            return new String(printed.toByteArray(), Charset.forName("GBK"));
        }
    }

    /** The app starts with Bluetooth on and a saved printer; what the printer receives is kept. */
    private void printerAtHand() throws Exception {
        String mac = "00:11:22:33:44:55";
        // Bluetooth is switched on before onCreate runs again, so the application's start-up sees
        // it enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ((DiningCarAPP) app).onCreate();
        // The saved device name holds the printer's address.
        PreferenceUtils.getInstance().setDeviceName(mac);
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // The shadow socket's output sink hands the bytes written to the socket back as an input
        // stream.
        final InputStream sink = shadowOf(socket).getOutputStreamSink();
        // The sink is read on its own thread because its reads block until bytes arrive.
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                // The loop stops when read reports end of stream or throws.
                for (int n; (n = sink.read(buffer)) > 0; ) {
                    synchronized (printed) {
                        printed.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                // the test is over
            }
        });
        // Daemon, so a reader still blocked in read does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void push(String callback, String key, String value) {
        // Restricting the intent to the app's package delivers it only to the app's own receivers;
        // EXTRA_CALLBACK names the receiver callback to run and key carries the payload.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_CALLBACK, callback).putExtra(key, value));
        // Draining the main looper runs the receiver, and the work it posts, before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void panelListsEachTabsWaitingOrdersSearchesByCodeAndEndsAGoneSession() throws Exception {
        // A dine-in order and a pick-up order, each expected only on its own tab.
        final Orders.Order dineIn = orders.place("1", 1, "4", true);
        final Orders.Order pickUp = orders.place("1", 2, "6", true);
        final MainActivity main = openMain();
        TestServer.waitFor(() -> row(page(main, 0), dineIn.order_no) != null && row(page(main, 1), pickUp.order_no) != null);
        assertNull(row(page(main, 0), pickUp.order_no));
        // The dine-in title must count the rows its adapter holds.
        int waiting = ((RecyclerView) page(main, 0).getView().findViewById(R.id.rv_order)).getAdapter().getItemCount();
        assertEquals("店内用餐订单" + waiting, tabText(main, 0));

        // an empty code is refused; a typed (or scanned) code and Enter leave only its order
        EditText code = main.findViewById(R.id.et_code);
        click(code);
        shadowOf(main).setCurrentFocus(code); // Robolectric's activity does not follow the focus itself
        // With the box focused and empty, the search icon is refused with a prompt toast.
        click(main.findViewById(R.id.iv_search));
        assertEquals("请输入码", ShadowToast.getTextOfLatestToast());
        code.setText(dineIn.order_code);
        // A key-up of Enter in the box runs the search; the titles then count one dine-in order
        // and no pick-up order.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestServer.waitFor(() -> "店内用餐订单1".equals(tabText(main, 0)) && "打包自提订单0".equals(tabText(main, 1)));
        // the search made the box unfocusable, so no view has focus; the search icon searches again
        shadowOf(main).setCurrentFocus(null);
        click(main.findViewById(R.id.iv_search));
        // Once the box is empty again, the pick-up order is expected back on its tab.
        code.setText("");
        TestServer.waitFor(() -> row(page(main, 1), pickUp.order_no) != null);

        // a session the server no longer knows sends the user back to log in
        server.endSession(PreferenceUtils.getInstance().getUserToken());
        // A dy of 400 pulls the dine-in page down to refresh it.
        pull(page(main, 0).getView().findViewById(R.id.sv_order), 400);
        TestServer.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The expired session clears the saved login status and starts LoginActivity.
        assertFalse(PreferenceUtils.getInstance().getLoginStatus());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Pulls the content of a SpringView down (dy > 0) or up (dy < 0) and lets go. */
    static void pull(SpringView view, int dy) {
        long now = SystemClock.uptimeMillis();
        // Three finger heights: for dy = -400 they are 500, 460 and -300, a 40 pixel move in dy's
        // direction and then one to 500 + 2 * dy.
        int[] ys = {500, 500 + Integer.signum(dy) * 40, 500 + dy * 2};
        // All events share one timestamp and go straight to onTouchEvent, not through dispatch, so
        // no parent view can intercept them.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, ys[0], 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, ys[1], 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, ys[2], 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, ys[2], 0));
        // Idling runs whatever work the release posted for the refresh or load-more.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void automaticTakingIsShownSwitchedAndPushedOrdersRefreshAndPrint() throws Exception {
        // The printer is set up before the main screen opens, so the screen finds it at start.
        printerAtHand();
        final MainActivity main = openMain();
        // The off button being checked shows that automatic taking starts off.
        TestServer.waitFor(() -> ((RadioButton) main.findViewById(R.id.rb_no)).isChecked());
        // The print service must reach state 3 before pushes are sent.
        TestServer.waitFor(() -> DiningCarAPP.mService.getState() == 3);

        // taking off: a pushed order only refreshes the panel
        final Orders.Order first = orders.place("1", 1, "4", false);
        // orders.push builds the message payload for that order; with taking off, it only
        // refreshes the list.
        push("onMessage", "extra", orders.push("1", first));
        TestServer.waitFor(() -> row(page(main, 0), first.order_no) != null);
        // No receipt carries this order's number.
        assertFalse(printedText().contains(first.order_no));

        // taking on: the next order is taken at once, and its pushed receipt printed
        click(main.findViewById(R.id.rb_yes));
        // Waits for the server to record the switch before the next order is placed.
        TestServer.waitFor(() -> orders.isAuto("1"));
        final Orders.Order second = orders.place("1", 1, "4", true);
        // Placed while automatic taking is on, the order is accepted by the stub at once, before
        // any push.
        assertEquals(Orders.ACCEPTED, second.status);
        push("onMessage", "extra", orders.push("1", second));
        // The pushed order prints a receipt with its number after the order-number label.
        TestServer.waitFor(() -> printedText().contains("订单号：" + second.order_no) && row(page(main, 0), second.order_no) != null);
        // The hand-out button shows for the accepted row.
        assertTrue(row(page(main, 0), second.order_no).findViewById(R.id.btn_out).isShown());
        // Switching off again is also sent to the server.
        click(main.findViewById(R.id.rb_no));
        TestServer.waitFor(() -> !orders.isAuto("1"));
    }

    @Test
    public void acceptingPrintsTheReceiptOnThePrinterReconnectedAtStart() throws Exception {
        printerAtHand();
        // A delivery order, listed on the third panel page.
        final Orders.Order delivery = orders.place("1", 3, "1", true);
        final MainActivity main = openMain();
        TestServer.waitFor(() -> DiningCarAPP.mService.getState() == 3);
        TestServer.waitFor(() -> row(page(main, 2), delivery.order_no) != null);
        // layout_accept on the delivery row accepts the order.
        click(row(page(main, 2), delivery.order_no).findViewById(R.id.layout_accept));
        TestServer.waitFor(() -> printedText().contains("订单号：" + delivery.order_no));
        // Besides the number, the receipt must hold three more expected texts.
        assertTrue(printedText().contains("外卖配送") && printedText().contains("一号餐车") && printedText().contains("招牌炒饭"));
        assertEquals(Orders.ACCEPTED, delivery.status);
        // After acceptance the row shows the hand-out button.
        TestServer.waitFor(() -> row(page(main, 2), delivery.order_no).findViewById(R.id.btn_out).isShown());
    }

    @Test
    public void aReservationIsAcceptedItsGuestArrivesAndIsSettledAndAPaidOrderHandedOut() throws Exception {
        // A reservation on the dine-in page and an already paid order on the pick-up page.
        final Orders.Order booked = orders.place("1", 1, "3", false);
        final Orders.Order paid = orders.place("1", 2, "7", true);
        final MainActivity main = openMain();
        TestServer.waitFor(() -> row(page(main, 0), booked.order_no) != null && row(page(main, 1), paid.order_no) != null);

        // The row walks through its buttons: accept brings up sure, and sure marks the guest
        // arrived and brings up settle.
        click(row(page(main, 0), booked.order_no).findViewById(R.id.btn_accept));
        TestServer.waitFor(() -> row(page(main, 0), booked.order_no).findViewById(R.id.btn_sure).isShown());
        click(row(page(main, 0), booked.order_no).findViewById(R.id.btn_sure));
        TestServer.waitFor(() -> row(page(main, 0), booked.order_no).findViewById(R.id.btn_settle).isShown());
        assertEquals(Orders.ARRIVED, booked.status);
        click(row(page(main, 0), booked.order_no).findViewById(R.id.btn_settle));
        // Settling asks for confirmation in a dialog before it is sent.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // Once settled, the order leaves the dine-in page with a toast.
        TestServer.waitFor(() -> "已出单".equals(ShadowToast.getTextOfLatestToast()) && row(page(main, 0), booked.order_no) == null);
        assertEquals(Orders.DONE, booked.status);
        // The stub records the settlement in pay_status as "2".
        assertEquals("2", booked.pay_status);

        // The paid order goes straight from accept to hand-out, and handing it out removes it.
        click(row(page(main, 1), paid.order_no).findViewById(R.id.btn_accept));
        TestServer.waitFor(() -> row(page(main, 1), paid.order_no).findViewById(R.id.btn_out).isShown());
        click(row(page(main, 1), paid.order_no).findViewById(R.id.btn_out));
        TestServer.waitFor(() -> row(page(main, 1), paid.order_no) == null);
        assertEquals(Orders.DONE, paid.status);
    }

    /** Another of the merchant's devices hands the order out, and the panel fetches its lists again. */
    private void handedOutElsewhere(MainActivity main, int tab, Orders.Order order) throws Exception {
        // The stub order changes with no request from this device.
        order.status = Orders.DONE;
        // The homeOrder broadcast makes the panel fetch again; the row's removal marks the new
        // lists as shown.
        app.sendBroadcast(new Intent("homeOrder"));
        TestServer.waitFor(() -> row(page(main, tab), order.order_no) == null);
    }

    @Test
    public void anOrderRefusedOrSettledFromADialogOpenedBeforeTheListWasFetchedAgainIsTheOneRemoved() throws Exception {
        // Three pick-up orders and then three dine-in orders are placed in turn; the middle order
        // of each group is the one acted on.
        final Orders.Order above = orders.place("1", 2, "6", true);
        final Orders.Order refused = orders.place("1", 2, "6", true);
        final Orders.Order below = orders.place("1", 2, "6", true);
        final Orders.Order first = orders.place("1", 1, "4", true);
        final Orders.Order booked = orders.place("1", 1, "3", false);
        final Orders.Order last = orders.place("1", 1, "4", true);
        // Marked arrived on the stub, so its row offers settle at once.
        booked.status = Orders.ARRIVED;
        final MainActivity main = openMain();
        TestServer.waitFor(() -> row(page(main, 1), below.order_no) != null && row(page(main, 0), last.order_no) != null);

        // The dialog opens first; then the order placed ahead of the target is handed out
        // elsewhere, so the list is fetched again and shrinks while the dialog is still open.
        click(row(page(main, 1), refused.order_no).findViewById(R.id.btn_refuse));
        Dialog dialog = ShadowDialog.getLatestDialog();
        handedOutElsewhere(main, 1, above);
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("食材已售完");
        click(dialog.findViewById(R.id.tv_commit));
        TestServer.waitFor(() -> "已拒单".equals(ShadowToast.getTextOfLatestToast()));
        // The refused order is gone while its neighbour below stays, so the removed row is the
        // refused one and not the order now at its old place.
        assertNull(row(page(main, 1), refused.order_no));
        assertNotNull(row(page(main, 1), below.order_no));

        click(row(page(main, 0), booked.order_no).findViewById(R.id.btn_settle));
        dialog = ShadowDialog.getLatestDialog();
        // The same check for settling, with a dine-in order ahead of the booked one handed out
        // while the dialog is open.
        handedOutElsewhere(main, 0, first);
        click(dialog.findViewById(R.id.tv_sure));
        TestServer.waitFor(() -> row(page(main, 0), booked.order_no) == null);
        assertEquals(Orders.DONE, booked.status);
        assertNotNull(row(page(main, 0), last.order_no));
    }

    @Test
    public void refusingAnOrderTakesAReason() throws Exception {
        final Orders.Order order = orders.place("1", 2, "6", true);
        final MainActivity main = openMain();
        TestServer.waitFor(() -> row(page(main, 1), order.order_no) != null);
        click(row(page(main, 1), order.order_no).findViewById(R.id.btn_refuse));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Committing without a reason gives a prompt toast and leaves the dialog open.
        click(dialog.findViewById(R.id.tv_commit));
        assertEquals("请输入拒单理由", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("食材已售完");
        click(dialog.findViewById(R.id.tv_commit));
        // With a reason, the order is refused, its row leaves the pick-up page and the dialog
        // closes.
        TestServer.waitFor(() -> "已拒单".equals(ShadowToast.getTextOfLatestToast()) && row(page(main, 1), order.order_no) == null);
        assertFalse(dialog.isShowing());
        assertEquals(Orders.REFUSED, order.status);
        // The stub keeps the reason text as it was sent.
        assertEquals("食材已售完", order.reason);
    }
}

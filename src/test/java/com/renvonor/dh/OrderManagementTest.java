/*
 * Drives the order-management screen end to end under Robolectric against the test server. Each
 * test seeds orders or collections on the server, opens the screen through its static starter,
 * finds a tab's fragment by the pager's switcher tag, and waits for its rows before clicking them.
 * Rows are found by forcing a tall layout so that each bound row exists as a child. Activities the
 * screen starts are taken from the application's started-intent queue and built with that intent.
 * Server-side order objects are read back after the UI acts, to check what reached the server.
 */
package com.renvonor.dh;

import static com.renvonor.dh.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.stub.Orders;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.ui.activity.OrderDetailsActivity;
import com.renvonor.dh.ui.activity.OrderMangerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Order management (订单管理) as OrderMangerActivity.actionStart opens it. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementTest {
    /**
     * Stub order store bound to this test's server; tests place orders through it and read their
     * fields after the UI acts.
     */
    private Orders orders;
    /**
     * Bare activity used only as the context that starts the screens under test.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server and order store, then a logged-in user, so a user token is
        // saved for the requests.
        orders = Orders.of(TestServer.start());
        TestServer.logIn("13800000001", "123456");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Activity started() {
        // Takes the oldest not-yet-consumed intent from the application's queue of started
        // activities; it is null when nothing was started, and the next line then fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // Builds the named class with that same intent, so its extras reach onCreate, and runs
            // it through setup to the resumed state.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the screen from the host and returns the activity built from the intent it fired.
     */
    private OrderMangerActivity open() {
        OrderMangerActivity.actionStart(host);
        return (OrderMangerActivity) started();
    }

    /** Tab i: 0 dining in, 1 picking up, 2 delivery, 3 direct payments, 4 cash. */
    private static Fragment tab(OrderMangerActivity manager, int i) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; a page
        // whose fragment was never added gives null.
        return manager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_raw + ":" + i);
    }

    /** Lays the whole list out and gives its rows. */
    private static List<View> rows(RecyclerView list) {
        // An exact frame of 720 by 20000 pixels is tall enough that RecyclerView binds and lays
        // out every row the tests create, not only the rows a phone screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        List<View> rows = new ArrayList<>();
        // Children come in layout order, top to bottom, so index 3 is the fourth row shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row showing the order number, or null. */
    private static View row(RecyclerView list, String orderNo) {
        for (View row : rows(list)) {
            // Every row must hold a tv_order_number text view; a row without one ends in a
            // NullPointerException.
            if (orderNo.equals(((TextView) row.findViewById(R.id.tv_order_number)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The month is zero-based, as in Calendar.
     */
    private static void pickDate(View dateView, int year, int month, int day) {
        click(dateView);
        // The click must show a date picker inside an AlertDialog; getLatestDialog gives the
        // dialog shown last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        views.add(root);
        // Breadth-first walk: the list grows while it is scanned, with each group's children
        // appended behind it, and every DatePicker met is set to the date.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof DatePicker) {
                ((DatePicker) views.get(i)).updateDate(year, month, day);
            } else if (views.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(j));
                }
            }
        }
        // The positive button hands the picked date to the screen.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void deliveryOrdersAreSearchedKeptToADateRangeAndPaged() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(2021, Calendar.MARCH, 5, 12, 0);
        // Eleven delivery orders share one creation time, one more than the ten rows the first
        // page shows, so one is left for the next page.
        for (int i = 0; i < 11; i++) {
            // createtime is kept in seconds, hence the epoch milliseconds divided by 1000.
            orders.place("1", 3, "1", true).createtime = day.getTimeInMillis() / 1000;
        }
        // The twelfth order falls in the next month, outside the range picked below.
        day.set(2021, Calendar.APRIL, 1);
        final Orders.Order april = orders.place("1", 3, "1", true);
        april.createtime = day.getTimeInMillis() / 1000;
        Fragment send = tab(open(), 2);
        final RecyclerView list = send.getView().findViewById(R.id.rv_j);
        // The later order's row appearing means the first, unfiltered load has arrived.
        TestServer.waitFor(() -> row(list, april.order_no) != null);

        // A search with an empty number box is refused with a prompt toast.
        click(send.getView().findViewById(R.id.tv_search));
        assertEquals("请输入订单编号", ShadowToast.getTextOfLatestToast());

        // The picked range covers the eleven orders' day but not the twelfth order.
        pickDate(send.getView().findViewById(R.id.tv_start), 2021, Calendar.MARCH, 1);
        pickDate(send.getView().findViewById(R.id.tv_end), 2021, Calendar.MARCH, 31);
        assertEquals("2021-03-31", ((TextView) send.getView().findViewById(R.id.tv_end)).getText().toString());
        // Ten of the eleven orders in range fill the first page, and the later order is gone.
        TestServer.waitFor(() -> row(list, april.order_no) == null && rows(list).size() == 10);
        // the list, laid out whole by rows(), is at its bottom: pulling it up loads the next page
        SpringView springView = send.getView().findViewById(R.id.sv_send);
        // A dy of -400 drags upward, the load-more gesture; the eleventh order then joins the ten.
        OrderPanelTest.pull(springView, -400);
        TestServer.waitFor(() -> rows(list).size() == 11);
        OrderPanelTest.pull(springView, -400);
        // With all eleven loaded, another pull only shows the no-more toast.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        // one order by its number; reset drops the dates and keeps the number
        final String number = ((TextView) rows(list).get(3).findViewById(R.id.tv_order_number)).getText().toString();
        ((EditText) send.getView().findViewById(R.id.et_content)).setText(number);
        // Searching by the fourth row's number narrows the list to that one order.
        click(send.getView().findViewById(R.id.tv_search));
        TestServer.waitFor(() -> rows(list).size() == 1 && row(list, number) != null);
        // Reset puts the start label back to its placeholder; the number stays in the box, so the
        // reloaded list still holds that single order.
        click(send.getView().findViewById(R.id.tv_reset));
        assertEquals("开始时间", ((TextView) send.getView().findViewById(R.id.tv_start)).getText().toString());
        TestServer.waitFor(() -> rows(list).size() == 1 && row(list, number) != null);
    }

    @Test
    public void aDeliveryOrderOpensItsDetailsAndItsRefundIsAskedFor() throws Exception {
        // The type 3 order is a delivery order, listed on tab 2.
        final Orders.Order order = orders.place("1", 3, "1", true);
        Fragment send = tab(open(), 2);
        final RecyclerView list = send.getView().findViewById(R.id.rv_j);
        TestServer.waitFor(() -> row(list, order.order_no) != null);

        click(row(list, order.order_no));
        // Clicking the row starts the details activity, taken here from the started-intent queue.
        final Activity details = started();
        assertTrue(details instanceof OrderDetailsActivity);
        // Details load asynchronously, so the order number filling in marks the answer as shown.
        TestServer.waitFor(() -> order.order_no.equals(text(details, R.id.tv_order_num)));
        assertEquals("外卖配送", text(details, R.id.tv_order_type));
        assertEquals("¥18.00", text(details, R.id.tv_price));
        assertEquals("小程序", text(details, R.id.tv_order_channel));
        // First row of the details' goods list.
        View goods = rows((RecyclerView) details.findViewById(R.id.rv_orders)).get(0);
        assertEquals("招牌炒饭", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString());

        // The row's apply button asks for a refund, and tv_sure confirms it in the dialog that
        // follows.
        click(row(list, order.order_no).findViewById(R.id.tv_apply));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // The row is looked up afresh on each poll; its status must read the refunding text.
        TestServer.waitFor(() -> "退款信息已提交".equals(ShadowToast.getTextOfLatestToast()) && row(list, order.order_no) != null
                && "退款中".equals(((TextView) row(list, order.order_no).findViewById(R.id.tv_order_status)).getText().toString()));
        // The stub order records that the refund request reached the server.
        assertTrue(order.refund);
    }

    @Test
    public void cashAndDirectCollectionsAreListedSearchedRefundedAndDetailed() throws Exception {
        // taken at the cash desk: one in cash, one from a customer's WeChat payment code
        String token = PreferenceUtils.getInstance().getUserToken();
        // Both collections are made through the app's own API client, run synchronously with
        // execute before the screen opens; only the new order numbers are kept.
        final String cash = HttpUtil.createRequest(BaseUrl.getInstance().deskCash()).deskCash(token, 113, "25", "", "现金收款")
                .execute().body().getData().getOrder_info().getOrder_no();
        // justPay's data is read as an untyped map whose order_no entry holds the number.
        final String direct = (String) ((Map<?, ?>) HttpUtil.createRequest(BaseUrl.getInstance().justPay())
                .justPay(token, 113, "30", "1", "餐费", "1", "130000000000000000").execute().body().getData()).get("order_no");
        OrderMangerActivity manager = open();
        // Tab 4 lists cash collections and tab 3 direct payments.
        Fragment cashTab = tab(manager, 4);
        final RecyclerView cashList = cashTab.getView().findViewById(R.id.rv_order);
        TestServer.waitFor(() -> row(cashList, cash) != null);
        click(cashTab.getView().findViewById(R.id.tv_search));
        assertEquals("请输入订单编号", ShadowToast.getTextOfLatestToast());
        ((EditText) cashTab.getView().findViewById(R.id.et_content)).setText(cash);
        click(cashTab.getView().findViewById(R.id.tv_search));
        TestServer.waitFor(() -> rows(cashList).size() == 1 && row(cashList, cash) != null);
        // An amount sent as "25" is shown with two decimals and the currency sign after it.
        assertEquals("25.00元", ((TextView) row(cashList, cash).findViewById(R.id.tv_order_price)).getText().toString());
        click(row(cashList, cash).findViewById(R.id.tv_apply));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // On this tab the refunding text is shown in tv_order_type, not in a status field.
        TestServer.waitFor(() -> "退款信息已提交".equals(ShadowToast.getTextOfLatestToast()) && row(cashList, cash) != null
                && "退款中".equals(((TextView) row(cashList, cash).findViewById(R.id.tv_order_type)).getText().toString()));

        Fragment directTab = tab(manager, 3);
        final RecyclerView directList = directTab.getView().findViewById(R.id.rv_order);
        TestServer.waitFor(() -> row(directList, direct) != null);
        // Clicking a direct-payment row opens details with fields of their own, checked below.
        click(row(directList, direct));
        final Activity details = started();
        TestServer.waitFor(() -> direct.equals(text(details, R.id.tv_order_num)));
        assertEquals("30.00元", text(details, R.id.tv_order_money));
        assertEquals("餐费", text(details, R.id.tv_goods_type));
        assertEquals("微信", text(details, R.id.tv_pay_type));
        assertEquals("已支付", text(details, R.id.tv_order_state));
        // isShown needs the view and all of its ancestors visible, so both the payment block and
        // the number are on screen.
        assertTrue(details.findViewById(R.id.pay).isShown() && details.findViewById(R.id.tv_order_num).isShown());
    }

    @Test
    public void cashCollectionsThatFailToLoadMoreAreLoadedByTheNextPull() throws Exception {
        String token = PreferenceUtils.getInstance().getUserToken();
        String oldest = null;
        // Eleven collections, one more than the first page of ten; oldest keeps the number of the
        // first one made.
        for (int i = 0; i < 11; i++) {
            String number = HttpUtil.createRequest(BaseUrl.getInstance().deskCash()).deskCash(token, 113, "5", "", "现金收款")
                    .execute().body().getData().getOrder_info().getOrder_no();
            oldest = oldest == null ? number : oldest;
        }
        // Named for the row the test expects to be left off the first page and loaded by a later
        // pull.
        final String eleventh = oldest;
        Fragment cashTab = tab(open(), 4);
        final RecyclerView list = cashTab.getView().findViewById(R.id.rv_order);
        TestServer.waitFor(() -> rows(list).size() == 10);
        SpringView springView = cashTab.getView().findViewById(R.id.sv_collections);
        // From here the server answers with an error status, so the load-more pull fails with the
        // network toast.
        TestServer.answerWithErrorStatus();
        OrderPanelTest.pull(springView, -400);
        TestServer.waitFor(() -> "网络异常:获取订单失败".equals(ShadowToast.getTextOfLatestToast()));
        // Starting the test server again restores normal answers; the next pull must still fetch
        // the page that failed, so the eleventh row shows up.
        TestServer.start();
        OrderPanelTest.pull(springView, -400);
        TestServer.waitFor(() -> row(list, eleventh) != null);
    }

    @Test
    public void orderDetailsThatTheServerAnswersWithAnErrorStatusShowTheFailure() throws Exception {
        // The server fails before the details screen starts, so its first fetch fails.
        TestServer.answerWithErrorStatus();
        OrderDetailsActivity.actionStart(host, orders.place("1", 1, "3", false).order_id, 1, "3");
        started();
        // This toast uses a full-width colon, unlike the cash list's failure toast.
        TestServer.waitFor(() -> "网络异常：获取订单详情失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDineInTabListsItsOrdersWithTheirReservation() throws Exception {
        // A dine-in order with a reservation and a pick-up order, one for each of the first two
        // tabs.
        final Orders.Order booked = orders.place("1", 1, "3", false);
        final Orders.Order picked = orders.place("1", 2, "6", true);
        OrderMangerActivity manager = open();
        final RecyclerView dineIn = tab(manager, 0).getView().findViewById(R.id.rv_order);
        final RecyclerView pickUp = tab(manager, 1).getView().findViewById(R.id.rv_order);
        TestServer.waitFor(() -> row(dineIn, booked.order_no) != null && row(pickUp, picked.order_no) != null);
        // The dine-in order must not appear on the pick-up tab.
        assertNull(row(pickUp, booked.order_no));
        // The dine-in row labels the order as a reservation.
        assertEquals("预约就餐", ((TextView) row(dineIn, booked.order_no).findViewById(R.id.tv_order_type)).getText().toString());
        click(row(dineIn, booked.order_no));
        final Activity details = started();
        TestServer.waitFor(() -> booked.order_no.equals(text(details, R.id.tv_order_num)));
        // The details show the reservation's time, table and guest name.
        assertEquals("12:30", text(details, R.id.tv_pre_time));
        assertEquals("A区3号桌", text(details, R.id.tv_table_no));
        assertEquals("张先生", text(details, R.id.tv_pre_name));
    }
}

/*
 * Drives the inventory-check screens under Robolectric against TestServer. Each test logs a
 * merchant in, starts the check list from MainActivity, then works the list, its date filters and
 * paging, and the check screen opened from a row or from the new button. Helpers lay RecyclerViews
 * out at a fixed size so view holders exist before rows are read or clicked. They also fake swipes
 * and date picks as a user would make them. The list and rows fields are set only by open, so
 * every test calls open, directly or through firstCheck, before any helper that reads them. Server
 * answers are awaited with TestServer.waitFor on a condition.
 */
package com.renvonor.dh;

import static com.renvonor.dh.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.ui.activity.CheckListActivity;
import com.renvonor.dh.ui.activity.MainActivity;
import com.renvonor.dh.ui.activity.NewCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

/** Inventory checks (J59-J65), from CheckListActivity.actionStart as a logged-in merchant. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class CheckTest {
    /**
     * Null until open runs; rowCount, pickDate, pullUp and openCheck all read this field or rows.
     */
    private CheckListActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Logs in with the shared test password, then starts the list as MainActivity would and builds
     * it from the intent MainActivity recorded, so the list gets exactly what actionStart sent;
     * getNextStartedActivity also removes that record.
     */
    private void open(String account) throws Exception {
        TestServer.logIn(account, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CheckListActivity.actionStart(main, "1");
        list = Robolectric.buildActivity(CheckListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        rows = list.findViewById(R.id.rv_check);
    }

    private int rowCount() {
        // Counts the adapter's data rather than laid-out children, so it gives the right number
        // even before any layout pass.
        return ((BaseQuickAdapter) rows.getAdapter()).getData().size();
    }

    /**
     * Lays the recycler out at 600 by 20000 pixels so every row of a short list gets a view
     * holder; findViewHolderForAdapterPosition gives null for a position that was not laid out,
     * and the itemView read would then throw.
     */
    private static View row(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 600, 20000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Opens the date dialog from the given label, sets the date and presses OK; the month is
     * zero-based as in DatePickerDialog, so 0 is January.
     */
    private void pickDate(int id, int year, int month, int day) {
        click(list.findViewById(id));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Drags the list up past its end, as a finger does to load more. */
    private void pullUp() {
        View spring = list.findViewById(R.id.sv_check);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp: the finger goes down at y 1500, moves up in ten
        // 100-pixel steps to 500, a 1000-pixel drag, and lifts there; idling the main looper then
        // runs whatever the release posted.
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        for (int y = 1400; y >= 500; y -= 100) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the check screen from the intent the list started for a result, consuming that
     * record, and waits until the goods list holds exactly size items.
     */
    private NewCheckActivity openCheck(int size) throws Exception {
        NewCheckActivity check = Robolectric.buildActivity(NewCheckActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView goods = check.findViewById(R.id.right_menu);
        TestServer.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == size);
        return check;
    }

    @Test
    public void checksAreBrowsedByDateRangeAndPage() throws Exception {
        open("13800000001");
        TestServer.waitFor(() -> rowCount() > 0);
        // An end date of 2024-01-31 leaves five checks with the one at 2024-01-30 10:00 first, so
        // rows come newest first; adding a start date of 2024-01-10 leaves three.
        pickDate(R.id.tv_end, 2024, 0, 31);
        TestServer.waitFor(() -> rowCount() == 5);
        assertEquals("2024-01-30 10:00:00", text(row(rows, 0), R.id.tv_time));
        pickDate(R.id.tv_start, 2024, 0, 10);
        TestServer.waitFor(() -> rowCount() == 3);
        assertEquals("2024-01-10", text(list, R.id.tv_start));

        // Reset clears both dates: the start label returns to its placeholder and the first page
        // holds ten checks. The first pull-up brings the total to twelve, the last at position 11;
        // another pull-up only toasts that there is nothing more.
        click(list.findViewById(R.id.tv_reset));
        TestServer.waitFor(() -> rowCount() == 10);
        assertEquals("开始时间", text(list, R.id.tv_start));
        pullUp();
        TestServer.waitFor(() -> rowCount() == 12);
        assertEquals("PD202401020001", text(row(rows, 11), R.id.tv_order_number));
        pullUp();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        open("13800000001");
        TestServer.waitFor(() -> rowCount() == 10);
        // The failed load must not move the paging on: once the server is started again, the next
        // pull-up still takes the list from ten rows to twelve.
        TestServer.answerWithErrorStatus();
        pullUp();
        GoodsTest.waitForToast("网络异常:获取盘点列表失败");
        TestServer.start();
        pullUp();
        TestServer.waitFor(() -> rowCount() == 12);
    }

    @Test
    public void aCheckShowsThatTheServerAnsweredWithAnErrorStatus() throws Exception {
        open("13800000001");
        TestServer.waitFor(() -> rowCount() > 0);
        // The error status is set before tapping new, so loading the new check's data fails with a
        // toast, yet the more toggle still opens the content section.
        TestServer.answerWithErrorStatus();
        click(list.findViewById(R.id.tv_new));
        NewCheckActivity check = Robolectric.buildActivity(NewCheckActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        GoodsTest.waitForToast("网络异常：获取盘点数据失败");
        click(check.findViewById(R.id.layout_more));
        assertEquals(View.VISIBLE, check.findViewById(R.id.layout_content).getVisibility());
    }

    /** The first listed check, opened at its first category (two goods; the second category has one). */
    private NewCheckActivity firstCheck() throws Exception {
        open("13800000001");
        TestServer.waitFor(() -> rowCount() > 0);
        click(row(rows, 0));
        return openCheck(2);
    }

    @Test
    public void goodsShownAreAlwaysThoseOfTheSelectedCategory() throws Exception {
        NewCheckActivity check = firstCheck();
        RecyclerView left = check.findViewById(R.id.left_menu);
        RecyclerView goods = check.findViewById(R.id.right_menu);
        // The tap on the second category starts its request, and the static client is captured
        // right after so that request can be awaited later. The goods list empties at once. The
        // first category is then chosen again before the late answer lands, and its two goods must
        // still be shown.
        row(left, 1).performClick();
        OkHttpClient drinks = HttpUtil.mOkHttpClient;
        assertEquals(0, goods.getAdapter().getItemCount());
        row(left, 0).performClick();
        TestServer.answered(drinks);
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("宫保鸡丁", text(row(goods, 0), R.id.tv_goods_name));
    }

    @Test
    public void aCategoryTappedTwiceWhileItsGoodsComeListsThemOnce() throws Exception {
        NewCheckActivity check = firstCheck();
        View drinks = row(check.findViewById(R.id.left_menu), 1);
        drinks.performClick();
        OkHttpClient first = HttpUtil.mOkHttpClient;
        // The second tap comes before the first answer; both answers are awaited, and the
        // category's single good must be listed once, not twice.
        drinks.performClick();
        TestServer.answered(first);
        TestServer.answered(HttpUtil.mOkHttpClient);
        assertEquals(1, ((RecyclerView) check.findViewById(R.id.right_menu)).getAdapter().getItemCount());
    }

    @Test
    public void aConfirmedCheckOpensWithItsCounts() throws Exception {
        open("13800000001");
        TestServer.waitFor(() -> rowCount() > 0);
        int at = 0;
        // Walks the rows up to the first one with confirmed status; the loop has no bound, so such
        // a check must be among the listed rows.
        while (!"已确认".equals(text(row(rows, at), R.id.tv_status))) {
            at++;
        }
        String number = text(row(rows, at), R.id.tv_order_number);
        click(row(rows, at));
        NewCheckActivity check = openCheck(2);
        // The opened check keeps the row's order number, uses the detail title, hides create,
        // shows 0 still to count in the first category and the matching mark on the second good.
        assertEquals(number, text(check, R.id.tv_no));
        assertEquals("盘点详情", text(check, R.id.title));
        assertEquals(View.GONE, check.findViewById(R.id.tv_create).getVisibility());
        assertEquals("热菜(0)", text(row(check.findViewById(R.id.left_menu), 0), R.id.left_menu_textview));
        assertEquals(View.VISIBLE, row(check.findViewById(R.id.right_menu), 1).findViewById(R.id.layout_same).getVisibility());

        // The more toggle opens and closes the content section, and its label changes while the
        // section is open.
        click(check.findViewById(R.id.layout_more));
        assertEquals(View.VISIBLE, check.findViewById(R.id.layout_content).getVisibility());
        assertEquals("收起更多", text(check, R.id.tv_more));
        click(check.findViewById(R.id.layout_more));
        assertEquals(View.GONE, check.findViewById(R.id.layout_content).getVisibility());
    }

    /**
     * J61 start a check, J63 a matching count, J64 differing counts, J65 submit, J62 confirm; and the counting mistakes it
     * catches. A shop that started without goods has no past checks; its check counts the goods it has just added, and confirming
     * it sets their stock.
     */
    @Test
    public void aNewShopCountsTheGoodsItAddedAndConfirmingSetsTheirStock() throws Exception {
        // Logs in as another account, creates one category and reads its id as the first class the
        // server lists. It then adds three goods at 2.50 each through the API, each stocked at 24
        // by addGoods.
        TestServer.logIn("13800000005", "123456");
        String token = PreferenceUtils.getInstance().getUserToken();
        HttpUtil.createRequest(BaseUrl.getInstance().newType()).newType(token, "饮料").execute();
        int drinks = HttpUtil.createRequest(BaseUrl.getInstance().classList()).goodsTypes(token).execute()
                .body().getData().getClasses().get(0).getClass_id();
        for (String name : new String[] {"矿泉水", "可乐", "雪碧"}) {
            GoodsTest.addGoods(drinks, name, "2.50", "");
        }
        open("13800000005");
        click(list.findViewById(R.id.tv_new));
        final NewCheckActivity check = openCheck(3);
        final RecyclerView left = check.findViewById(R.id.left_menu);
        final RecyclerView goods = check.findViewById(R.id.right_menu);
        assertEquals("新建盘点", text(check, R.id.title));
        assertEquals("五号餐车", text(check, R.id.tv_name));
        assertEquals(1, left.getAdapter().getItemCount());
        assertEquals("饮料(3)", text(row(left, 0), R.id.left_menu_textview));
        // With all three goods still to count, create is refused with a toast.
        click(check.findViewById(R.id.tv_create));
        assertEquals("还有未盘点商品，请继续盘点", ShadowToast.getTextOfLatestToast());

        // On the second item, an empty count is refused with a toast, an 11-digit count, beyond
        // int range, leaves the editor open, and cancel closes it.
        View cola = row(goods, 1);
        click(cola.findViewById(R.id.layout_error));
        assertEquals(View.VISIBLE, cola.findViewById(R.id.layout_check).getVisibility());
        click(cola.findViewById(R.id.tv_confirm));
        assertEquals("请输入盘点数", ShadowToast.getTextOfLatestToast());
        ((EditText) cola.findViewById(R.id.et_num)).setText("99999999999");
        click(cola.findViewById(R.id.tv_confirm));
        assertEquals(View.VISIBLE, cola.findViewById(R.id.layout_check).getVisibility());
        click(cola.findViewById(R.id.tv_cancel));
        assertEquals(View.GONE, cola.findViewById(R.id.layout_check).getVisibility());

        // Stock is 24, so a count of 26 is a surplus of 2 worth 2 × 2.50 = 5.0 and a count of 20 a
        // loss of 4 worth 4 × 2.50 = 10.0. The screen totals follow, and the category label drops
        // from 3 to 1 still to count.
        count(check, 1, "26");
        TestServer.waitFor(() -> "盘盈2个，价值：¥5.0".equals(text(row(goods, 1), R.id.tv_up)));
        count(check, 2, "20");
        TestServer.waitFor(() -> "盘亏4个，价值：¥10.0".equals(text(row(goods, 2), R.id.tv_low)));
        assertEquals("2", text(check, R.id.tv_up_num));
        assertEquals("10.0", text(check, R.id.tv_low_money));
        assertEquals("饮料(1)", text(row(left, 0), R.id.left_menu_textview));
        // The first item is marked as matching its stock through its right-hand button and the
        // dialog's confirm, after which its matching mark shows.
        click(row(goods, 0).findViewById(R.id.layout_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        TestServer.waitFor(() -> row(goods, 0).findViewById(R.id.layout_same).getVisibility() == View.VISIBLE);
        ((EditText) check.findViewById(R.id.et_tip)).setText("月底盘点");
        // Create finishes the screen with result code 1. Handing that code back to the list makes
        // it reload, now with this one pending check, its note, a loss of 4 and surplus money
        // shown as 5.00.
        click(check.findViewById(R.id.tv_create));
        TestServer.waitFor(() -> check.isFinishing());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(check).getResultCode());

        shadowOf(list).receiveResult(new Intent(list, NewCheckActivity.class), 1, null);
        TestServer.waitFor(() -> rowCount() > 0);
        assertEquals(1, rowCount());
        assertEquals("月底盘点", text(row(rows, 0), R.id.tv_tip));
        assertEquals("待确认", text(row(rows, 0), R.id.tv_status));
        assertEquals("4", text(row(rows, 0), R.id.tv_low_num));
        assertEquals("5.00", text(row(rows, 0), R.id.tv_up_money));

        // Confirming opens a dialog with the shop's name. After commit the row turns confirmed and
        // loses its confirm button, and the second item's stock on the server becomes the counted
        // 26. Reset reloads the list so the typed note appears.
        click(row(rows, 0).findViewById(R.id.tv_sure));
        View sure = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("五号餐车", text(sure, R.id.tv_store));
        ((EditText) sure.findViewById(R.id.et_notice)).setText("已复核");
        click(sure.findViewById(R.id.tv_commit));
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已确认", text(row(rows, 0), R.id.tv_status));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_sure).getVisibility());
        assertEquals(26, GoodsTest.goods("可乐").get(0).getLast_amount());
        click(list.findViewById(R.id.tv_reset));
        TestServer.waitFor(() -> "已复核".equals(text(row(rows, 0), R.id.tv_notice)));
    }

    /**
     * Lays the goods list out again, opens the row's count editor, types the number and confirms.
     */
    private static void count(NewCheckActivity check, int item, String number) {
        View row = row(check.findViewById(R.id.right_menu), item);
        click(row.findViewById(R.id.layout_error));
        ((EditText) row.findViewById(R.id.et_num)).setText(number);
        click(row.findViewById(R.id.tv_confirm));
    }
}

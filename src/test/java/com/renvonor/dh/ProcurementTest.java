/*
 * Drives the raw-material shop screen end to end under Robolectric against the test server. It
 * logs in, opens the shop, fills the cart across two categories and settles, then leaves the
 * payment page. It then finds, searches and date-filters the resulting order in the order tab.
 * Server answers arrive off the main thread, so each step that depends on one polls with
 * TestServer.waitFor, which idles the main looper between checks. Clicks go through
 * TestServer.click so that posted work runs before the next assertion.
 */
package com.renvonor.dh;

import static com.renvonor.dh.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvonor.dh.ui.activity.PayCommitActivity;
import com.renvonor.dh.ui.activity.RawMaterialProcurementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProcurementTest {

    /**
     * Reads a view's text by id; it throws ClassCastException if the view is not a TextView and
     * NullPointerException if the id is absent from the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J38: buy raw materials from the shop tab (the payment-submitted page goes back to it), then find the order in the purchase-order tab. */
    @Test
    public void merchantBuysRawMaterialsAndFindsThePurchaseOrder() throws Exception {
        // Logging in first stores the session in PreferenceUtils, so the shop's requests are made
        // as this merchant.
        TestServer.logIn("13800000001", "123456");
        // A plain host activity exists only to call actionStart. The intent it fires is taken from
        // its shadow, so the shop is built with whatever extras actionStart put in.
        Activity host = Robolectric.setupActivity(Activity.class);
        RawMaterialProcurementActivity.actionStart(host);
        final Activity shop = Robolectric.buildActivity(RawMaterialProcurementActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final RecyclerView goods = shop.findViewById(R.id.right_menu);
        // Waits for all three goods of the first category and at least two laid-out rows, since
        // row 1 is clicked below.
        TestServer.waitFor(() -> goods.getAdapter().getItemCount() == 3 && goods.getChildCount() > 1);
        assertEquals("粮油", text(shop, R.id.right_menu_tv));

        // Settling with an empty cart only shows a toast and places no order.
        click(shop.findViewById(R.id.tv_settlement));
        assertEquals("请选择采购商品", ShadowToast.getTextOfLatestToast());

        // Two adds on row 0 plus one on row 1 of the second category give the cart count of 3
        // checked below.
        click(goods.getChildAt(0).findViewById(R.id.tv_add));
        click(goods.getChildAt(0).findViewById(R.id.tv_add));
        RecyclerView classes = shop.findViewById(R.id.left_menu);
        click(classes.getChildAt(1));
        assertEquals("肉禽", text(shop, R.id.right_menu_tv));
        click(goods.getChildAt(1).findViewById(R.id.tv_add));
        assertEquals("3", text(shop, R.id.shopping_cart_total_num));
        assertEquals("¥122.50", text(shop, R.id.shopping_cart_total_tv));
        assertEquals("¥136.00", text(shop, R.id.tv_old_price));
        click(shop.findViewById(R.id.tv_settlement));
        TestServer.waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        PayCommitActivity paid = GoodsTest.started(PayCommitActivity.class);
        // Going back finishes the payment page, and the hidden cart count shows that the cart was
        // emptied once the order was placed.
        click(paid.findViewById(R.id.tv_back));
        assertTrue(paid.isFinishing());
        assertEquals(View.GONE, shop.findViewById(R.id.shopping_cart_total_num).getVisibility());

        ((ViewPager) shop.findViewById(R.id.vp_raw)).setCurrentItem(1);
        final RecyclerView orders = shop.findViewById(R.id.rv_order);
        TestServer.waitFor(() -> orders.getChildCount() == 1);
        TextView line = orders.getChildAt(0).findViewById(R.id.tv_goods);
        // Each ordered good is listed as name×quantity with its unit, joined by 、.
        assertEquals("东北大米×2袋(10kg)、鸡腿×1kg", line.getText().toString());
        assertEquals("¥122.50", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_total)).getText().toString());

        // An empty search field is refused with a toast instead of a request.
        click(shop.findViewById(R.id.tv_search));
        assertEquals("请输入订单号或商品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) shop.findViewById(R.id.et_content)).setText("面粉");
        click(shop.findViewById(R.id.tv_search));
        // A term matching no ordered good empties the list and shows the empty message; reset then
        // brings back the single order.
        TestServer.waitFor(() -> "暂无采购订单".equals(text(shop, R.id.msg)) && orders.getChildCount() == 0);
        click(shop.findViewById(R.id.tv_reset));
        TestServer.waitFor(() -> orders.getChildCount() == 1);

        // today as the start day keeps today's order
        click(shop.findViewById(R.id.tv_start));
        // The positive button accepts the picker's preset date.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The start field shows the chosen date as yyyy-MM-dd.
        assertTrue(text(shop, R.id.tv_start).matches("\\d{4}-\\d{2}-\\d{2}"));
        TestServer.waitFor(() -> orders.getChildCount() == 1);
    }
}

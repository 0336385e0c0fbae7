/*
 * Robolectric tests drive the main screen's Mine tab against the test server: each test logs in
 * one account, builds MainActivity, switches to the Mine tab and waits for the dashboard, then
 * clicks tiles and checks the activities, dialogs, toasts and server answers that follow. openMine
 * fills the shared fields controller, main and mine, which every view, text, click and intent
 * helper reads, so each test must call it (or upgradeToEnterprise) before using them. Started
 * activities are read one at a time from the application's queue, so each helper that reads it
 * consumes one entry. The class-wide shadow swaps in a stream-based ImageDecoder entry point for
 * the QR-code save.
 */
package com.renvonor.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageDecoder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.stub.Orders;
import com.renvonor.dh.stub.PaidUpgrade;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.ui.activity.MainActivity;
import com.renvonor.dh.ui.activity.MemberUpgradeActivity;
import com.renvonor.dh.ui.activity.MenuManageActivity;
import com.renvonor.dh.ui.activity.NoticeActivity;
import com.renvonor.dh.ui.fragment.MineFragment;
import com.renvonor.dh.widget.CallServiceDialog;
import com.renvonor.dh.widget.HomeDialog;
import com.renvonor.dh.widget.QrCodeDialog2;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * The Mine page (J20-J45), as a merchant reaches it from the main screen's bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MineTest.FileImageDecoder.class)
public class MineTest {
    private Application app;
    /**
     * Drives the MainActivity lifecycle; tests pause, stop, restart or destroy it to make pages
     * reload or to leave before an answer arrives.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Root view of the MineFragment found by openMine; each view, text and click lookup goes
     * through it.
     */
    private View mine;

    /**
     * Robolectric's ImageDecoder lacks the SDK 35 file entry point that MediaStore.insertImage uses:
     * it reads the file through its stream entry point instead.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
                throws IOException {
            // Wraps the descriptor in a stream and hands it to the shadow's stream-based nCreate,
            // so decoding never reaches the file entry point.
            return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    @Before
    public void setUp() {
        TestServer.start();
        // A fresh application per test; the started-activity queue, permissions and toasts checked
        // below are all read through it.
        app = RuntimeEnvironment.getApplication();
    }

    /** Logs in, opens the main screen and its Mine page, and waits for the dashboard. */
    private void openMine(String account) throws Exception {
        TestServer.logIn(account, "123456");
        // Only this account is moved to tier "3" before the page opens, so dashboard and tiles
        // load at that tier.
        if (account.equals("13800000001")) {
            // every merchant starts on the basic tier; this one's tests run on a paid 企业版
            PaidUpgrade.pay(TestServer.start(), account, "3");
        }
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("role", PreferenceUtils.getInstance().getRole())).setup();
        main = controller.get();
        // Clicking the bottom-bar button and idling the main looper lets the fragment transaction
        // run before the fragments are searched.
        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If several fragments match, the last one wins; if none matches, mine keeps its previous
        // value, which matters when a test calls openMine twice.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                mine = page.getView();
            }
        }
        // A non-empty shop name is the sign that the dashboard request has answered and been
        // bound.
        TestServer.waitFor(() -> text(R.id.tv_car_num).length() > 0);
        // Empties the started-activity queue so later reads see only activities started by the
        // test's own clicks.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what other pages started
        }
    }

    private View view(int id) {
        return mine.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Idling after the click runs posted work, so any activity, dialog or toast it causes is
     * visible to the next assertion.
     */
    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clickAndGetStarted(int id) {
        click(id);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns null when the click started nothing, letting callers assert that a tile was blocked.
     */
    private String startedClass(int id) {
        Intent intent = clickAndGetStarted(id);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Throws a NullPointerException instead of failing an assertion when the click starts nothing.
     */
    private void assertWebPage(int id, String title, String url) {
        Intent intent = clickAndGetStarted(id);
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    /**
     * Token and role are read at call time, so this must run after login; for example
     * h5("merchant_my_set") gives h5Address +
     * "merchant_my_set?token=<token>&from=app&role=<role>".
     */
    private String h5(String page) {
        return BaseUrl.getInstance().h5Address + page + "?token=" + PreferenceUtils.getInstance().getUserToken() + "&from=app&role="
                + PreferenceUtils.getInstance().getRole();
    }

    @Test
    public void dashboardShowsTheShopItsTierAndTodaysFigures() throws Exception {
        // The return value of TestServer.start() is the handle Orders and PaidUpgrade take to
        // change server data directly.
        Orders orders = Orders.of(TestServer.start());
        orders.place("3", 2, "6", true);
        orders.place("3", 1, "3", false);
        // and a payment taken at the cash desk from a customer's WeChat code
        TestServer.logIn("13800000003", "123456");
        // The payment is sent with the token of the account just logged in, before openMine logs
        // in again and loads the dashboard.
        HttpUtil.createRequest(BaseUrl.getInstance().justPay()).justPay(PreferenceUtils.getInstance().getUserToken(), 113, "12.5", "1",
                "餐费", "1", "130000000000000000").execute();
        openMine("13800000003");
        assertEquals("三号餐车", text(R.id.tv_car_num));
        assertEquals("三号餐车", PreferenceUtils.getInstance().getCarName());
        assertEquals("基础版", text(R.id.tv_v_name));
        assertEquals("到期时间：长期有效", text(R.id.tv_v_time));
        // The expected figures are what the server reports for today's orders and the cash-desk
        // payment placed above, shown with two decimals.
        assertEquals("1", text(R.id.tv_order_num));
        assertEquals("30.50", text(R.id.tv_sell_num));
        // Tile visibility follows this account's tier and role: the on-site business tile and the
        // wallet tile are hidden here.
        assertEquals(View.GONE, view(R.id.layout_yingye).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layout_dayang).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layout_wamai_dakai).getVisibility());
        assertEquals(View.GONE, view(R.id.layout_qbgl).getVisibility());
        TestServer.waitFor(() -> ((ImageView) view(R.id.iv_user_icon)).getDrawable() != null);
    }

    @Test
    public void collectionAndWalletPagesCheckTheShopSetupFirst() throws Exception {
        openMine("13800000003");
        click(R.id.layout_skxx);
        // For this self-run shop the collection tile opens the setup dialog instead of a page; the
        // wait covers the server round trip.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeDialog);
        assertEquals("(自主经营)", text(R.id.tv_car_type));
        Dialog home = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.iv_second).performClick();
        assertEquals(MenuManageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // a shop of its own opens its collection account (进件) itself
        home.findViewById(R.id.iv_third).performClick();
        assertEquals(h5("merchant_my_into"), shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        // A second login replaces controller, main and mine; the first activity is left as it is.
        openMine("13800000001");
        click(R.id.layout_skxx);
        // For a franchised shop the same tile skips the dialog and opens the collection web page
        // directly.
        TestServer.waitFor(() -> "(加盟)".equals(text(R.id.tv_car_type)));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("收款信息", page.getStringExtra("title"));
        assertEquals(h5("merchant_my_into"), page.getStringExtra("url"));
        click(R.id.layout_qbgl);
        TestServer.waitFor(() -> "暂无权限".equals(ShadowToast.getTextOfLatestToast()));
        // The wallet tile was refused with a toast, so nothing may be queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSetupDialogTakesTheDialogStyle() throws Exception {
        openMine("13800000003");
        click(R.id.layout_skxx);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeDialog);
        TypedValue background = new TypedValue();
        // Resolving through the dialog's own context theme shows which style it was built with.
        ShadowDialog.getLatestDialog().getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(android.R.color.transparent, background.resourceId);
    }

    @Test
    public void leavingTheMinePageBeforeItsAnswerComes() throws Exception {
        openMine("13800000001");
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                // Making the page visible again starts the reload whose answer arrives only after
                // the activity is destroyed.
                page.setUserVisibleHint(true);
            }
        }
        // Read before destroy because the static field may be replaced; answered(client) then lets
        // that reload finish, and the test passes if nothing throws.
        OkHttpClient client = HttpUtil.mOkHttpClient; // the page's reload
        controller.pause().stop().destroy();
        TestServer.answered(client);
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        openMine("13800000001");
        // Saved before logout so the server can afterwards be asked whether this token still
        // works.
        String token = PreferenceUtils.getInstance().getUserToken();
        click(R.id.layout_login_out);
        TestServer.waitFor(() -> !PreferenceUtils.getInstance().getLoginStatus());
        assertTrue(main.isFinishing());
        assertEquals("com.renvonor.dh.ui.activity.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The old token must now be refused; -1 is the code this server returns for it.
        assertEquals(-1, HttpUtil.createRequest("MineTest", BaseUrl.getInstance().userCenter()).userCenter(token, "115", "1").execute().body().getCode());
    }

    @Test
    public void aSessionEndedAtTheServerSendsTheMinePageBackToLogIn() throws Exception {
        openMine("13800000002");
        // The session ends only at the server; the app still holds the token and login flag.
        TestServer.start().endSession(PreferenceUtils.getInstance().getUserToken());
        click(R.id.layout_skxx);
        // The next request from the page gets the expired-session answer, which first shows only a
        // toast.
        TestServer.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Switching tabs away and back makes the Mine page check again, and this time it clears
        // the login and opens LoginActivity.
        main.findViewById(R.id.rb_cashier).performClick();
        main.findViewById(R.id.rb_mine).performClick();
        TestServer.waitFor(() -> !PreferenceUtils.getInstance().getLoginStatus());
        assertEquals("com.renvonor.dh.ui.activity.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingTheAccountAsksFirstThenRemovesIt() throws Exception {
        openMine("13800000004");
        click(R.id.tv_log_off);
        // The confirmation dialog appears synchronously on click, with no server call before it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号注销后不可恢复，请谨慎操作", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        TestServer.waitFor(() -> !PreferenceUtils.getInstance().getLoginStatus());
        assertEquals("com.renvonor.dh.ui.activity.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After deletion the same credentials must fail to log in.
        assertEquals("账号或密码错误", HttpUtil.createRequest("MineTest", BaseUrl.getInstance().login()).login("13800000004", "123456").execute().body().getMsg());
    }

    @Test
    public void settingTilesOpenTheirScreens() throws Exception {
        openMine("13800000001");
        // Each startedClass call consumes one queued intent, so every tile is checked against
        // exactly the activity it started.
        assertEquals("com.renvonor.dh.ui.activity.SceneBusinessSettActivity", startedClass(R.id.layout_yingye));
        assertEquals("com.renvonor.dh.ui.activity.TakeOutBusinessSettActivity", startedClass(R.id.layout_wamai_dakai));
        assertEquals("com.renvonor.dh.ui.activity.NoticeActivity", startedClass(R.id.layout_xxtz));
        assertEquals("com.renvonor.dh.ui.activity.MenuManageActivity", startedClass(R.id.layout_spgl));
        assertEquals("com.renvonor.dh.ui.activity.PaySettingActivity", startedClass(R.id.layout_zfsz));
        assertEquals("com.renvonor.dh.ui.activity.PrinterActivity", startedClass(R.id.layout_dyjsz));
        assertEquals("com.renvonor.dh.ui.activity.OrderMangerActivity", startedClass(R.id.layout_ddgl));
        assertEquals("com.renvonor.dh.ui.activity.RawMaterialProcurementActivity", startedClass(R.id.layout_cggl));
        assertEquals("com.renvonor.dh.ui.activity.CheckListActivity", startedClass(R.id.layout_kcgl));
    }

    @Test
    public void webTilesOpenTheirPagesAndComingSoonTilesSaySo() throws Exception {
        openMine("13800000001");
        assertWebPage(R.id.layout_dpsz, "店铺设置", h5("merchant_my_set"));
        assertWebPage(R.id.layout_jcgl, "就餐管理", h5("merchant_manage"));
        assertWebPage(R.id.layout_yxgl, "营销管理", h5("merchant_market"));
        assertWebPage(R.id.layout_yggl, "员工管理", h5("merchant_my_staff"));
        assertWebPage(R.id.layout_ztgl, "桌台管理", h5("merchant_countertops_order"));
        assertWebPage(R.id.layout_tjfx, "统计分析", h5("merchant_analyse"));
        assertWebPage(R.id.tv_yszz, "隐私政策", "http://h5.shop.example/privacy.html");
        assertWebPage(R.id.tv_yhxy, "用户协议", "http://h5.shop.example/user.html");
        for (int id : new int[]{R.id.layout_bqgl, R.id.layout_wmgl, R.id.layout_zsgg, R.id.layout_tglb}) {
            // Resetting before each click ensures the toast checked belongs to this tile and not
            // to the previous one.
            ShadowToast.reset();
            assertNull(clickAndGetStarted(id));
            assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        }

        EditText url = (EditText) view(R.id.et_url);
        // With an empty field the GO action starts nothing.
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertNull(shadowOf(app).getNextStartedActivity());
        url.setText("http://h5.shop.example/test.html");
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("网页测试", page.getStringExtra("title"));
        assertEquals("http://h5.shop.example/test.html", page.getStringExtra("url"));
    }

    @Test
    public void shopQrCodeShowsAndSaves() throws Exception {
        openMine("13800000001");
        click(R.id.layout_dpxcx);
        final QrCodeDialog2 dialog = (QrCodeDialog2) ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> ((ImageView) dialog.findViewById(R.id.iv_code)).getDrawable() != null);
        File saved = new File(app.getExternalFilesDir(null), "qr_code.png");
        // The save click is retried inside the wait until the saved toast appears, since saving
        // may not succeed on the first attempt.
        TestServer.waitFor(() -> {
            dialog.findViewById(R.id.iv_save).performClick();
            return "已保存".equals(ShadowToast.getTextOfLatestToast());
        });
        // Checks the file written under the app's external files directory, not just the toast.
        assertTrue(saved.length() > 0);
    }

    @Test
    public void miniProgramLaunchGoesThroughWeChat() throws Exception {
        openMine("13800000001");
        // Clearing the log first ensures any sendReq entry found was produced by this click.
        ShadowLog.clear();
        click(R.id.layout_ptsc);
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
    }

    @Test
    public void customerServiceAsksForThePhonePermissionThenCalls() throws Exception {
        openMine("13800000001");
        click(R.id.tv_server);
        // Without the permission the click only asks for it; the call dialog must not appear yet.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CallServiceDialog);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission result is delivered by hand, since Robolectric shows no permission
        // prompt; 106 is the request code the activity expects.
        main.onRequestPermissionsResult(106, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.tv_phone_num)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void tiersShowAndAnUpgradeTakesEffectOncePaid() throws Exception {
        openMine("13800000002");
        assertEquals("基础版", text(R.id.tv_v_name));
        Intent intent = clickAndGetStarted(R.id.layout_high);
        assertEquals("基础版", intent.getStringExtra("v"));
        assertEquals("1", intent.getStringExtra("wantV"));
        assertEquals("99", intent.getStringExtra("p2"));
        // The upgrade screen is built from the very intent the tile started, so the extras checked
        // above are what it receives.
        ActivityController<MemberUpgradeActivity> controller = Robolectric.buildActivity(MemberUpgradeActivity.class, intent).setup();
        MemberUpgradeActivity upgrade = controller.get();
        ViewFlipper flipper = upgrade.findViewById(R.id.flipper);
        assertEquals("权益已激活", ((TextView) flipper.getCurrentView().findViewById(R.id.tv_into)).getText().toString());

        upgrade.findViewById(R.id.tv_xy).performClick();
        assertEquals("http://h5front.example/member.html", shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        // Child 2 of the flipper is the professional-tier page for this account.
        View pro = flipper.getChildAt(2);
        assertEquals("¥99/月 立即开通", ((TextView) pro.findViewById(R.id.tv_content)).getText().toString());
        pro.findViewById(R.id.layout_open).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // 1188.0 is twelve times the 99 monthly price shown on the tile.
        assertEquals("¥1188.0", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        pay.findViewById(R.id.tv_pay).performClick();
        TestServer.waitFor(() -> !pay.isShowing());
        Intent payPage = shadowOf(app).getNextStartedActivity();
        assertEquals("升级支付", payPage.getStringExtra("title"));

        // opening the payment page pays nothing: the tier stays until a payment is made
        new URL(payPage.getStringExtra("url")).openStream().close();
        assertEquals("1", HttpUtil.createRequest(BaseUrl.getInstance().userCenter()).userCenter(PreferenceUtils.getInstance()
                .getUserToken(), "115", PreferenceUtils.getInstance().getUserId()).execute().body().getData().getCar().getV());
        PaidUpgrade.pay(TestServer.start(), "13800000002", "2");
        // Pause then resume makes the screen reload the member data and show the new tier.
        controller.pause().resume();
        TextView version = upgrade.findViewById(R.id.tv_version_info);
        TestServer.waitFor(() -> version.getText().toString().contains("专业版"));
        assertEquals("当前版本已解锁", ((TextView) flipper.getChildAt(2).findViewById(R.id.tv_content)).getText().toString());
    }

    /** 13800000005 on 专业版 opens the upgrade screen from the Mine page, and there the 企业版 payment dialog. */
    private ActivityController<MemberUpgradeActivity> upgradeToEnterprise() throws Exception {
        PaidUpgrade.pay(TestServer.start(), "13800000005", "2");
        openMine("13800000005");
        ActivityController<MemberUpgradeActivity> upgrade = Robolectric.buildActivity(MemberUpgradeActivity.class,
                clickAndGetStarted(R.id.layout_high)).setup();
        ((ViewFlipper) upgrade.get().findViewById(R.id.flipper)).getChildAt(2).findViewById(R.id.layout_open).performClick();
        return upgrade;
    }

    @Test
    public void anUpgradeTheServerFailsIsShownAsFailed() throws Exception {
        upgradeToEnterprise();
        Dialog pay = ShadowDialog.getLatestDialog();
        // Set before the click so the payment request gets an error status.
        TestServer.answerWithErrorStatus();
        pay.findViewById(R.id.tv_pay).performClick();
        TestServer.waitFor(() -> "网络异常：支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the dialog stays open and no payment page is started.
        assertTrue(pay.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void leavingTheUpgradeScreenBeforeItsAnswerComes() throws Exception {
        ActivityController<MemberUpgradeActivity> upgrade = upgradeToEnterprise();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.tv_pay).performClick();
        TestServer.waitFor(() -> !pay.isShowing());
        // The tier changes at the server before the reload, so the reload has new data to bind
        // after the screen is gone.
        PaidUpgrade.pay(TestServer.start(), "13800000005", "3");
        upgrade.pause().resume();
        OkHttpClient client = HttpUtil.mOkHttpClient; // the screen's reload
        // The reload started by resume is answered only after destroy, through answered(client).
        upgrade.pause().stop().destroy();
        TestServer.answered(client);
    }

    @Test
    public void tilesTheRoleMayNotOpenSayNoPermissionAndHigherTiersLeadToTheUpgrade() throws Exception {
        // This account's role hides the first tile row and refuses each tile listed below with a
        // toast.
        openMine("13800000002");
        assertEquals(View.GONE, view(R.id.layout_one).getVisibility());
        for (int id : new int[]{R.id.iv_user_icon, R.id.layout_dpsz, R.id.layout_spgl, R.id.layout_zfsz, R.id.layout_dyjsz, R.id.layout_dpxcx,
                R.id.layout_ptsc, R.id.layout_yingye, R.id.layout_wamai_dakai}) {
            ShadowToast.reset();
            assertNull(clickAndGetStarted(id));
            assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        }
        // The notice tile is not refused but needs a higher tier, so it opens the upgrade screen
        // asking for tier "3".
        Intent upgrade = clickAndGetStarted(R.id.layout_xxtz);
        assertEquals(MemberUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("3", upgrade.getStringExtra("wantV"));
    }

    @Test
    public void noticesAreListedAndTheUnreadDotGoesOff() throws Exception {
        openMine("13800000001");
        // The unread dot is shown while this account has unread notices.
        assertEquals(View.VISIBLE, view(R.id.view_news).getVisibility());
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, clickAndGetStarted(R.id.layout_xxtz)).setup().get();
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        TestServer.waitFor(() -> list.getChildCount() == 3);
        assertEquals("系统维护通知", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("本周日凌晨2:00至4:00系统维护，期间暂停接单。", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2024-06-03 10:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        // Restarting MainActivity after the notice list was opened reloads the Mine page, which
        // then hides the dot.
        controller.pause().stop().restart().start().resume();
        TestServer.waitFor(() -> view(R.id.view_news).getVisibility() == View.GONE);
    }

    @Test
    public void aMerchantWithoutNoticesSeesTheEmptyView() throws Exception {
        PaidUpgrade.pay(TestServer.start(), "13800000005", "3");
        openMine("13800000005");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, clickAndGetStarted(R.id.layout_xxtz)).setup().get();
        // Captured right after setup so the notice request is answered before the adapter is read.
        OkHttpClient client = HttpUtil.mOkHttpClient; // the notice list's
        TestServer.answered(client);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) notices.findViewById(R.id.rv_notice)).getAdapter();
        // One item, the empty view, is the whole list when the server returns no notices; no error
        // toast may appear.
        assertEquals(1, adapter.getItemCount()); // the empty view
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests that drive the merchant's shop-settings screens against the stub server, with
 * TestServer helpers for log-in, clicks and waiting. Each test first stores a session with
 * TestServer.logIn, so the screens start already behind the log-in screen. Server answers arrive
 * on other threads, so every check on loaded or saved data goes through TestServer.waitFor, which
 * idles the main looper until the view shows the expected text. The profile test then checks the
 * save three ways: on the Mine page, in a freshly opened editor, and in the stub server's own
 * state.
 */
package com.renvonor.dh;

import static com.renvonor.dh.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvonor.dh.stub.StubServer;
import com.renvonor.dh.ui.activity.EditCarInfoActivity;
import com.renvonor.dh.ui.activity.MainActivity;
import com.renvonor.dh.ui.activity.SceneBusinessSettActivity;
import com.renvonor.dh.ui.activity.TakeOutBusinessSettActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {

    /**
     * Casts to TextView, so it also reads the et_ fields, since EditText is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Closes and reopens the business the screen sets; the server keeps each state. */
    private static void switchTwice(Activity screen, String open, String closed) throws Exception {
        // Waits for the loaded open state before the first click, so each click toggles from a
        // known state; each later wait holds until the server's answer has been shown, not just
        // until the click ran.
        TestServer.waitFor(() -> open.equals(text(screen, R.id.tv_status)));
        click(screen.findViewById(R.id.tv_switch));
        TestServer.waitFor(() -> closed.equals(text(screen, R.id.tv_status)));
        click(screen.findViewById(R.id.tv_switch));
        TestServer.waitFor(() -> open.equals(text(screen, R.id.tv_status)));
    }

    /** J23, J24: the on-site and take-out business switches. */
    @Test
    public void merchantClosesAndReopensOnSiteAndTakeOutBusiness() throws Exception {
        // Stores the session in PreferenceUtils as a completed log-in would, so the screens below
        // can reach the server without passing through LoginActivity.
        TestServer.logIn("13800000001", "123456");
        // A bare Activity serves only as host: actionStart is recorded on its shadow instead of
        // launching anything, and getNextStartedActivity hands that intent to buildActivity, so
        // the screen is created from the intent actionStart built.
        Activity host = Robolectric.setupActivity(Activity.class);
        SceneBusinessSettActivity.actionStart(host);
        switchTwice(Robolectric.buildActivity(SceneBusinessSettActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get(), "营业中", "已打烊");
        // The take-out screen is started from the same host after the on-site one, so the next
        // started intent is the take-out one.
        TakeOutBusinessSettActivity.actionStart(host);
        switchTwice(Robolectric.buildActivity(TakeOutBusinessSettActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get(), "外卖营业中", "外卖已关闭");
    }

    /**
     * The dining car's profile, opened from the shop's avatar on the Mine page: pickers, picture, a wrong phone
     * number, then save, see the new name back on the Mine page and read the profile back.
     */
    @Test
    public void merchantEditsTheCarProfile() throws Exception {
        TestServer.logIn("13800000001", "123456");
        // The controller is kept so the Main screen can be driven through a stop and restart after
        // the save.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.rb_mine));
        click(main.get().findViewById(R.id.iv_user_icon));
        final EditCarInfoActivity edit = GoodsTest.started(EditCarInfoActivity.class);
        // Waits for the car name loaded from the server before typing, so the new name is typed
        // over loaded data rather than before it arrives.
        TestServer.waitFor(() -> "一号餐车".equals(text(edit, R.id.et_car_name)));
        ((EditText) edit.findViewById(R.id.et_car_name)).setText("一号餐车·新店");
        // The brand as loaded, read before the picker below changes it.
        assertEquals("老街小吃", text(edit, R.id.tv_brand));

        ((EditText) edit.findViewById(R.id.et_phone)).setText("1380000");
        // A seven-digit number must be refused with a toast at commit, before anything is saved.
        click(edit.findViewById(R.id.tv_commit));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000009");
        click(edit.findViewById(R.id.tv_brand));
        // The second entries of the brand and business-type lists are what the read-back at the
        // end expects.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(edit.findViewById(R.id.tv_bus_type));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(edit.findViewById(R.id.tv_open_time));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Confirms the picker on the time it opens on, which follows the clock, so only the HH:mm
        // shape is checked.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(text(edit, R.id.tv_open_time).matches("\\d{2}:\\d{2}"));
        click(edit.findViewById(R.id.iv_car_pic));
        GoodsTest.pick(edit, "car.png");
        // Waits for the upload toast before committing, so the saved profile carries the picture.
        TestServer.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        click(edit.findViewById(R.id.tv_commit));
        // The save is asynchronous; the editor finishes only once the server has accepted it.
        TestServer.waitFor(() -> edit.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Taking Main through stop and restart makes it show its data again; the wait then holds
        // until the new name appears.
        main.pause().stop().restart().start().resume();
        TestServer.waitFor(() -> "一号餐车·新店".equals(text(main.get(), R.id.tv_car_num)));

        // A fresh editor loads from the server, so these checks prove the save persisted and not
        // only the old screen's state.
        final EditCarInfoActivity again = Robolectric.setupActivity(EditCarInfoActivity.class);
        TestServer.waitFor(() -> "快乐汉堡".equals(text(again, R.id.tv_brand)));
        assertEquals("直营", text(again, R.id.tv_bus_type));
        assertEquals("13900000009", text(again, R.id.et_phone));
        // start() hands back the same static StubServer (it also resets Glide and dh.server), so
        // its state can be read directly.
        StubServer server = TestServer.start();
        // The first merchant is taken as the account logged in above; its stored picture name must
        // keep the .png of the picked file.
        assertTrue(server.shop.profile(server.merchants.get(0)).car_pic.endsWith(".png"));
    }
}

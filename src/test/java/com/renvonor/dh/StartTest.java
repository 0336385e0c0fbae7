/*
 * Robolectric tests of the app's entry path: the agreement screen, the log-in screen and the
 * hand-over to MainActivity. Before each test the stub server is started and the app pointed at
 * it. Outcomes are read from started-activity intents, toasts, isFinishing and the session kept in
 * PreferenceUtils. Field checks show their toast as soon as the looper is idled, while a server
 * answer has to be waited for.
 */
package com.renvonor.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.ui.activity.AgreementActivity;
import com.renvonor.dh.ui.activity.LoginActivity;
import com.renvonor.dh.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        // Runs before each test: points dh.server at the shared stub server and starts a new
        // Glide, so no test sees pictures still loading from another.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent nextStarted() {
        // Each call takes the next recorded start off the application's queue, so consecutive
        // calls return successive intents and null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private LoginActivity logIn(String account, String password) throws Exception {
        // A new LoginActivity for every call, so the checks in one test do not share field
        // contents.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Idling runs only what the click posted on the main thread; a server answer comes later,
        // so callers that need it still use waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void newUserAgreesLogsInAndReachesTheMainScreen() throws Exception {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreement.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing opens the log-in screen and closes the agreement screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(agreement.isFinishing());

        final LoginActivity login = logIn("13800000001", "123456");
        // The log-in request is asynchronous; the screen finishes only after a successful answer
        // has been handled.
        TestServer.waitFor(() -> login.isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The role reaches MainActivity as a string extra, here "2".
        assertEquals("2", main.getStringExtra("role"));
        assertTrue(PreferenceUtils.getInstance().getLoginStatus());
        assertEquals("一号餐车", PreferenceUtils.getInstance().getCarName());
        assertEquals("g1", PreferenceUtils.getInstance().getGroupId());
        // Creates the main screen from the very intent log-in produced, so it starts with that
        // role extra.
        Robolectric.buildActivity(MainActivity.class, main).setup();

        // started again, a logged-in user goes straight to the main screen
        AgreementActivity again = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // With the stored login status, a second launch skips the agreement at once and opens
        // MainActivity.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logInChecksItsFieldsAndTheServerRefusesAWrongPassword() throws Exception {
        // An empty account is refused without any server call, so its toast is already there once
        // logIn has idled the looper.
        LoginActivity login = logIn("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        logIn("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A wrong password does reach the server; the refusal toast arrives asynchronously, hence
        // the wait.
        final LoginActivity wrong = logIn("13800000001", "654321");
        TestServer.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        // A refused log-in stores no session and starts no screen.
        assertFalse(PreferenceUtils.getInstance().getLoginStatus());
        assertEquals(null, nextStarted());
    }

    @Test
    public void decliningTheAgreementKeepsTheUserOut() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // Rejecting leaves the user on the agreement screen with a toast and starts nothing.
        agreement.findViewById(R.id.tv_reject).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未同意用户协议与隐私政策，无法进入应用", ShadowToast.getTextOfLatestToast());
        assertFalse(agreement.isFinishing());
        assertEquals(null, nextStarted());
    }
}

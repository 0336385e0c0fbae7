package com.renvonor.dh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.Login;
import com.renvonor.dh.stub.StubServer;
import com.renvonor.dh.tools.PreferenceUtils;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

/**
 * The stand-in server, started once for all tests on a free port, and the app pointed at it.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        // As on a device: Retrofit then hands its answers to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            try {
                server = new StubServer(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("dh.server", server.url());
        try {
            // Glide outlives a test: a picture still loading as its test ended would hold back each
            // later load of that picture, so every test starts with a new Glide.
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Points the app at a path of the stand-in server where every call is answered 404 (until the next start). */
    public static void answerWithErrorStatus() {
        System.setProperty("dh.server", start().url() + "gone/");
    }

    /**
     * Logs the merchant in at the server and keeps the session as LoginActivity does, for tests
     * that start behind the log-in screen.
     */
    public static void logIn(String account, String password) throws Exception {
        start();
        ApiResponse<Login> answer = HttpUtil.createRequest(BaseUrl.getInstance().login()).login(account, password).execute().body();
        Login data = answer.getData();
        PreferenceUtils.getInstance().login(data.getToken(), data.getUser_id(), data.getRole(), data.getGroup_id(),
                data.getCar_name(), data.isSupermarket());
    }

    /** Clicks, then lets the main thread run what the click posted (ButterKnife's click guard among it). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper once the calls of this client have been answered. */
    public static void answered(OkHttpClient client) throws Exception {
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (a server answer has been handled). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }
}

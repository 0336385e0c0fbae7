package com.renvonor.dh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvonor.dh.stub.StubServer;

import java.util.concurrent.Callable;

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
        return server;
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

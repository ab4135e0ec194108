/*
 * Base for Robolectric tests that run the app against AppServer on a free loopback port. Before
 * each test it fixes the device's Android id and sets the JVM HTTP proxy properties to that
 * server, so the app's plain HTTP requests reach it. After each test it stops the server.
 * Subclasses call until to pump the main looper while answers arrive from other threads.
 */
package com.pelnemex.taojinyin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.AppServer;

/** A device with its id, and the app's hosts pointed at the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        Settings.Secure.putString(getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "4f1c2b7a9e0d3c65");
        // Port 0 lets the server take any free port, so the proxy port must be read back from
        // port() after it is bound.
        server = new AppServer(0);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Application getApplication() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the answers from OkHttp's threads have been handled. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // Idling runs the main-thread messages queued so far, such as callbacks posted from
            // HTTP threads, before each check of the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after a failed check, so a condition that is already
            // true passes even after eight seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

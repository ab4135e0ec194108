/*
 * Checks the launch path with the server down. The advertisement activity is expected to start the
 * splash, and the splash, unable to reach the server, starts login and shows the net_fail toast.
 * Each activity is built from the intent the one before it started.
 */
package com.pelnemex.taojinyin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelnemex.taojinyin.activity.AdvertisementActivity;
import com.pelnemex.taojinyin.activity.LoginActivity;
import com.pelnemex.taojinyin.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LauncherTest extends ServerTest {

    @Test
    public void launcherLeadsThroughSplashToLoginWithoutServer() {
        // The server is stopped before any activity starts, so every request in this test fails.
        server.stop();
        AdvertisementActivity ad = Robolectric.setupActivity(AdvertisementActivity.class);
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(ad).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next[0]).setup().get();
        until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(splash.getString(R.string.net_fail), ShadowToast.getTextOfLatestToast());
    }
}

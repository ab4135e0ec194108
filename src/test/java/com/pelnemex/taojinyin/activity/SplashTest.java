/*
 * Robolectric tests of the splash screen's update check and automatic login against AppServer.
 * Each test can register a release under the app name app and then follows what the splash opens.
 * Versions 3.0.1 and 3.1 lead to the update popup, where the download hands the APK to the
 * installer and skip goes to login. Version 3.0.0, or no release at all, lets the saved user log
 * in automatically.
 */
package com.pelnemex.taojinyin.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.pelnemex.taojinyin.ServerTest;
import com.pelnemex.taojinyin.bridge.ConfigPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

public class SplashTest extends ServerTest {

    private File release(String version) throws Exception {
        File apk = File.createTempFile("app", ".apk");
        byte[] bytes = new byte[300 * 1024];
        // A fixed seed gives the same 300 KiB of bytes on every run, enough to check that the
        // whole download is copied.
        new Random(7).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);
        server.release("app", version, apk);
        return apk;
    }

    private static String next(SplashActivity splash) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void newerReleaseDownloadsAndAsksTheInstaller() throws Exception {
        File apk = release("3.0.1");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The popup field is set only once the check answer has been handled on the main looper.
        until(() -> splash.updatePopup != null);
        assertEquals("发现新版本：3.0.1", splash.versionTitle.getText().toString());

        splash.downloadButton.performClick();
        // The popup closes when the download starts, before any install intent exists.
        assertFalse(splash.updatePopup.isShowing());
        Intent[] install = new Intent[1];
        until(() -> (install[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The installer intent points at the saved file by file URI with the APK MIME type, and
        // the saved bytes must equal the served ones.
        assertEquals(Uri.fromFile(splash.apkFile), install[0].getData());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(splash.apkFile.toPath()));
        assertEquals(100, splash.progressBar.getProgress());
    }

    @Test
    public void skippingTheUpdateGoesOnToLogin() throws Exception {
        release("3.1");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        until(() -> splash.updatePopup != null);
        splash.skipButton.performClick();
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void savedUserLogsInAutomatically() throws Exception {
        // 3.0.0 is not newer than the app, so no popup interrupts the automatic login with the
        // saved credentials.
        release("3.0.0");
        server.addUser("13800000001", "secret1");
        ConfigPrefs.saveString(getApplication(), "LastUser", "13800000001");
        ConfigPrefs.saveString(getApplication(), "LastPwd", "secret1");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), next(splash));
        // A successful automatic login saves a cookie and the server's first uid, 10001.
        assertNotEquals("", ConfigPrefs.getString(splash, "cookie", ""));
        assertEquals("10001", ConfigPrefs.getString(splash, "uid", ""));
    }

    @Test
    public void rejectedSavedPasswordOpensLogin() {
        // no release for this app: the check answers an error, which is no newer version
        server.addUser("13800000001", "secret1");
        ConfigPrefs.saveString(getApplication(), "LastUser", "13800000001");
        ConfigPrefs.saveString(getApplication(), "LastPwd", "wrong");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The server rejects the wrong saved password, so the splash opens the login screen rather
        // than the main one.
        assertEquals(LoginActivity.class.getName(), next(splash));
    }
}

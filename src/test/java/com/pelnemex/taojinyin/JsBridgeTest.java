/*
 * Robolectric tests of the JsBridge that MainActivity registers on its game page web view as
 * android3, run against the server set up by ServerTest. open starts MainActivity and takes the
 * bridge from that web view. next takes the next not-yet-consumed intent that MainActivity
 * started. The tests call bridge methods directly, as page script would, then check started
 * intents, popups, toasts and javascript: urls loaded back into the web views.
 */
package com.pelnemex.taojinyin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.pelnemex.taojinyin.activity.H5GameActivity;
import com.pelnemex.taojinyin.activity.MainActivity;
import com.pelnemex.taojinyin.bean.LoginResponse;
import com.pelnemex.taojinyin.bridge.JsBridge;
import com.pelnemex.taojinyin.bridge.UriPathUtil;
import com.pelnemex.taojinyin.fragment.GameFragment;
import com.pelnemex.taojinyin.fragment.PersonalFragment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JsBridgeTest extends ServerTest {
    MainActivity m;
    WebView game;
    JsBridge bridge;

    @Before
    public void open() {
        m = Robolectric.setupActivity(MainActivity.class);
        game = ((GameFragment) m.gameFragment).webView;
        bridge = (JsBridge) shadowOf(game).getJavascriptInterface("android3");
    }

    Intent next() {
        return shadowOf(m).getNextStartedActivity();
    }

    @Test
    public void getAppOpensWebGameLaunchesOrDownloadsApp() throws Exception {
        // A successful GetApp call answers 1 followed by the device udid.
        String ok = "1," + m.udid;
        int[] turn = {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT};
        // The last argument picks the H5 game orientation, 0 for landscape and 1 for portrait, as
        // listed in turn.
        for (int o = 0; o < 2; o++) {
            assertEquals(ok, bridge.GetApp("", "", "1", "http://web.example/g", "" + o));
            // The started intent is built into a real H5GameActivity, to check that the activity
            // takes its url and orientation from that intent.
            H5GameActivity h5 = Robolectric.buildActivity(H5GameActivity.class, next()).setup().get();
            assertEquals(turn[o], h5.getRequestedOrientation());
            assertEquals("http://web.example/g", shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl());
        }

        ComponentName main = new ComponentName("com.game.a", "com.game.a.Main");
        // A launcher activity registered for com.game.a makes the package resolvable, so GetApp
        // starts that activity instead of downloading.
        shadowOf(m.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(m.getPackageManager()).addIntentFilterForActivity(main, launcher);
        assertEquals(ok, bridge.GetApp("com.game.a", "", "0", "", "1"));
        assertEquals(main, next().getComponent());
        // A third argument of 2 is expected to answer -1 with the udid.
        assertEquals("-1," + m.udid, bridge.GetApp("", "", "2", "", "1"));

        File apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), new byte[25_000_000]); // over 21 MB: the percent must not overflow an int
        server.file("/games/x.apk", apk);
        // A package with no launcher and an apk url answers 0 and starts a download; a second
        // identical call answers a bare -1 and shows the download toast.
        assertEquals("0," + m.udid, bridge.GetApp("com.game.x", "", "0", "http://server.example/games/x.apk", "1"));
        assertEquals("-1", bridge.GetApp("com.game.x", "", "0", "http://server.example/games/x.apk", "1"));
        assertEquals(m.getString(R.string.message_downToast), ShadowToast.getTextOfLatestToast());
        Intent[] install = new Intent[1];
        // When the download finishes, an install view intent with the package archive type is
        // started, and its file must hold exactly the served bytes.
        until(() -> (install[0] = next()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
        // The last progress pushed to the page through progresslen is 100.
        assertEquals("javascript:progresslen('100')", shadowOf(game).getLastLoadedUrl());
    }

    /**
     * Opens the photo menu through the bridge, clicks the given item, and checks that the click
     * also dismisses the menu.
     */
    PopupWindow photoMenu(int item) {
        bridge.showDialog();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(item).performClick();
        assertFalse(menu.isShowing());
        return menu;
    }

    @Test
    public void avatarGoesThroughCropToUpload() throws Exception {
        // Cancel closes the menu without starting anything.
        photoMenu(R.id.tv_cancel);
        assertNull(next());

        photoMenu(R.id.tv_byFile);
        IntentForResult pick = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "p.jpg");
        // The picked picture is a real MediaStore row, so UriPathUtil can resolve its uri to a
        // file path.
        Uri picked = m.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        shadowOf(m).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(m).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request gets a file uri built from that path, not the content uri that was
        // picked.
        assertEquals(Uri.fromFile(new File(UriPathUtil.getPath(m, picked))), crop.intent.getData());

        // The camera item is tested with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        photoMenu(R.id.tv_byCamera);
        IntentForResult camera = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false); // as parcelled: immutable
        // The camera result carries the bitmap in data and cropUri as its data uri; the crop
        // request that follows uses a uri under EXTERNAL_CONTENT_URI instead.
        shadowOf(m).callOnActivityResult(camera.requestCode, Activity.RESULT_OK,
                new Intent().setData(m.cropUri).putExtra("data", photo));
        crop = shadowOf(m).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertTrue(crop.intent.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        // Logging in through the server's valid and login requests gives a session id, which is
        // set as the cookie used for the upload.
        new URL("http://server.example/app/valid?mobile=1").openStream().close();
        String login = new Scanner(new URL("http://server.example/app/login?type=1&mobile=1&valid_num="
                + server.lastCode("1")).openStream()).nextLine();
        m.cookie = new Gson().fromJson(login, LoginResponse.class).getSid();
        new File("/sdcard/TaoJinYinFolder").mkdirs();
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        // The 150x150 crop result is uploaded; the personal page then receives the served url
        // through appChangeFace, and the stored upload must equal avatarFile's bytes.
        shadowOf(m).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, cropped);
        WebView personal = ((PersonalFragment) m.personalFragment).webView;
        until(() -> shadowOf(personal).getLastLoadedUrl() != null);
        assertEquals("javascript:appChangeFace('http://server.example/files/1.png')", shadowOf(personal).getLastLoadedUrl());
        assertArrayEquals(Files.readAllBytes(m.avatarFile.toPath()), server.uploads().get("/files/1.png"));

        // With the server stopped, the same crop result ends in the net_fail toast.
        server.stop();
        shadowOf(m).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, cropped);
        until(() -> m.getString(R.string.net_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareMenuSharesGamePage() {
        // Sharing is started from the game tab, so the shared url is the game page carrying the
        // session cookie.
        m.gameTab.performClick();
        bridge.showShare();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] items = {R.id.linearlayout1, R.id.linearlayout2, R.id.linearlayout3, R.id.linearlayout4, R.id.linearlayout5, R.id.linearlayout6};
        for (int item : items) {
            menu.findViewById(item).performClick();
        }
        String page = "http://web.example/html/game_index.html?_jsid=" + m.cookie;
        // Each of the six items must log a ShareSDK message containing the page url; the text
        // before the first colon tells them apart, and six distinct prefixes are required.
        assertEquals(6, ShadowLog.getLogsForTag("ShareSDK").stream().filter(l -> l.msg.contains(page)).map(l -> l.msg.split(":")[0]).distinct().count());
    }
}

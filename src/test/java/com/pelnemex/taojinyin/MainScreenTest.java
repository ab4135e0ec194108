/*
 * Robolectric tests of MainActivity's five tabs, each a fragment holding a web view, with uid
 * 10007 saved beforehand. The parallel arrays are indexed in the same order as tabs. Tab 2, the
 * game tab, has no icon or label ids and shows its state through its background, hence the 0
 * entries. shown idles the main looper so fragment changes apply before it checks the hidden
 * state, the drawable resource and the label colour. order walks tabs 1, 2, 3 and 4 and then back
 * to 0, so each tab is entered from another one.
 */
package com.pelnemex.taojinyin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.taojinyin.activity.MainActivity;
import com.pelnemex.taojinyin.bridge.ConfigPrefs;
import com.pelnemex.taojinyin.bridge.JsBridge;
import com.pelnemex.taojinyin.fragment.*;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends ServerTest {
    MainActivity m;
    View[] tabs;
    Fragment[] frags;
    WebView[] web;
    String[] pages = {"washgold_index", "exchange", "game_index", "activitise_center", "personal"};
    int[] icons = {R.id.icon0, R.id.icon1, 0, R.id.icon3, R.id.icon4}, labels = {R.id.label0, R.id.label1, 0, R.id.label3, R.id.label4};
    int[] off = {R.mipmap.tab0, R.mipmap.tab1, R.drawable.tab_game, R.mipmap.tab3, R.mipmap.tab4};
    int[] on = {R.mipmap.tab0_selected, R.mipmap.tab1_selected, R.drawable.tab_game_selected, R.mipmap.tab3_selected, R.mipmap.tab4_selected};
    int[] order = {1, 2, 3, 4, 0};

    @Before
    public void open() {
        // The uid is saved before MainActivity starts and comes back in the package-added report
        // below.
        ConfigPrefs.saveString(RuntimeEnvironment.getApplication(), "uid", "10007");
        m = Robolectric.setupActivity(MainActivity.class);
        tabs = new View[] {m.washGoldTab, m.exchangeTab, m.gameTab, m.activityCenterTab, m.personalTab};
        frags = new Fragment[] {m.washGoldFragment, m.exchangeFragment, m.gameFragment, m.activityCenterFragment, m.personalFragment};
        web = new WebView[] {((WashGoldFragment) m.washGoldFragment).webView, ((ExchangeFragment) m.exchangeFragment).webView,
                ((GameFragment) m.gameFragment).webView, ((ActivityCenterFragment) m.activityCenterFragment).webView,
                ((PersonalFragment) m.personalFragment).webView};
    }

    String page(int i) {
        // Each page url carries the session cookie as _jsid.
        return "http://web.example/html/" + pages[i] + ".html?_jsid=" + m.cookie;
    }

    String last(int i) {
        return shadowOf(web[i]).getLastLoadedUrl();
    }

    /** tab i is the shown one (or a hidden one) in its fragment, icon or background, and label colour */
    void shown(int i, boolean yes) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!yes, frags[i].isHidden());
        // getCreatedFromResId tells which resource the drawable was loaded from.
        int res = shadowOf(i == 2 ? m.gameTab.getBackground() : ((ImageView) m.findViewById(icons[i])).getDrawable()).getCreatedFromResId();
        assertEquals((yes ? on : off)[i], res);
        // Label colour is 0xFFFB3C3C when the tab is selected and 0xFF787878 otherwise.
        if (i != 2) assertEquals(yes ? 0xFFFB3C3C : 0xFF787878, ((TextView) m.findViewById(labels[i])).getCurrentTextColor());
    }

    @Test
    public void tabsShowLoadOnceReloadAndGoBack() {
        shown(0, true);
        // Tab 0 is shown and loaded at start, without a click.
        assertEquals(page(0), last(0));
        int prev = 0;
        for (int i : order) {
            tabs[i].performClick();
            shown(i, true);
            shown(prev, false);
            assertEquals(page(i), last(i));
            prev = i;
        }
        // Clicking into a tab from another one keeps its current url, so about:blank survives the
        // first click; clicking the tab already shown reloads its page.
        for (int i : order) {
            web[i].loadUrl("about:blank");
            tabs[i].performClick();
            assertEquals("about:blank", last(i));
            tabs[i].performClick();
            assertEquals(page(i), last(i));
        }
        shadowOf(web[0]).setCanGoBack(true);
        // Back goes back in the shown web view when it has history, and the key is reported as
        // handled.
        assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web[0]).getGoBackInvocations());
        shadowOf(web[0]).setCanGoBack(false);
        // With no history, a full back press finishes the activity without another goBack.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web[0]).getGoBackInvocations());
        assertTrue(m.isFinishing());
    }

    @Test
    public void linksToOtherSitesOpenInTheBrowser() {
        for (int i = 0; i < 5; i++) {
            WebViewClient client = shadowOf(web[i]).getWebViewClient();
            // Links on web.example load in the same web view, and the override returns true.
            assertTrue(client.shouldOverrideUrlLoading(web[i], "http://web.example/html/next.html"));
            assertEquals("http://web.example/html/next.html", last(i));
            // Links to other hosts also return true, but leave the web view's url unchanged and
            // start a browser view intent instead.
            assertTrue(client.shouldOverrideUrlLoading(web[i], "http://other.example/x"));
            assertEquals("http://web.example/html/next.html", last(i));
            Intent browser = shadowOf(m).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(Uri.parse("http://other.example/x"), browser.getData());
        }
    }

    @Test
    public void bridgeSwitchesTabsLoadsUrlsAndExits() throws Exception {
        String[] calls = {"ShouYe1", "TiXian2", "JiangLi3", "HuoDong4", "GeRen5"};
        int prev = 0;
        for (int i : order) {
            // Each tab switch is a JavascriptInterface method taking a url, looked up by name so
            // the five can be looped; calls[i] switches to tab i.
            Method call = JsBridge.class.getMethod(calls[i], String.class);
            assertNotNull(call.getAnnotation(JavascriptInterface.class));
            // The call goes through the bridge registered on the currently shown tab's web view as
            // android plus its 1-based index, so each switch is made from another tab's bridge.
            call.invoke(shadowOf(web[prev]).getJavascriptInterface("android" + (prev + 1)), "http://web.example/" + i);
            shown(i, true);
            shown(prev, false);
            assertEquals("http://web.example/" + i, last(i));
            prev = i;
        }
        JsBridge bridge = (JsBridge) shadowOf(web[0]).getJavascriptInterface("android1");
        // GeRen5 with an empty url shows tab 4 and keeps its last url rather than loading an empty
        // one.
        bridge.GeRen5("");
        shown(4, true);
        assertEquals("http://web.example/4", last(4));
        bridge.exit();
        assertTrue(m.isFinishing());
    }

    @Test
    public void addedPackageIsReported() {
        // A package-added broadcast is expected to report the udid, package name and saved uid to
        // the server as one comma-separated entry.
        m.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.x")));
        until(() -> !server.installs().isEmpty());
        assertEquals(List.of(m.udid + ",com.game.x,10007"), server.installs());
    }
}

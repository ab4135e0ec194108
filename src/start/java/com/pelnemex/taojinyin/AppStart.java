/*
 * Drives the app from its first activity to the login screen, recording every screen on the way.
 * Each pass shows the current activity, then waits until it either starts another activity or
 * shows a popup. A popup is recorded and dismissed through its skip button before waiting again
 * for the started intent. The next activity is built from that intent, so the loop relies on each
 * screen before login starting another one. show prints the visible texts gathered by collect and
 * draws the window, with any popup on top, into a numbered PNG.
 */
package com.pelnemex.taojinyin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnemex.taojinyin.activity.AdvertisementActivity;
import com.pelnemex.taojinyin.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start: runs the app under Robolectric, its host here, as a new user on a clean device sees it,
 * against the stand-in server (a newer release and its APK, no user yet). It prints each screen it
 * reaches (advertisement, splash, update popup, skipped, then login) with its visible texts and writes a PNG of each under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTest {
    /**
     * Counts saved screens for the file names; it is incremented before use, so the first file is
     * 1-AdvertisementActivity.png.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        File apk = File.createTempFile("app-3.0.1", ".apk");
        // The APK only needs some content, so 64 KiB of zero bytes is written before it is
        // registered as release 3.0.1.
        Files.write(apk.toPath(), new byte[64 * 1024]);
        server.release("app", "3.0.1", apk);

        // a new user ends up on the login screen
        Activity activity = Robolectric.setupActivity(AdvertisementActivity.class);
        while (!(activity instanceof LoginActivity)) {
            // A final copy of the loop variable, because the lambdas below can only capture
            // effectively final locals.
            Activity shown = activity;
            show(shown, null);
            // A one-element array lets the lambda store the intent it found for use after the
            // wait.
            Intent[] next = new Intent[1];
            until(() -> (next[0] = shadowOf(shown).getNextStartedActivity()) != null
                    || popup() != null && popup().isShowing());
            if (next[0] == null) {
                show(shown, popup());
                System.out.println("skip the update");
                popup().getContentView().findViewById(R.id.skipBtn).performClick();
                until(() -> (next[0] = shadowOf(shown).getNextStartedActivity()) != null);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The started intent names its class as a string; the class is loaded and built with
            // that same intent so the new activity sees its extras.
            Class<?> type = Class.forName(next[0].getComponent().getClassName());
            activity = Robolectric.buildActivity(type.asSubclass(Activity.class), next[0]).setup().get();
        }
        show(activity, null);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void show(Activity activity, PopupWindow popup) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
        // The bitmap takes the decor view's laid-out size; the class runs in native graphics mode,
        // so drawing produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (popup != null) {
            View content = popup.getContentView();
            StringBuilder popupTexts = new StringBuilder();
            collect(content, popupTexts);
            System.out.println("== popup:" + popupTexts);
            // The popup is drawn vertically centred over the screen: a 1920px root and a 600px
            // popup shift it down (1920 - 600) / 2 = 660px.
            canvas.translate(0, (root.getHeight() - content.getHeight()) / 2f);
            content.draw(canvas);
        }
        File file = new File("target/screens", ++screens + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty EditText adds its hint, or [] when there is none. EditText is checked before
        // TextView because it is also a TextView.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            CharSequence hint = ((EditText) view).getHint();
            texts.append(" [").append(hint == null ? "" : hint).append(']');
        } else if (view instanceof TextView) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                collect(((ViewGroup) view).getChildAt(k), texts);
            }
        }
    }
}

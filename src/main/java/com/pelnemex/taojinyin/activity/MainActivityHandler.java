/*
 * Turns messages posted to this Handler into UI work on MainActivity: toasts, and JavaScript calls
 * into the WebViews of the personal and game fragments. Code 9 carries a JSON upload result under
 * "uploadpic". Code 10 shows the net_fail string resource. Code 33 carries an int under
 * "downloadapp". Any other code is dropped.
 */
package com.pelnemex.taojinyin.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.bean.LoginResponse;
import com.pelnemex.taojinyin.fragment.GameFragment;
import com.pelnemex.taojinyin.fragment.PersonalFragment;

import java.lang.ref.WeakReference;

public class MainActivityHandler extends Handler {
    final MainActivity activity;
    private final WeakReference<MainActivity> activityRef;

    public MainActivityHandler(MainActivity activity, MainActivity mainActivity) {
        this.activity = activity;
        this.activityRef = new WeakReference<>(mainActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                // The JSON is parsed into LoginResponse and only its path is used. The path is
                // escaped before it goes between single quotes, so it cannot close the JavaScript
                // string literal.
                String str = msg.getData().getString("uploadpic");
                LoginResponse response = new Gson().fromJson(str, LoginResponse.class);
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                ((PersonalFragment) activity.personalFragment).webView.loadUrl("javascript:appChangeFace('" + escapeJsString(response.getPath()) + "')");
                return;
            case 10:
                Toast.makeText(activity, R.string.net_fail, Toast.LENGTH_SHORT).show();
                return;
            case 33:
                ((GameFragment) activity.gameFragment).webView.loadUrl("javascript:progresslen('" + msg.getData().getInt("downloadapp") + "')");
                return;
            default:
                return;
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '/' || c == '.' || c == '_' || c == '-' || c == ':') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}

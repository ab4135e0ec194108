/*
 * Shows the activity-center web page in a WebView inside a support Fragment, with JsBridge
 * attached so the page can call into MainActivity. Setup runs once in onViewCreated but loads
 * nothing, so the page appears only after reload, which MainTabClickListenerThree calls on the
 * first visit. ActivityCenterWebViewClient and ActivityCenterChromeClient read this fragment's
 * url, mainActivity and progressBar fields.
 */
package com.pelnemex.taojinyin.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.activity.MainActivity;
import com.pelnemex.taojinyin.bridge.JsBridge;

public class ActivityCenterFragment extends Fragment {
    MainActivity mainActivity;
    RelativeLayout progressBar;
    public WebView webView;
    String url;
    private boolean initialized;

    /**
     * Needs onViewCreated to have run first, because webView and url are null until then.
     */
    public void reload() {
        webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout parameters from the XML are
        // not applied.
        return inflater.inflate(R.layout.fragment_activity_center, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initialized) {
            mainActivity = (MainActivity) getActivity();
            progressBar = view.findViewById(R.id.activity_center_progress);
            webView = view.findViewById(R.id.activity_center_web_view);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Pages in this WebView reach the bridge as the JavaScript global android4; each
            // fragment uses its own name.
            webView.addJavascriptInterface(new JsBridge(mainActivity), "android4");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            // The activity's cookie is appended without encoding as _jsid. The WebViewClient
            // compares links against this exact string.
            url = "http://web.example/html/activitise_center.html?_jsid=" + mainActivity.cookie;
            webView.setWebViewClient(new ActivityCenterWebViewClient(this));
            webView.setWebChromeClient(new ActivityCenterChromeClient(this));
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            settings.setDefaultTextEncodingName("UTF-8");
        }
        // Set outside the guard, so any later view creation for this instance skips the setup
        // block.
        initialized = true;
    }
}

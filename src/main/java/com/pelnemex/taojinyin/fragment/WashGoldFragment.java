/*
 * Shows the wash-gold web page in a WebView inside a support Fragment, with JsBridge exposed.
 * Unlike the other tab fragments, it loads its page at the end of setup in onViewCreated instead
 * of waiting for a tab listener. WashGoldWebViewClient and WashGoldChromeClient use this
 * fragment's url, mainActivity and progressBar.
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

public class WashGoldFragment extends Fragment {
    MainActivity mainActivity;
    RelativeLayout progressBar;
    public WebView webView;
    String url;
    private boolean initialized;

    /**
     * Loads the start URL; webView and url must be set first.
     */
    public void reload() {
        webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the root's XML layout parameters are not applied.
        return inflater.inflate(R.layout.fragment_wash_gold, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard keeps a second view creation from repeating setup and the initial load.
        if (!initialized) {
            mainActivity = (MainActivity) getActivity();
            webView = view.findViewById(R.id.wash_gold_web_view);
            progressBar = view.findViewById(R.id.wash_gold_progress);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Pages here reach the bridge as the JavaScript global android1.
            webView.addJavascriptInterface(new JsBridge(mainActivity), "android1");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            // The cookie is appended unencoded as _jsid; this is the URL the first reload fetches.
            url = "http://web.example/html/washgold_index.html?_jsid=" + mainActivity.cookie;
            webView.setWebViewClient(new WashGoldWebViewClient(this));
            webView.setWebChromeClient(new WashGoldChromeClient(this));
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            settings.setDefaultTextEncodingName("UTF-8");
            // Comes after url and both clients are set, so the first load has a URL and already
            // goes through WashGoldWebViewClient and the progress updates.
            reload();
            initialized = true;
        }
    }
}

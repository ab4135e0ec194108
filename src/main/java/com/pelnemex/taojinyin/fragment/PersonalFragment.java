/*
 * Shows the personal page in a WebView inside a support Fragment, with caching off and JsBridge
 * exposed. Setup runs once in onViewCreated and does not load the page. MainTabClickListenerFour
 * calls reload on the first visit. MainActivityHandler calls the page's appChangeFace through the
 * public webView field after an upload, so that needs this fragment's view set up.
 */
package com.pelnemex.taojinyin.fragment;

import android.content.Context;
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

public class PersonalFragment extends Fragment {
    public WebView webView;
    MainActivity mainActivity;
    RelativeLayout progressBar;
    String url;
    private boolean initialized;

    /**
     * Loads the start URL again, so any page navigated to is replaced. It needs onViewCreated to
     * have run first.
     */
    public void reload() {
        webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view loses its XML layout parameters.
        return inflater.inflate(R.layout.fragment_personal, null);
    }

    @Override
    public void onAttach(Context context) {
        // Only defers to Fragment; the activity reference is taken later, in onViewCreated.
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated runs only inside the guard, so a later view creation skips it along
        // with the rest of the setup.
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            mainActivity = (MainActivity) getActivity();
            progressBar = view.findViewById(R.id.personal_progress);
            webView = view.findViewById(R.id.personal_web_view);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Pages loaded here reach the bridge as the JavaScript global android5.
            webView.addJavascriptInterface(new JsBridge(mainActivity), "android5");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            webView.setWebViewClient(new PersonalWebViewClient(this));
            webView.setWebChromeClient(new PersonalChromeClient(this));
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            settings.setDefaultTextEncodingName("UTF-8");
            // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached
            // copies.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The cookie is appended without encoding. PersonalWebViewClient matches this exact
            // string to set canGoBack.
            url = "http://web.example/html/personal.html?_jsid=" + mainActivity.cookie;
            initialized = true;
        }
    }
}

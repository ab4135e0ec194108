package com.pelnemex.taojinyin.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GameWebViewClient extends WebViewClient {
    final GameFragment fragment;

    GameWebViewClient(GameFragment gameFragment) {
        fragment = gameFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.equals(this.fragment.url)) {
            this.fragment.mainActivity.canGoBack = true;
        } else {
            this.fragment.mainActivity.canGoBack = false;
        }
        view.loadUrl(url);
        return true;
    }
}

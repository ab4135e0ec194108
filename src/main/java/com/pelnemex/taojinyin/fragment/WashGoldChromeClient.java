package com.pelnemex.taojinyin.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WashGoldChromeClient extends WebChromeClient {
    final WashGoldFragment fragment;

    WashGoldChromeClient(WashGoldFragment washGoldFragment) {
        fragment = washGoldFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(4);
        } else {
            fragment.progressBar.setVisibility(0);
        }
        super.onProgressChanged(view, newProgress);
    }
}

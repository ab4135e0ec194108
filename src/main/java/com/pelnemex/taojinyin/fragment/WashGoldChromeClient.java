/*
 * Drives the wash-gold fragment's progress bar from its WebView: hidden at 100, visible at every
 * lower value.
 */
package com.pelnemex.taojinyin.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WashGoldChromeClient extends WebChromeClient {
    final WashGoldFragment fragment;

    WashGoldChromeClient(WashGoldFragment washGoldFragment) {
        fragment = washGoldFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Unlike the other fragments' clients, this one sets VISIBLE on each update below 100, so
        // even a GONE bar is shown again.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}

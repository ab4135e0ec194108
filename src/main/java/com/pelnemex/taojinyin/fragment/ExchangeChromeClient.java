/*
 * Mirrors the exchange WebView's loading progress in the fragment's progress bar: hidden at 100,
 * otherwise shown if it had been made invisible.
 */
package com.pelnemex.taojinyin.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ExchangeChromeClient extends WebChromeClient {
    final ExchangeFragment fragment;

    ExchangeChromeClient(ExchangeFragment exchangeFragment) {
        fragment = exchangeFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only INVISIBLE is switched back to VISIBLE, so a GONE bar stays hidden. super still gets
        // every progress value.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
        } else if (fragment.progressBar.getVisibility() == View.INVISIBLE) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}

/*
 * Keeps every link navigation inside the same WebView by loading the URL there and reporting it
 * handled.
 */
package com.pelnemex.taojinyin.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class H5WebViewClient extends WebViewClient {
    final H5GameActivity activity;

    H5WebViewClient(H5GameActivity h5GameActivity) {
        activity = h5GameActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the load was handled here.
        view.loadUrl(url);
        return true;
    }
}

package com.pelnemex.taojinyin.fragment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WashGoldWebViewClient extends WebViewClient {
    final WashGoldFragment fragment;

    WashGoldWebViewClient(WashGoldFragment washGoldFragment) {
        fragment = washGoldFragment;
    }

    /**
     * Links to other hosts are passed to an outside app, and the call returns true.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // only the app's own pages are shown here, beside the bridge; others open in the browser
        if (!Uri.parse(fragment.url).getHost().equals(Uri.parse(url).getHost())) {
            fragment.mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        // The query carries the session id, so it stays out of the log.
        int queryStart = url.indexOf('?');
        Log.e("url", queryStart >= 0 ? url.substring(0, queryStart) : url);
        // canGoBack is true only for the exact start URL. Every other same-host page clears it.
        if (url.equals(fragment.url)) {
            fragment.mainActivity.canGoBack = true;
        } else {
            fragment.mainActivity.canGoBack = false;
        }
        // Loads the URL itself and returns true, so the WebView does not repeat the load.
        view.loadUrl(url);
        return true;
    }
}

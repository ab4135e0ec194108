/*
 * Routes links from the personal page. Ones whose host differs from the start URL's host go to
 * another app via ACTION_VIEW; the rest load in this WebView and set canGoBack by comparing with
 * the start URL.
 */
package com.pelnemex.taojinyin.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PersonalWebViewClient extends WebViewClient {
    final PersonalFragment fragment;

    PersonalWebViewClient(PersonalFragment personalFragment) {
        fragment = personalFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // only the app's own pages are shown here, beside the bridge; others open in the browser
        if (!Uri.parse(fragment.url).getHost().equals(Uri.parse(url).getHost())) {
            // Hostless URLs such as mailto: yield a null host, never equal to the start page's
            // host, so they leave through here as well.
            fragment.mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        // Exact string match, query included; any other same-host page makes canGoBack false.
        if (url.equals(fragment.url)) {
            fragment.mainActivity.canGoBack = true;
        } else {
            fragment.mainActivity.canGoBack = false;
        }
        view.loadUrl(url);
        return true;
    }
}

/*
 * Keeps the activity-center fragment's progress bar in step with its WebView's loading progress:
 * hidden once loading reaches 100, shown again when a new load begins.
 */
package com.pelnemex.taojinyin.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityCenterChromeClient extends WebChromeClient {
    final ActivityCenterFragment fragment;

    ActivityCenterChromeClient(ActivityCenterFragment activityCenterFragment) {
        fragment = activityCenterFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar is only brought back from INVISIBLE, so a bar set to GONE elsewhere stays
        // hidden.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
        } else if (fragment.progressBar.getVisibility() == View.INVISIBLE) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}

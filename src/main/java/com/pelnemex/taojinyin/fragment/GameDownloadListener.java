/*
 * Set by GameFragment as the game WebView's download listener. It receives each download the page
 * starts, with its URL, MIME type and length.
 */
package com.pelnemex.taojinyin.fragment;

import android.webkit.DownloadListener;

class GameDownloadListener implements DownloadListener {
    final GameFragment fragment;

    GameDownloadListener(GameFragment gameFragment) {
        fragment = gameFragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads started from the page are ignored.
    }
}

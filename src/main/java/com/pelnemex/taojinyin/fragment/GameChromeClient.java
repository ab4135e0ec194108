package com.pelnemex.taojinyin.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GameChromeClient extends WebChromeClient {
    final GameFragment fragment;

    GameChromeClient(GameFragment gameFragment) {
        fragment = gameFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(4);
        } else if (4 == fragment.progressBar.getVisibility()) {
            fragment.progressBar.setVisibility(0);
        }
        super.onProgressChanged(view, newProgress);
    }
}

/*
 * A WebChromeClient that holds its game activity but overrides nothing, so default behaviour
 * applies.
 */
package com.pelnemex.taojinyin.activity;

import android.webkit.WebChromeClient;

class H5WebChromeClient extends WebChromeClient {
    final H5GameActivity activity;

    H5WebChromeClient(H5GameActivity h5GameActivity) {
        activity = h5GameActivity;
    }
}

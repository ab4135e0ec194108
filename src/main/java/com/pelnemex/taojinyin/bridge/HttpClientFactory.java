/*
 * Hands out one OkHttpClient shared across callers, built lazily on the first getClient call;
 * createClient makes a fresh, unshared client on every call.
 */
package com.pelnemex.taojinyin.bridge;

import okhttp3.OkHttpClient;

public class HttpClientFactory {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = createClient();
        }
        return client;
    }

    public static OkHttpClient createClient() {
        return new OkHttpClient();
    }
}

package com.pelnemex.taojinyin.bridge;

import a.ao;

public class HttpClientFactory {
    private static ao client;

    public static synchronized ao getClient() {
        if (client == null) {
            client = createClient();
        }
        return client;
    }

    public static ao createClient() {
        return new ao();
    }
}

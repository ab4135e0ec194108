// Stand-in for the app's shrunk JSON mapper: hands on to com.google.gson.Gson.
package com.a.a;

import com.google.gson.Gson;

public class j {
    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

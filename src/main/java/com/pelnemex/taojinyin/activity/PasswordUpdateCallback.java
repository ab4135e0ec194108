/*
 * Turns the password-update reply into messages for SettingPwdHandler. A network failure sends 1
 * and a non-2xx status sends 2. A success sends 0 with the JSON body under key loginByIndentify.
 */
package com.pelnemex.taojinyin.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

class PasswordUpdateCallback implements Callback {
    final SettingPwdActivity settingPwdActivity;

    PasswordUpdateCallback(SettingPwdActivity settingPwdActivity) {
        this.settingPwdActivity = settingPwdActivity;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        // Show error message on failure callback
        settingPwdActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(final Call call, final Response response)
                throws IOException {
        // A non-2xx reply notifies the handler first, then closes the response and throws, which
        // ends the callback.
        if (!response.isSuccessful()) {
            settingPwdActivity.handler.sendEmptyMessage(2);
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        // string() consumes and closes the body, so the body can be read only once.
        String result = response.body().string();
        // the answer may come without a new session cookie
        String setCookie = response.header("Set-Cookie");
        // Keeps the text between the first '=' and the next ';'; for example, JSESSIONID=abc;
        // Path=/ gives abc. The result is null when the header is absent or has no '='.
        String cookie = setCookie != null && setCookie.contains("=") ? setCookie.split("=", -1)[1].split(";", -1)[0] : null;
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        // put the json string result to bundle for transmitting
        bundle.putString("loginByIndentify", result);
        message.setData(bundle);
        message.what = 0;
        settingPwdActivity.handler.sendMessage(message);
    }
}

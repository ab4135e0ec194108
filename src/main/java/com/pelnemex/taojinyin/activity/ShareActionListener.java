/*
 * Relays the outcome of a third-party sign-in to the login handler as message 6. The handler shows
 * the text, which is the platform name plus success, cancellation, or failure with the error
 * message.
 */
package com.pelnemex.taojinyin.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    final LoginActivity loginActivity;

    ShareActionListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    private void answer(String text) {
        Message message = Message.obtain();
        // getData creates the bundle if the message has none, so the text can be put straight in.
        message.getData().putString("share", text);
        message.what = 6;
        // Sending through the handler moves the toast onto the main thread.
        loginActivity.handler.sendMessage(message);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        answer(platform.getName() + " 授权成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        answer(platform.getName() + " 授权失败：" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int action) {
        answer(platform.getName() + " 授权已取消");
    }
}

// Stand-in for the social share and sign-in service's platform class: logs each request and answers the listener at once.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * This stub ignores the argument, whereas ShareSDK uses this setting to turn single sign-on
     * through the installed client off or on.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        Log.i("ShareSDK", "authorize " + name);
        answer(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", "share on " + name + ": url=" + params.url + " titleUrl=" + params.titleUrl
                + " text=" + params.text);
        answer(ACTION_SHARE);
    }

    /**
     * Instead of contacting any platform, the stub calls the listener at once with onError unless
     * setClientsInstalled(true) was called, and then with an empty result.
     */
    private void answer(int action) {
        if (listener == null) {
            return;
        }
        if (ShareSDK.clientsInstalled) {
            listener.onComplete(this, action, new HashMap<String, Object>());
        } else {
            listener.onError(this, action, new Exception("no client of " + name + " on this device"));
        }
    }

    public static class ShareParams {
        public String text;
        public String imageUrl;
        public String title;
        public String titleUrl;
        public String siteUrl;
        public String url;
        public int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}

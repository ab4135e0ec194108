/*
 * Exposes methods to page JavaScript in the main activity's web views and carries them out on the
 * UI thread. Navigation calls store the page's address in jsUrl, then post a runnable that copies
 * it, clicks a tab and loads the address in that tab's fragment. GetApp opens an H5 game, launches
 * an installed app or queues an APK download, and reports the outcome as text. showShare and
 * showDialog build bottom popups whose click listeners call back into the share and photo methods
 * here. While a popup is shown, mainLayout is visible; its dismiss listener hides it again.
 */
package com.pelnemex.taojinyin.bridge;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.activity.H5GameActivity;
import com.pelnemex.taojinyin.activity.MainActivity;
import com.pelnemex.taojinyin.fragment.GameFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class JsBridge {

    private FragmentTransaction transaction;

    /**
     * The photo-menu entries, reassigned each time chosePic inflates the menu.
     */
    TextView takePhotoView;
    TextView pickFileView;
    TextView cancelView;
    /**
     * The host activity, whose tabs, fragments, udid and cropUri the runnables and methods here
     * use.
     */
    MainActivity context;
    /**
     * Last address handed over by a navigation call; each runnable copies it in its constructor.
     */
    String jsUrl;
    /**
     * Looked up again when each popup opens; made visible while it shows and hidden by the dismiss
     * listeners.
     */
    RelativeLayout mainLayout;
    /**
     * 弹窗布局对象
     */
    private View menuView;
    /**
     * Set before a download is queued; while true, GetApp refuses all requests and returns "-1".
     */
    boolean downloading = false;
    Call downloadCall;
    private OkHttpClient client;
    int downloadedBytes;
    double totalBytes;
    File apkFile;
    private static final int NETFAIL = 0x1;
    private static final int NETERROR = 0x2;
    private static final int UPDATESTART = 0x3;
    private static final int UPDATEFINISHED = 0x4;
    private static final int UPDATING = 0x5;
    public JsBridge(MainActivity context) {
        this.context = context;
    }
    /**
     * JavaScript interface calls come in off the UI thread, so the work is posted there. jsUrl is
     * set first because the runnable constructor reads it right away.
     */
    @JavascriptInterface
    public void GeRen5(String url) {
        jsUrl = url;
        context.runOnUiThread(new ProfileRunnable(this));
    }

    /**
     * Same pattern as GeRen5, for the activity-center tab.
     */
    @JavascriptInterface
    public void HuoDong4(String url) {
        jsUrl = url;

        context.runOnUiThread(new ActivityRunnable(this));
    }

    /**
     * Same pattern, for the tab holding the game fragment.
     */
    @JavascriptInterface
    public void JiangLi3(String url) {
        jsUrl = url;
        context.runOnUiThread(new RewardRunnable(this));
    }

    /**
     * Same pattern, for the exchange tab.
     */
    @JavascriptInterface
    public void TiXian2(String url) {
        jsUrl = url;

        context.runOnUiThread(new WithdrawRunnable(this));
    }

    /**
     * Same pattern, for the home tab.
     */
    @JavascriptInterface
    public void ShouYe1(String url) {
        jsUrl = url;
        context.runOnUiThread(new HomeRunnable(this));

    }


    /**
     * Returns "outcome,udid": "1" when a game page or app was opened, "0" when a download was
     * queued, "-1" for an unknown platform. Returns bare "-1" with a toast while a download is
     * running.
     */
    @JavascriptInterface
    public String GetApp(String packageName, String activityName,
                         String platform, String downloadUrl, String orientation) {
        String status = "";
        if (downloading) {
            Toast.makeText(context, R.string.message_downToast, Toast.LENGTH_SHORT)
                    .show();
            return "-1";
        }
        String nativePlatform = "0";
        String webPlatform = "1";
        // Platform "1" is a web game: the address and orientation go to H5GameActivity as extras.
        if (webPlatform.equals(platform)) {
            Intent intent = new Intent();
            intent.putExtra("url", downloadUrl);
            intent.putExtra("orientation", orientation);
            intent.setClass(context, H5GameActivity.class);
            context.startActivity(intent);
            status = "1" + "," + context.udid;
        } else if (nativePlatform.equals(platform)) {

            if (isAppInstalled(packageName)) {
                // With no activity given, the app's first launcher activity is used; if none is
                // found, the name stays empty.
                if ("".equals(activityName)) {
                    Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                    resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    resolveIntent.setPackage(packageName);
                    List<ResolveInfo> resolveInfos = context.getPackageManager()
                            .queryIntentActivities(resolveIntent, 0);
                    ResolveInfo resolveInfo = resolveInfos.isEmpty() ? null : resolveInfos.get(0);
                    if (resolveInfo != null) {
                        activityName = resolveInfo.activityInfo.name;
                    }
                }
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // The flag lets the other app's activity start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName, activityName);
                intent.setComponent(cn);
                context.startActivity(intent);
                status = "1" + "," + context.udid;
            } else {
                // The flag is raised before the request is queued, so a second GetApp call made
                // while it runs gets "-1".
                downloading = true;
                downloadAPP(downloadUrl, packageName);
                status = "0" + "," + context.udid;
            }

        } else {

            // Any platform other than "0" or "1" opens nothing.
            status = "-1" + "," + context.udid;
        }
        return status;
    }

    /**
     * getPackageInfo throws when the package is not installed, so reaching the next line means it
     * is.
     */
    public boolean isAppInstalled(String appPackageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(appPackageName, 0);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    public void isInstallApp() {

    }

    public void isOpenApp() {

    }


    /**
     * finish() is posted because the page calls this off the UI thread.
     */
    @JavascriptInterface
    public void exit() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.finish();
            }
        });
    }

    /**
     * Builds a fresh client on each call and queues the request asynchronously; DownloadCallback
     * gets this bridge and the package name, and GetApp returns before the download ends.
     */
    private void downloadAPP(String url, String packageName) {
        client = HttpClientFactory.createClient();
        client.newBuilder().connectTimeout(3L, TimeUnit.SECONDS);
        client.newBuilder().writeTimeout(3L, TimeUnit.SECONDS);
        client.newBuilder().readTimeout(3L, TimeUnit.SECONDS);
        // OkHttp's builder throws IllegalArgumentException for an address it cannot parse, before
        // anything is queued.
        Request request = new Request.Builder().url(url).build();
        downloadCall = client.newCall(request);
        downloadCall.enqueue(new DownloadCallback(this, packageName));
    }


    /**
     * Opens the photo-source menu on the UI thread through chosePic.
     */
    @JavascriptInterface
    public void showDialog() {
        context.runOnUiThread(new PickPhotoRunnable(this));

    }

    /**
     * The share popup touches views, so it is built on the UI thread.
     */
    @JavascriptInterface
    public void showShare() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSharePage();
            }
        });
    }

    /**
     * One listener handles results from every platform these share methods call.
     */
    private SharePlatformListener shareListener = new SharePlatformListener(this);
    /**
     * Shares to Sina Weibo with fixed text followed by the page address, plus an icon image.
     */
    final void shareSina(String url) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText("分享的文本内容"+url);
        sp.setImageUrl("http://image.example/share/share_icon.png");
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(shareListener);
        weibo.share(sp);

    }
    /**
     * Used for the QQ entry; the address becomes the title link, site address and target address.
     */
    final void showQQ(String platformName,String url) {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle("");
        sp.setText("");
        sp.setTitleUrl(url); // 标题的超链接
        sp.setSiteUrl(url);
        sp.setUrl(url);
        Platform qq = ShareSDK.getPlatform(platformName);
        qq.setPlatformActionListener(shareListener);
        qq.share(sp);
    }

    /**
     * Used for the QZone entry; the address is the title link and a fixed icon is attached.
     */
    final void showQzone(String platformName,String url) {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle("");
        sp.setText("");
        sp.setTitleUrl(url); // 标题的超链接
        sp.setImageUrl("http://image.example/share/share_icon.png");
        Platform qzone = ShareSDK.getPlatform(platformName);
        qzone.setPlatformActionListener(shareListener);
        qzone.share(sp);
    }
    /**
     * Page address to share, taken from the game fragment's web view when the menu opens; each
     * share click listener reads it here.
     */
    String shareUrl = null;
    /*
	 * show分享界面
	 */
    private void showSharePage() {
        // Capturing the address now means every button shares the page that was showing when the
        // menu opened.
        WebView webview = ((GameFragment)context.gameFragment).webView;
        shareUrl = webview.getUrl();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.activity_sharesdklayout, null);
        // The SDK is set up before any button can call ShareSDK.getPlatform.
        ShareSDK.initSDK(context);
        // Six entries, one listener each: Weibo, QZone, WeChat friends, WeChat favorites, QQ and
        // WeChat moments.
        LinearLayout sina = menuView.findViewById(R.id.linearlayout1);
        sina.setOnClickListener(new SinaShareClickListener(this));

        LinearLayout qzone = (LinearLayout) menuView
                .findViewById(R.id.linearlayout2);
        qzone.setOnClickListener(new QZoneShareClickListener(this));

        LinearLayout wechat = (LinearLayout) menuView
                .findViewById(R.id.linearlayout3);
        wechat.setOnClickListener(new WechatShareClickListener(this));

        LinearLayout favorite = (LinearLayout) menuView
                .findViewById(R.id.linearlayout4);
        favorite.setOnClickListener(new WechatFavoriteClickListener(this));

        LinearLayout qq = (LinearLayout) menuView
                .findViewById(R.id.linearlayout5);
        qq.setOnClickListener(new QqShareClickListener(this));

        LinearLayout moments = (LinearLayout) menuView
                .findViewById(R.id.linearlayout6);
        moments.setOnClickListener(new WechatMomentsClickListener(this));
        // The last argument makes the popup focusable, so it takes touches and keys while shown.
        final PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The overlay is shown with the menu; ShareMenuDismissListener hides it when the menu
        // closes.
        mainLayout = context.findViewById(R.id.ll_main);
        mainLayout.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new ShareMenuDismissListener(this));
        // 设置弹出窗体显示时的动画
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * One method serves WeChat friends, moments and favorites, chosen by platformName, and shares
     * the address as a web page link. Any exception is printed, not thrown.
     */
    final void wechatshow(String url,String platformName) {
        try {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.title = "";
            sp.setText("");
            sp.setImageUrl("http://image.example/share/share_icon.png");
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.url = url;
            Platform wechat = ShareSDK.getPlatform(platformName);
            wechat.setPlatformActionListener(shareListener);
            wechat.share(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 拍照上传照片的对话框
     */
    public void chosePic() {

        // A new menu view is inflated on every call, and the stored text views are replaced.
        menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_photo, null);
        takePhotoView = menuView.findViewById(R.id.tv_byCamera);
        pickFileView = menuView.findViewById(R.id.tv_byFile);
        cancelView = menuView.findViewById(R.id.tv_cancel);
        final PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Each listener is given the popup so it can close it before acting.
        takePhotoView.setOnClickListener(new TakePhotoClickListener(this, popupWindow));
        pickFileView.setOnClickListener(new PickFileClickListener(this, popupWindow));
        cancelView.setOnClickListener(new CancelClickListener(this, popupWindow));
        // Shown with the menu; PhotoMenuDismissListener hides it on close.
        mainLayout = context.findViewById(R.id.ll_main);
        mainLayout.setVisibility(View.VISIBLE);

        popupWindow.setOnDismissListener(new PhotoMenuDismissListener(this));
        // 设置弹出窗体显示时的动画
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Starts the camera with request code 5. The photo goes to a new MediaStore entry whose Uri is
     * kept in the activity's cropUri, where the result handler can find it.
     */
    public void doTakePhoto() {
        // Without mounted external storage, only a toast is shown and the camera is not started.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Titles the entry with a timestamp to the second.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            Date now = new Date(System.currentTimeMillis());
            String title = formatter.format(now);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, title);
            // insert creates an empty media row and returns its Uri; the camera writes the image
            // there through EXTRA_OUTPUT.
            context.cropUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, context.cropUri);
            context.startActivityForResult(cameraIntent, 5);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * 相册上传
     */
    public void doSelectPhoto() {
        // Opens any openable image picker. The request code tells the result handler whether it
        // ran on API 19 or later (8) or earlier (6).
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.startActivityForResult(intent, 8);
        } else {
            context.startActivityForResult(intent, 6);
        }
    }

}

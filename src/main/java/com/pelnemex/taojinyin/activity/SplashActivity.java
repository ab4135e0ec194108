/*
 * Startup screen. onCreate gets the device id and the shared HTTP client, reads the version info,
 * and sends a version check. Replies to the check, download and login calls come back through
 * callback classes and SplashHandler. showUpdatePopup, downloadApk and autoLogin are the follow-up
 * steps those replies can start. autoLogin either logs in with saved credentials or opens
 * LoginActivity.
 */
package com.pelnemex.taojinyin.activity;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.bean.Version;
import com.pelnemex.taojinyin.bridge.AppVersionInfo;
import com.pelnemex.taojinyin.bridge.ConfigPrefs;
import com.pelnemex.taojinyin.bridge.DeviceId;
import com.pelnemex.taojinyin.bridge.HttpClientFactory;
import com.pelnemex.taojinyin.bridge.XorUrlEncoder;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends Activity {

	/**
	 * Created at construction. CheckVersionCallback posts its codes 1, 2 and 7 here.
	 */
	SplashHandler handler = new SplashHandler(this, this);
    private OkHttpClient httpClient;
    Version version;
    LinearLayout popupParent;
    TextView downloadButton, skipButton, versionTitle, versionText;
    ProgressBar progressBar;
    PopupWindow updatePopup;
    private View popupView;
    String appName, versionName, lastUser, lastPwd;
    Call checkCall, downloadCall, loginCall;
    double downloadProgress;
    int shownPercent = 0;
    File apkFile;
    
    private String channel;
    private String udid; 
    private DeviceId deviceIdHelper;
    
	/**
	 * Queues the APK download, and ApkDownloadCallback receives the response.
	 */
	final void downloadApk(String url) {
		Request downloadRequest = new Request.Builder().url(url).build();
		downloadCall = httpClient.newCall(downloadRequest);
		downloadCall.enqueue(new ApkDownloadCallback(this));
	}  
	
	/**
	 * Builds the login GET request. The mobile number is escaped with Uri.encode, the password
	 * with XorUrlEncoder, and type is fixed at 0. udid comes from onCreate and channel and
	 * versionName from initViews, so this needs both to have run.
	 */
	private void login(String user, String password){
		final String loginUrl = "http://server.example/app/login?"
				+ "mobile=" + Uri.encode(user)
				+ "&type=0"
				+ "&passwd=" + XorUrlEncoder.urlEncode(password)
				+ "&udid=" + udid
				+ "&channel=" + channel
				+ "&version=" + versionName;
		Request loginRequest = new Request.Builder().url(loginUrl).build();
		loginCall = httpClient.newCall(loginRequest);
		loginCall.enqueue(new LoginPwdCallback(this));
 	}

	/**
	 * Logs in only when the saved user and password are both non-empty. Otherwise it opens
	 * LoginActivity and finishes, so back does not return to the splash screen.
	 */
	final void autoLogin() {
		Intent intent = new Intent();
		lastUser = ConfigPrefs.getString(this, "LastUser", "");
		lastPwd = ConfigPrefs.getString(this, "LastPwd", "");
		if (!lastPwd.equals("") && !lastUser.equals("")) {
			login(lastUser, lastPwd);
		} else {
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Besides finding the views, it sets appName from getChannel and channel from getBuildNumber.
	 * checkAppVersion sends appName, and login sends channel and versionName.
	 */
	private void initViews(){
		popupParent = findViewById(R.id.popup_parent);
		versionTitle = findViewById(R.id.version_title);
		versionText = findViewById(R.id.version_text);
		progressBar = findViewById(R.id.progressBar);
		appName = AppVersionInfo.getChannel(this);
		versionName = AppVersionInfo.getVersionNumber(this);
		channel = AppVersionInfo.getBuildNumber(this);
		versionText.setText("当前版本号：" + versionName);
	}
	 
	/**
	 * Needs appName from initViews. CheckVersionCallback receives the reply.
	 */
	private void checkAppVersion() {
		String checkUrl = "http://server.example/app/check?appName=" + appName;
		Request checkRequest = new Request.Builder().url(checkUrl).build();
		checkCall = httpClient.newCall(checkRequest);
		checkCall.enqueue(new CheckVersionCallback(this));
	}
	
	/**
	 * Inflates the update popup, wires its download and skip buttons, and shows it centred over
	 * popupParent. Because it is focusable, the popup takes touches and the back key while it is
	 * open.
	 */
	public void showUpdatePopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.popup_update, null);
		downloadButton = popupView.findViewById(R.id.downloadBtn);
		skipButton = popupView.findViewById(R.id.skipBtn);
		updatePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,  
              LayoutParams.WRAP_CONTENT, true);
		updatePopup.setFocusable(true);
		downloadButton.setOnClickListener(new UpdateDownloadClickListener(this));
		skipButton.setOnClickListener(new UpdateSkipClickListener(this));
		updatePopup.setAnimationStyle(R.style.update_popup_anim);	
		updatePopup.showAtLocation(popupParent, Gravity.CENTER, 0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		deviceIdHelper = new DeviceId(this);
		udid = deviceIdHelper.getDeviceId();
		httpClient = HttpClientFactory.getClient();
		httpClient.newBuilder().connectTimeout(3L, TimeUnit.SECONDS);
        httpClient.newBuilder().writeTimeout(3L, TimeUnit.SECONDS);
        httpClient.newBuilder().readTimeout(3L, TimeUnit.SECONDS);
        // initViews must come before checkAppVersion, which reads appName.
        initViews();
        checkAppVersion();
	}
}

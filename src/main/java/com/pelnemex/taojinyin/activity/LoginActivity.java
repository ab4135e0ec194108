/*
 * Login screen that signs in by phone number with either an SMS verification code or a password,
 * or through third-party authorization via ShareSDK. onCreate reads the device id, build number
 * and version once, and every login URL carries them. initViews restores the last phone number and
 * a saved-password marker, then picks code mode on first use and password mode otherwise. The
 * phone and password fields must be filled before loginBySms, loginByPassword or requestValidCode
 * runs, because the URLs are built from them. Each of those methods enqueues an OkHttp call whose
 * callback receives this activity.
 */
package com.pelnemex.taojinyin.activity;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.bridge.AppVersionInfo;
import com.pelnemex.taojinyin.bridge.ConfigPrefs;
import com.pelnemex.taojinyin.bridge.DeviceId;
import com.pelnemex.taojinyin.bridge.HttpClientFactory;
import com.pelnemex.taojinyin.bridge.XorUrlEncoder;
import com.pelnemex.taojinyin.dao.UnicodeStore;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends Activity {

	private String udid;
	private String channel;
	private String appVersion;

	/**
	 * One listener instance serves all three third-party logins.
	 */
	private PlatformActionListener thirdPartyListener = new ShareActionListener(
			this);
	LoginHandler handler = new LoginHandler(this, this);
	UnicodeStore store;
	Call smsCall;
	Call passwordCall;
	Call validCodeCall;

	EditText phoneInput;
	EditText passwordInput;
	TextView sendCodeView;
	TextView modeLabel;
	TextView switchModeView;
	private TextView titleView;
	private Button loginButton;
	private DeviceId deviceIdHelper;
	private int loginStep;

	String phone;
	String password;

	private boolean firstLogin;
	private LinearLayout checkLayout;
	private OkHttpClient httpClient;

	boolean hasSavedPassword;

	boolean passwordMode; // true 密码模式，false 验证码模式.

	public View.OnClickListener sendCodeListener = new SendIndentifyClickListener(
			this);
	public View.OnClickListener loginListener = new LoginClickListener(this);
	public View.OnClickListener switchModeListener = new PasswordToggleListener(
			this);
	View.OnFocusChangeListener phoneFocusListener = new PhoneFocusSelectListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		httpClient = HttpClientFactory.getClient();
		store = new UnicodeStore(this);
		deviceIdHelper = new DeviceId(this);
		udid = deviceIdHelper.getDeviceId();
		channel = AppVersionInfo.getBuildNumber(this);
		appVersion = AppVersionInfo.getVersionNumber(this);
		httpClient.newBuilder().connectTimeout(3, TimeUnit.SECONDS);
		httpClient.newBuilder().writeTimeout(3, TimeUnit.SECONDS);
		httpClient.newBuilder().readTimeout(3, TimeUnit.SECONDS);
		loginStep = 1;
		initViews();
		bindListeners();
		ShareSDK.initSDK(this);
	}

	private void initViews() {
		phoneInput = findViewById(R.id.et_phone_num);
		checkLayout = findViewById(R.id.ll_check_values);
		passwordInput = findViewById(R.id.et_password);
		password = ConfigPrefs.getString(this,
				"LastPwd", "");

		// The stored password is not shown. The box gets a placeholder resource string, while the
		// real value stays in the password field and hasSavedPassword records that it came from
		// storage.
		if (!"".equals(password)) {
			hasSavedPassword = true;
			passwordInput.setText(R.string.origin_password);
		}
		checkLayout.setOnClickListener(new LoginHideKeyboardListener(this));
		passwordInput.setOnFocusChangeListener(new LoginAccountFocusListener(
				this));
		// Prefills the last phone number, or an empty string when none is stored.
		phoneInput.setText(ConfigPrefs.getString(this,
				"LastUser", ""));
		sendCodeView = findViewById(R.id.tv_send_identify);
		loginButton = findViewById(R.id.btn_login);
		titleView = findViewById(R.id.tv_title);
		switchModeView = findViewById(R.id.tv_switch_mode);
		modeLabel = findViewById(R.id.tv_password_label);
		firstLogin = ConfigPrefs.getBoolean(this, "isFirstLogin", true);
		// 如果是第一次使用APP，则默认登陆方式是验证码登陆
		if (firstLogin) {
			modeLabel.setText(R.string.identify_code);
			// Code mode uses a visible-password input type, so the digits stay readable. Password
			// mode below masks the text.
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			sendCodeView.setVisibility(View.VISIBLE);
			switchModeView.setText(R.string.identify_login);
			passwordMode = false;
		} else {
			modeLabel.setText(R.string.password);
			sendCodeView.setVisibility(View.INVISIBLE);
			passwordInput
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordMode = true;
			switchModeView.setText(R.string.password_login);
		}
	}

	private void bindListeners() {
		sendCodeView.setOnClickListener(sendCodeListener);
		loginButton.setOnClickListener(loginListener);
		switchModeView.setOnClickListener(switchModeListener);
		phoneInput.setOnFocusChangeListener(phoneFocusListener);
	}

	/** 验证码登陆 **/
	final void loginBySms() {
		// type=1 sends the code from the password field as valid_num. Only the phone number is
		// Uri-encoded.
		String url = "http://api.example/app/login?mobile=" + Uri.encode(phone) + "&type=1&valid_num=" + password + "&udid=" + 
				 udid + "&channel=" + channel + "&version=" + appVersion;
		Request request = new Request.Builder().url(url).build();
		smsCall = httpClient.newCall(request);
		smsCall.enqueue(new LoginIndentifyLoginCallback(this));
	}

	/** 密码登陆 **/
	final void loginByPassword() {
		// type=0 sends the password after it passes through XorUrlEncoder.urlEncode.
		String url = "http://api.example/app/login?mobile=" + Uri.encode(phone) + "&type=0&passwd="
				+ XorUrlEncoder.urlEncode(password) + "&udid=" + 
				 udid + "&channel=" + channel + "&version=" + appVersion;
		Request request = new Request.Builder().url(url).build();
		passwordCall = httpClient.newCall(request);
		passwordCall.enqueue(new LoginPwdResultCallback(this));
	}

	final void requestValidCode() {
		// Needs only the phone number; IndentifyCodeCallback handles the reply.
		String url = "http://api.example/app/valid?mobile=" + Uri.encode(phone);
		Request request = new Request.Builder().url(url).build();
		validCodeCall = httpClient.newCall(request);
		validCodeCall.enqueue(new IndentifyCodeCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void qqLogin(View view) {
		Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
		// QQ and Weibo get SSOSetting(true) before authorize, while the WeChat path leaves the
		// default.
		qq.SSOSetting(true);
		qq.setPlatformActionListener(thirdPartyListener);
		qq.authorize();
	}

	public void sinaLogin(View view) {
		Platform sinaWeibo = ShareSDK.getPlatform(this,
				SinaWeibo.NAME);
		sinaWeibo.setPlatformActionListener(thirdPartyListener);
		sinaWeibo.SSOSetting(true);
		sinaWeibo.authorize();
	}

	public void wxLogin(View view) {
		Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
		wechat.setPlatformActionListener(thirdPartyListener);
		wechat.authorize();
	}
	
}

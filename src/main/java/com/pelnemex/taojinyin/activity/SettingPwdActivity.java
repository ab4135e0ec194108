/*
 * Screen for setting a new password. It reads the mobile number and the verification code from the
 * launching intent. PasswordConfirmClickListener validates the input, updatePassword sends the
 * request, and SettingPwdHandler receives the result. The listeners and the handler hold this
 * activity and use its package-private fields directly.
 */
package com.pelnemex.taojinyin.activity;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.bridge.ConfigPrefs;
import com.pelnemex.taojinyin.bridge.HttpClientFactory;
import com.pelnemex.taojinyin.bridge.XorUrlEncoder;

public class SettingPwdActivity extends Activity {
	EditText newPwdEdit, confirmEdit;
	private Button submitButton;
	private RelativeLayout rootLayout;
	TextView titleText;
	
	private String identifyCode;
	/**
	 * newPwd and confirmPwd are filled on submit; after a successful update the handler saves
	 * newPwd and mobile.
	 */
	String mobile, newPwd, confirmPwd;

	/**
	 * Created at construction, before onCreate. PasswordUpdateCallback posts its results here.
	 */
	SettingPwdHandler handler = new SettingPwdHandler(this, this);
	
	private OkHttpClient httpClient;
	Call updateCall;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_pwd);
		httpClient = HttpClientFactory.getClient();
		// Get the message from the intent
		mobile = getIntent().getStringExtra("mobile");
		identifyCode = getIntent().getStringExtra("indentifyCode");
		newPwdEdit = findViewById(R.id.newPwdEdt);
		confirmEdit = findViewById(R.id.confirmPwdEdt);
		submitButton = findViewById(R.id.submitBtn);
		titleText = findViewById(R.id.titleTxt);
		rootLayout = findViewById(R.id.rootLayout);
		// Taps on the empty background hide the soft keyboard.
		rootLayout.setOnClickListener(new SoftKeyboardHider(this));
		submitButton.setOnClickListener(submitListener);
		titleText.setOnClickListener(titleListener);
	}

	/**
	 * Sends the new password as GET query parameters: passwd is encoded by XorUrlEncoder, and
	 * _jsid carries the saved cookie, or "" if none is saved. It must run after the submit
	 * listener has set newPwd.
	 */
	final void updatePassword() {
		String cookie = ConfigPrefs.getString(this, "cookie", "");
		String updateUrl = "http://server.example/app/updatepw?"
				+ "passwd=" + XorUrlEncoder.urlEncode(newPwd)
				+ "&_jsid=" + cookie;
		Request updateRequest = new Request.Builder().url(updateUrl).build();
		updateCall= httpClient.newCall(updateRequest);
		updateCall.enqueue(new PasswordUpdateCallback(this));
	}

	/**
	 * Field initializers run at construction, so these listeners exist before onCreate attaches
	 * them.
	 */
	private View.OnClickListener submitListener = new PasswordConfirmClickListener(this);
	private View.OnClickListener titleListener = new TitleClickListener(this);
	
}

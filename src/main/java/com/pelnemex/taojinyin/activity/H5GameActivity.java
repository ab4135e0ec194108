/*
 * Hosts a WebView that loads the URL from the intent's "url" extra, with JavaScript, DOM storage
 * and plugins enabled. The "orientation" extra locks the screen: "1" gives portrait, "0" gives
 * landscape, and any other value or none keeps the default. Page navigation and browser UI events
 * go to H5WebViewClient and H5WebChromeClient, which receive this activity.
 */
package com.pelnemex.taojinyin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.pelnemex.taojinyin.R;

public class H5GameActivity extends Activity {
	
	RelativeLayout rootLayout;
	
	WebView webView;
	
	String url;
	
	String orientation;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5game);
		rootLayout = findViewById(R.id.rl_web_root);
		webView = findViewById(R.id.web_view);
		url = getIntent().getStringExtra("url");
		orientation = getIntent().getStringExtra("orientation");
		if ("1".equals(orientation)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if ("0".equals(orientation)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setPluginState(WebSettings.PluginState.ON);//开启插件支持
		webSettings.setJavaScriptEnabled(true); //设置js可用
		webSettings.setDomStorageEnabled(true);
		// setAcceptThirdPartyCookies exists only from Lollipop on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		// Wide viewport lets the page's own viewport meta tag set its layout width.
		webSettings.setUseWideViewPort(true);
		webView.setWebViewClient(new H5WebViewClient(this));
		webView.setWebChromeClient(new H5WebChromeClient(this));
		webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
		webView.loadUrl(url); //加载网址
	}
}

/*
 * Shows the advertisement layout and schedules SplashTask on a Timer to run once after three
 * seconds. onDestroy cancels the timer, so a still-pending task is discarded.
 */
package com.pelnemex.taojinyin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pelnemex.taojinyin.R;

import java.util.Timer;

public class AdvertisementActivity extends Activity {
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		timer = new Timer();
		timer.schedule(new SplashTask(this), 3000);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

}

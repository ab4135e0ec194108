/*
 * Timer task that leaves the ad screen for the splash screen and finishes the ad screen. It runs
 * on the Timer's thread, not the main thread.
 */
package com.pelnemex.taojinyin.activity;

import android.content.Intent;

import java.util.TimerTask;

class SplashTask extends TimerTask {
    final AdvertisementActivity activity;

    SplashTask(AdvertisementActivity advertisementActivity) {
        activity = advertisementActivity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.finish();
    }
}

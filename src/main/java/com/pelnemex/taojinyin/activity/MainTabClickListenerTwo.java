package com.pelnemex.taojinyin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.fragment.GameFragment;

class MainTabClickListenerTwo implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListenerTwo(MainActivity mainActivity2) {
        activity = mainActivity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.okHttpCall = this.activity.fragments.get(2);
        if ((Boolean) this.activity.tabSelected.get(2)) {
            ((GameFragment) this.activity.okHttpCall).reload();
        } else {
            this.activity.tabSelected.set(2, true);
            this.activity.tab3Checked = true;
            if (this.activity.currentTab != -1) {
                this.activity.tabSelected.set(this.activity.currentTab, false);
                ((ImageView) this.activity.tabImageViews.get(this.activity.currentTab)).setImageResource((Integer) this.activity.tabNormalIcons.get(this.activity.currentTab));
                ((TextView) this.activity.tabTextViews.get(this.activity.currentTab)).setTextColor(-8882056);
            }
            this.activity.serviceTab.setBackgroundResource(R.drawable.tab_game_selected);
            this.activity.currentTab = 2;
            this.activity.fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
            this.activity.fragmentTransaction.hide(this.activity.currentFragment);
            this.activity.fragmentTransaction.show(this.activity.okHttpCall);
            this.activity.fragmentTransaction.commit();
            this.activity.currentFragment = this.activity.okHttpCall;
        }
        if (!this.activity.serviceLoaded) {
            ((GameFragment) this.activity.serviceFragment).reload();
            this.activity.serviceLoaded = true;
        }
    }
}

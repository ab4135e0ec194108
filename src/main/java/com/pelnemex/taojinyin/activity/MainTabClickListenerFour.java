package com.pelnemex.taojinyin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.fragment.PersonalFragment;

class MainTabClickListenerFour implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListenerFour(MainActivity mainActivity2) {
        activity = mainActivity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.okHttpCall = this.activity.fragments.get(4);
        if ((Boolean) this.activity.tabSelected.get(4)) {
            ((PersonalFragment) this.activity.okHttpCall).reload();
        } else {
            this.activity.tabSelected.set(4, true);
            this.activity.tab4Checked = true;
            if (this.activity.currentTab != -1) {
                this.activity.tabSelected.set(this.activity.currentTab, false);
                if (this.activity.currentTab == 2) {
                    this.activity.serviceTab.setBackgroundResource(R.drawable.tab_game);
                } else {
                    ((ImageView) this.activity.tabImageViews.get(this.activity.currentTab)).setImageResource((Integer) this.activity.tabNormalIcons.get(this.activity.currentTab));
                    ((TextView) this.activity.tabTextViews.get(this.activity.currentTab)).setTextColor(-8882056);
                }
            }
            ((ImageView) this.activity.tabImageViews.get(4)).setImageResource((Integer) this.activity.tabSelectedIcons.get(4));
            ((TextView) this.activity.tabTextViews.get(4)).setTextColor(-312260);
            this.activity.currentTab = 4;
            this.activity.fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
            this.activity.fragmentTransaction.hide(this.activity.currentFragment);
            this.activity.fragmentTransaction.show(this.activity.okHttpCall);
            this.activity.fragmentTransaction.commit();
            this.activity.currentFragment = this.activity.okHttpCall;
        }
        if (!this.activity.moreLoaded) {
            ((PersonalFragment) this.activity.moreFragment).reload();
            this.activity.moreLoaded = true;
        }
    }
}

/*
 * Switches the main screen to the second tab, mirroring the first tab's listener. If the tab is
 * already selected, it reloads its ExchangeFragment. Otherwise it sets tab1Checked, restyles the
 * previous and new tabs, and swaps fragments in one transaction. It then makes sure
 * exchangeFragment has been loaded once.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.fragment.ExchangeFragment;

class SecondTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    SecondTabClickListener(MainActivity mainActivity2) {
        activity = mainActivity2;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFragment = activity.fragments.get(1);
        // A second click on the tab that is already selected only refreshes the page.
        if (activity.tabSelected.get(1)) {
            ((ExchangeFragment) activity.selectedFragment).reload();
        } else {
            activity.tabSelected.set(1, true);
            activity.tab1Checked = true;
            // A currentTab of -1 means no previous tab exists to restyle. Tab 2 uses a background
            // image, and the others use an icon and text color.
            if (activity.currentTab != -1) {
                activity.tabSelected.set(activity.currentTab, false);
                if (activity.currentTab == 2) {
                    activity.gameTab.setBackgroundResource(R.drawable.tab_game);
                } else {
                    activity.tabImageViews.get(activity.currentTab).setImageResource(activity.tabNormalIcons.get(activity.currentTab));
                    activity.tabTextViews.get(activity.currentTab).setTextColor(-8882056);
                }
            }
            activity.tabImageViews.get(1).setImageResource(activity.tabSelectedIcons.get(1));
            activity.tabTextViews.get(1).setTextColor(-312260);
            activity.currentTab = 1;
            activity.fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            activity.fragmentTransaction.hide(activity.currentFragment);
            activity.fragmentTransaction.show(activity.selectedFragment);
            activity.fragmentTransaction.commit();
            // currentFragment must track the shown fragment, or the next switch would hide the
            // wrong one.
            activity.currentFragment = activity.selectedFragment;
        }
        // This reload runs until exchangeLoaded is set, whichever branch ran above. It targets the
        // exchangeFragment field, not selectedFragment.
        if (!activity.exchangeLoaded) {
            ((ExchangeFragment) activity.exchangeFragment).reload();
            activity.exchangeLoaded = true;
        }
    }
}

/*
 * Switches the main screen to the first tab. If that tab is already selected, it only reloads its
 * WashGoldFragment. Otherwise it moves the selected state from currentTab to tab 0 and restyles
 * both tabs. It then hides the current fragment and shows the new one in a single transaction, and
 * keeps currentFragment in step.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.fragment.WashGoldFragment;

class HomeTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    HomeTabClickListener(MainActivity mainActivity2) {
        activity = mainActivity2;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFragment = activity.fragments.get(0);
        // the fragment loads its page itself when its view is made
        if (activity.tabSelected.get(0)) {
            ((WashGoldFragment) activity.selectedFragment).reload();
        } else {
            activity.tabSelected.set(0, true);
            // A currentTab of -1 means no tab was selected, so there is no previous tab to
            // restyle.
            if (activity.currentTab != -1) {
                activity.tabSelected.set(activity.currentTab, false);
                // Tab 2 is drawn as a background image, while the other tabs use an icon plus a
                // text color. Restoring tab 2 therefore resets its background.
                if (activity.currentTab == 2) {
                    activity.gameTab.setBackgroundResource(R.drawable.tab_game);
                } else {
                    activity.tabImageViews.get(activity.currentTab).setImageResource(activity.tabNormalIcons.get(activity.currentTab));
                    // This is the same color value the second tab's listener uses for a deselected
                    // tab.
                    activity.tabTextViews.get(activity.currentTab).setTextColor(-8882056);
                }
            }
            activity.tabImageViews.get(0).setImageResource(activity.tabSelectedIcons.get(0));
            activity.tabTextViews.get(0).setTextColor(-312260);
            activity.currentTab = 0;
            activity.fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // Hide and show go in one transaction, so both fragments change together on commit.
            activity.fragmentTransaction.hide(activity.currentFragment);
            activity.fragmentTransaction.show(activity.selectedFragment);
            activity.fragmentTransaction.commit();
            // currentFragment must be updated, or the next tab switch would hide the wrong
            // fragment.
            activity.currentFragment = activity.selectedFragment;
        }
    }
}

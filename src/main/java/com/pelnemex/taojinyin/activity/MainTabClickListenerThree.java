/*
 * Handles a tap on tab 3 (the activity-center fragment) with the same steps as the other tab
 * listeners. It either reloads the page that is already shown, or deselects the previous tab,
 * highlights tab 3 and swaps fragments in one transaction. It then loads the page once, guarded by
 * MainActivity.activityCenterLoaded.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.fragment.ActivityCenterFragment;

class MainTabClickListenerThree implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListenerThree(MainActivity mainActivity2) {
        activity = mainActivity2;
    }

    @Override
    public void onClick(View v) {
        // The fragment is taken from the fragments list by tab index, so that list must keep the
        // activity-center fragment at position 3.
        activity.selectedFragment = activity.fragments.get(3);
        if (activity.tabSelected.get(3)) {
            ((ActivityCenterFragment) activity.selectedFragment).reload();
        } else {
            activity.tabSelected.set(3, true);
            activity.tab3Checked = true;
            // Restoring the previous tab needs its index. Index 2 has no icon or text to reset,
            // only the gameTab background.
            if (activity.currentTab != -1) {
                activity.tabSelected.set(activity.currentTab, false);
                if (activity.currentTab == 2) {
                    activity.gameTab.setBackgroundResource(R.drawable.tab_game);
                } else {
                    activity.tabImageViews.get(activity.currentTab).setImageResource(activity.tabNormalIcons.get(activity.currentTab));
                    activity.tabTextViews.get(activity.currentTab).setTextColor(-8882056);
                }
            }
            activity.tabImageViews.get(3).setImageResource(activity.tabSelectedIcons.get(3));
            activity.tabTextViews.get(3).setTextColor(-312260);
            activity.currentTab = 3;
            // After the commit, currentFragment is set to the shown fragment, which the next tab
            // switch will hide.
            activity.fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            activity.fragmentTransaction.hide(activity.currentFragment);
            activity.fragmentTransaction.show(activity.selectedFragment);
            activity.fragmentTransaction.commit();
            activity.currentFragment = activity.selectedFragment;
        }
        // ActivityCenterFragment sets itself up without loading, so the first visit triggers the
        // load here. The flag keeps later visits from reloading unless the tab is tapped again.
        if (!activity.activityCenterLoaded) {
            ((ActivityCenterFragment) activity.activityCenterFragment).reload();
            activity.activityCenterLoaded = true;
        }
    }
}

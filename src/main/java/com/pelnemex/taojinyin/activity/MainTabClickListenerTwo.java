/*
 * Handles a tap on tab 2, the game tab, which is highlighted by swapping gameTab's background
 * drawable rather than an icon and a text colour. The rest follows the other tab listeners: reload
 * if already selected, otherwise deselect the previous tab and swap fragments, then load the game
 * page once using MainActivity.gameLoaded.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.fragment.GameFragment;

class MainTabClickListenerTwo implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListenerTwo(MainActivity mainActivity2) {
        activity = mainActivity2;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFragment = activity.fragments.get(2);
        if (activity.tabSelected.get(2)) {
            ((GameFragment) activity.selectedFragment).reload();
        } else {
            activity.tabSelected.set(2, true);
            activity.tab3Checked = true;
            if (activity.currentTab != -1) {
                // The previous tab is reset through its icon and text. Unlike the other listeners,
                // there is no gameTab branch here.
                activity.tabSelected.set(activity.currentTab, false);
                activity.tabImageViews.get(activity.currentTab).setImageResource(activity.tabNormalIcons.get(activity.currentTab));
                activity.tabTextViews.get(activity.currentTab).setTextColor(-8882056);
            }
            activity.gameTab.setBackgroundResource(R.drawable.tab_game_selected);
            activity.currentTab = 2;
            // Hides the current fragment and shows the game fragment in one committed transaction,
            // then records the game fragment as current.
            activity.fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            activity.fragmentTransaction.hide(activity.currentFragment);
            activity.fragmentTransaction.show(activity.selectedFragment);
            activity.fragmentTransaction.commit();
            activity.currentFragment = activity.selectedFragment;
        }
        // GameFragment does not load its URL at setup, so the page is first fetched here.
        if (!activity.gameLoaded) {
            ((GameFragment) activity.gameFragment).reload();
            activity.gameLoaded = true;
        }
    }
}

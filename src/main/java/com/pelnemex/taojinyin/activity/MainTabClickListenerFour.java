/*
 * Handles a tap on tab 4 by swapping MainActivity's visible fragment, restyling the tab bar and
 * loading the personal page on the first visit. It works directly on MainActivity's shared fields:
 * the tabSelected flags, currentTab, currentFragment and personalLoaded. The listeners for tabs 2
 * and 3 change the same fields in the same way.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.fragment.PersonalFragment;

class MainTabClickListenerFour implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListenerFour(MainActivity mainActivity2) {
        activity = mainActivity2;
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab that is already selected only reloads its page. Otherwise the previous
        // tab is deselected and the fragments are swapped.
        activity.selectedFragment = activity.fragments.get(4);
        if (activity.tabSelected.get(4)) {
            ((PersonalFragment) activity.selectedFragment).reload();
        } else {
            activity.tabSelected.set(4, true);
            activity.tab4Checked = true;
            // A currentTab of -1 means no tab is selected yet, so there is nothing to restyle. Tab
            // 2 is styled through its background instead of an icon and a text colour.
            if (activity.currentTab != -1) {
                activity.tabSelected.set(activity.currentTab, false);
                if (activity.currentTab == 2) {
                    activity.gameTab.setBackgroundResource(R.drawable.tab_game);
                } else {
                    activity.tabImageViews.get(activity.currentTab).setImageResource(activity.tabNormalIcons.get(activity.currentTab));
                    activity.tabTextViews.get(activity.currentTab).setTextColor(-8882056);
                }
            }
            activity.tabImageViews.get(4).setImageResource(activity.tabSelectedIcons.get(4));
            activity.tabTextViews.get(4).setTextColor(-312260);
            activity.currentTab = 4;
            // Hide and show are committed in one transaction, so both fragments switch together.
            // currentFragment is updated afterwards so that the next tap hides this one.
            activity.fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            activity.fragmentTransaction.hide(activity.currentFragment);
            activity.fragmentTransaction.show(activity.selectedFragment);
            activity.fragmentTransaction.commit();
            activity.currentFragment = activity.selectedFragment;
        }
        // PersonalFragment does not load its URL during setup, so this first reload is what puts a
        // page in it.
        if (!activity.personalLoaded) {
            ((PersonalFragment) activity.personalFragment).reload();
            activity.personalLoaded = true;
        }
    }
}

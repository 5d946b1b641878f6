/*
 * Supplies a two-tab pager: position 0 gives the chat screen and position 1 gives the settings
 * screen. The tab titles come from tabTitles in the same order.
 */
package com.dk.omega.chat;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PagerAdapter extends FragmentPagerAdapter {

    private Context context;
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"Chat", "Settings"};
    final int[] ICONS = new int[]{
            R.drawable.ic_action_action_account_child,
            R.drawable.ic_action_action_settings

    };

    public PagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Each call builds a new fragment. A position other than 0 or 1 returns null.
        switch (position) {
            case 0:
                fragment = new ChatFragment();
                break;
            case 1:
                fragment = new SettingsFragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 1 throw ArrayIndexOutOfBoundsException, because tabTitles holds
        // exactly two entries.
        return tabTitles[position];
    }
}

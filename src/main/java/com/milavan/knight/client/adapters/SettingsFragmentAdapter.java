/*
 * Hands a ViewPager a fixed list of fragments by index. getCount is the list size, so the
 * positions run from 0 to size minus 1.
 */
package com.milavan.knight.client.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the settings drawer: one fragment per category, in the order given.
 */
public class SettingsFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public SettingsFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
        // that position yet, so after a restore the shown fragment may not be this list's
        // instance.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

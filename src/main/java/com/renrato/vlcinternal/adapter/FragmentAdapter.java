/*
 * Backs a ViewPager with a fixed list of fragments and a matching list of tab titles. The pager
 * calls getCount, then getItem for the pages it needs and getPageTitle for the tabs.
 */
package com.renrato.vlcinternal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over the given fragments, titled by the given titles. A state adapter, so a new
 * adapter for another category shows its own fragments rather than those kept for the old one.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments;
    /**
     * Read by the same index as mFragments, so it needs at least as many entries or getPageTitle
     * throws.
     */
    private final List<String> mTitles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // The lists are stored as given, not copied; changes to them need notifyDataSetChanged
        // before the pager sees them.
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}

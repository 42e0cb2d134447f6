package com.belvara.yedfeng.cpu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages through the fragments that getFragments() gives, fetched once, on first need, so that a
 * subclass can fill its own fields after super(fm).
 */
public abstract class FragmentAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    protected abstract Fragment[] getFragments();

    private Fragment[] fragments() {
        if (fragments == null) {
            fragments = getFragments();
        }
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments()[position];
    }

    @Override
    public int getCount() {
        return fragments().length;
    }
}

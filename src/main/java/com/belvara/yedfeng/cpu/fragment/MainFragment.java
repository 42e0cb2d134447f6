/*
 * Hosts a ViewPager of channel pages supplied by MainAdapter, built on the child fragment manager.
 * getCFragment lets the host activity reach the page currently on screen.
 */
package com.belvara.yedfeng.cpu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvara.yedfeng.R;
import com.belvara.yedfeng.cpu.adapter.MainAdapter;

/**
 * The feed: one channel page per tab.
 */
public class MainFragment extends Fragment {
    private ViewPager viewPager;
    private MainAdapter adapter;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        adapter = new MainAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        return view;
    }

    /**
     * The channel page shown now.
     */
    public WebFragment getCFragment() {
        // adapter and viewPager are set only in onCreateView, so calling this earlier throws
        // NullPointerException; the cast throws ClassCastException if the current page is not a
        // WebFragment.
        return (WebFragment) adapter.getItem(viewPager.getCurrentItem());
    }
}

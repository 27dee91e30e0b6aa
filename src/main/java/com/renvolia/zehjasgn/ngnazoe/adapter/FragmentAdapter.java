/*
 * Pager adapter that serves a fixed list of tab fragments by position. The resume-only-current
 * behaviour means only the visible page reaches resumed; the others stop at started.
 */
package com.renvolia.zehjasgn.ngnazoe.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvolia.zehjasgn.ngnazoe.base.BaseFragment;

import java.util.List;

/**
 * Pages of the main screen, one fragment per tab.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public FragmentAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is kept as given, so the page count follows its size.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time; the pager asks for it only when no fragment is
        // stored for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

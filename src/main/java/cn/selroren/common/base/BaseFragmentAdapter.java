/*
 * Feeds a ViewPager from a list of fragments and a parallel list of titles; the title at each
 * index belongs to the fragment at the same index. setFragments swaps both lists at runtime, first
 * removing dropped fragments from the manager, then tells the pager the data changed.
 */
package cn.selroren.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * ViewPager的Fragment适配器：每页一个Fragment，标题供TabLayout使用
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> mTitles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTitles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.mTitles = mTitles;
    }

    /**
     * 换成新的Fragment列表。旧列表里不在新列表中的Fragment先从fm移除，
     * 这样ViewPager按位置找到的是新的Fragment而不是旧的。
     */
    public void setFragments(FragmentManager fm, List<Fragment> fragments, List<String> mTitles) {
        // A transaction is begun only when at least one fragment needs removing, so an unchanged
        // list commits nothing.
        FragmentTransaction ft = null;
        for (Fragment f : fragmentList) {
            // Matching uses equals; a fragment that was never added to a manager needs no removal.
            if (!fragments.contains(f) && f.isAdded()) {
                if (ft == null) {
                    ft = fm.beginTransaction();
                }
                ft.remove(f);
            }
        }
        if (ft != null) {
            // The commit is synchronous so the removals are done before notifyDataSetChanged makes
            // the pager rebuild its pages. Allowing state loss lets this also run after the
            // activity state is saved.
            ft.commitNowAllowingStateLoss();
        }
        this.fragmentList = fragments;
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Relies on mTitles having at least as many entries as fragmentList.
        return mTitles.get(position);
    }
}

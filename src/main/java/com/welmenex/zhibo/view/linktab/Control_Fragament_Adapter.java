/*
 * Feeds a ViewPager from a fixed list of fragments, giving position i the i-th fragment; the
 * state-saving pager base lets pages that leave the screen be destroyed and rebuilt from saved
 * state.
 */
package com.welmenex.zhibo.view.linktab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class Control_Fragament_Adapter extends FragmentStatePagerAdapter {


    List<Fragment> fragments ;//ViewPager需要显示的Fragment




    public Control_Fragament_Adapter(FragmentManager fm) {
        super(fm);

    }
    public Control_Fragament_Adapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;

    }

    @Override
    public Fragment getItem(int position) {
        //显示第position页的Fragment
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A missing list reports zero pages, so the one-argument constructor yields an empty pager
        // that never asks for an item.
        return fragments==null? 0 : fragments.size();
    }

}

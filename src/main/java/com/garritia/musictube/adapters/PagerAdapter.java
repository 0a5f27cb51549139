package com.garritia.musictube.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garritia.musictube.ui.CategoryFragment;
import com.garritia.musictube.ui.HotFragment;
import com.garritia.musictube.ui.NewFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    private int mTabCount;

    public PagerAdapter(FragmentManager fm, int tabcount) {
        super(fm);
        this.mTabCount = tabcount;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new HotFragment();
            case 1:
                return new NewFragment();
            case 2:
                return new CategoryFragment();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mTabCount;
    }
}

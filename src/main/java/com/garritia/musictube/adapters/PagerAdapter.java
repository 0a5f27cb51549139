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
                HotFragment tab1 = new HotFragment();
                return tab1;
            case 1:
                NewFragment tab2 = new NewFragment();
                return tab2;
            case 2:
                CategoryFragment tab3 = new CategoryFragment();
                return tab3;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mTabCount;
    }
}

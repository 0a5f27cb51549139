/*
 * Pages the ad groups of one ADList. The tab count and titles come from its group names, and each
 * page is a PageFragment given its position and the whole list.
 */
package com.garritia.musictube.adlib;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private ADList mADList;
    private Context context;

    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context,ADList tabTitles) {
        super(fm);
        this.context = context;
        this.mADList = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {

        LogUtil.d("dev", "pos = " + position);
        Fragment currentFragment = null;
        // Positions 0, 1 and 2 are each built the same way, from the position and the full ADList.
        switch(position){
            case 0:

                currentFragment = PageFragment.newInstance(position,mADList);
                break;
            case 1:

                currentFragment = PageFragment.newInstance(position,mADList);
                break;
            case 2:

                currentFragment = PageFragment.newInstance(position,mADList);
                break;
        }
        return currentFragment;
    }

    @Override
    public int getCount() {

        // One page per JSON key parsed by ADList; for example, keys "a" and "b" give two tabs.
        return mADList.mADListName.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mADList.mADListName.get(position);
    }
}

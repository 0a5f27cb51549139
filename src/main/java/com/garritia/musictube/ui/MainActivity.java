package com.garritia.musictube.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garritia.musictube.R;
import com.garritia.musictube.adapters.PagerAdapter;
import com.garritia.musictube.ads.ADMobManager;
import com.garritia.musictube.recivers.NotificationReciver;

public class MainActivity extends FragmentActivity implements Toolbar.OnMenuItemClickListener {

    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.app_name);
        mToolbar.inflateMenu(R.menu.menu_main);
        mToolbar.setOnMenuItemClickListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.tab_hot));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.tab_new));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.tab_category));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount()));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        setNotificationAlarm();
        ADMobManager.getInstance().requestADMobChaping();
    }

    /**
     * 每小时给NotificationReciver发一次广播，由它决定是否推送通知
     */
    private void setNotificationAlarm() {
        Intent intent = new Intent(this, NotificationReciver.class);
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                AlarmManager.INTERVAL_HOUR, pIntent);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                SearchActivity.intentTo(this);
                return true;
            case R.id.action_favorite:
                FavoriteActivity.intentTo(this);
                return true;
            case R.id.action_history:
                HistoryActivity.intentTo(this);
                return true;
            case R.id.action_setting:
                SettingActivity.intentTo(this);
                return true;
            default:
                return false;
        }
    }
}

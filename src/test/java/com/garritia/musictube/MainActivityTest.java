package com.garritia.musictube;

import android.app.AlarmManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.garritia.musictube.ads.ADMobManager;
import com.garritia.musictube.recivers.NotificationReciver;
import com.garritia.musictube.ui.FavoriteActivity;
import com.garritia.musictube.ui.HistoryActivity;
import com.garritia.musictube.ui.MainActivity;
import com.garritia.musictube.ui.SearchActivity;
import com.garritia.musictube.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppHarness {

    @Test
    public void startShowsTheTabsSetsTheHourlyAlarmAndTheMenuOpensEachScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Tabs and pager follow each other both ways: selecting a tab moves the pager, and moving
        // the pager selects the tab.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Hot", tabs.getTabAt(0).getText());
        assertEquals("New", tabs.getTabAt(1).getText());
        assertEquals("Category", tabs.getTabAt(2).getText());
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Starting the activity schedules a repeating hourly alarm whose PendingIntent targets
        // NotificationReciver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
        assertEquals(NotificationReciver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // nextStarted takes each intent off the queue, so every menu item is checked against its
        // own start.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        nextStarted(activity, SearchActivity.class);
        toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        nextStarted(activity, FavoriteActivity.class);
        toolbar.getMenu().performIdentifierAction(R.id.action_history, 0);
        nextStarted(activity, HistoryActivity.class);
        toolbar.getMenu().performIdentifierAction(R.id.action_setting, 0);
        nextStarted(activity, SettingActivity.class);
    }

    @Test
    public void nativeAdRequestsEndInNoFillForTheApp() {
        // An array so the listener can write to it. It is checked right after the request returns
        // with no looper run in between, so the failure must be reported before the call returns.
        final boolean[] failed = {false};
        ADMobManager.getInstance().requestADMobNative(new ADMobManager.ADMobAdListener() {
            @Override
            public void adLoaded(int type) {
                // Any loaded ad fails the test.
                throw new AssertionError("the ad stand-in never loads an ad");
            }

            @Override
            public void adLoadFaild() {
                failed[0] = true;
            }
        });
        assertTrue(failed[0]);
    }
}

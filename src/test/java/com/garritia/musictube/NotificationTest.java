package com.garritia.musictube;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garritia.musictube.manager.SharePreferenceManager;
import com.garritia.musictube.models.NotificationModel;
import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.recivers.NotificationReciver;
import com.garritia.musictube.ui.CategoryVideoListActivity;
import com.garritia.musictube.ui.MainActivity;
import com.garritia.musictube.ui.VideoDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppHarness {
    /**
     * Captured at class load and put back after each test, since setHour changes the JVM-wide
     * default.
     */
    private static final TimeZone DEFAULT_ZONE = TimeZone.getDefault();


    /** Moves the device's time zone so that the wall clock reads the given hour. */
    private static void setHour(int hour) throws InterruptedException {
        // In the last 5 s of an hour this waits 6 s into the next, so the UTC hour read below
        // still holds when the app reads the clock. For example, at 13:59:57 it goes on at
        // 14:00:03.
        if (System.currentTimeMillis() % 3600000 > 3595000) {
            Thread.sleep(6000);
        }
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Offset = (hour - UTC hour + 24) % 24, always 0 to 23 hours ahead. For hour 8 at 14:00
        // UTC that is (8 - 14 + 24) % 24 = 18, giving GMT+18:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (hour - utc.get(Calendar.HOUR_OF_DAY) + 24) % 24)));
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(DEFAULT_ZONE);
    }

    /** Starts the app, fires the hourly alarm it set and returns the notifications posted. */
    private static List<Notification> fireHourlyAlarm(int hour, boolean expectPush) throws Exception {
        setHour(hour);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        final NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counted before the alarm fires, so the no-push branch can show that no request was
        // added.
        int pushes = pushRequests();
        // Peeking leaves the alarm scheduled; firing it runs the receiver the app set.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        if (expectPush) {
            waitUntil("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        } else {
            // A condition that already holds runs the main looper once; the real 300 ms sleep then
            // gives worker threads time to send any request.
            waitUntil("the app to settle", () -> true);
            Thread.sleep(300);
            assertEquals(pushes, pushRequests());
        }
        return shadowOf(manager).getAllNotifications();
    }

    private static int pushRequests() {
        int count = 0;
        for (String request : SERVER.requests()) {
            // Counts only requests to this package's push endpoint.
            count += request.contains("/video_app/v3/push?p3=com.garritia.musictube") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theHourlyAlarmPostsTheNewestVideoWhoseTapOpensItsDetail() throws Exception {
        // Hour 8 is among the hours that fetch a push.
        Notification notification = fireHourlyAlarm(8, true).get(0);
        assertEquals("Electric Summer (Live)", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Brand new, straight from the stage.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("v12", ((VideoModel) tap.getSerializableExtra("video_model")).identity);
    }

    @Test
    public void aLaterPushOfAnotherVideoOpensThatVideo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each push replaces the notification before it: after each one there is exactly one
        // notification, titled with that id.
        for (String id : new String[] {"v12", "v3"}) {
            new NotificationReciver().performshowNotification(context, new NotificationModel(new JSONObject()
                    .put("landing_page", "video_detail").put("obj", new JSONObject().put("identity", id).put("name", id).put("pic_url", "http://img.example/" + id + ".png"))));
            waitUntil("the notification of " + id, () -> shadowOf(manager).getAllNotifications().size() == 1
                    && id.equals(shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)));
        }
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The tap follows the latest push.
        assertEquals("v3", ((VideoModel) tap.getSerializableExtra("video_model")).identity);
    }

    @Test
    public void anAlbumPushOpensThatCategorysList() throws Exception {
        // The server is shared, so the finally block puts its landing back to video_detail.
        SERVER.setPushLanding("video_album");
        try {
            Notification notification = fireHourlyAlarm(20, true).get(0);
            assertEquals("Rock", notification.extras.getString(Notification.EXTRA_TITLE));
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(CategoryVideoListActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("c_rock", tap.getStringExtra("category_identity"));
            assertEquals("Rock", tap.getStringExtra("category_name"));
        } finally {
            SERVER.setPushLanding("video_detail");
        }
    }

    @Test
    public void nothingIsFetchedOutsideTheListedHoursOrWithTheSettingOff() throws Exception {
        // Hour 10 fetches nothing, and hour 21 fetches nothing once the notification setting is
        // off.
        assertTrue(fireHourlyAlarm(10, false).isEmpty());
        // Written before fireHourlyAlarm starts the app, which reads it.
        SharePreferenceManager.setBoolean(RuntimeEnvironment.getApplication(), "settings", "notification", false);
        assertTrue(fireHourlyAlarm(21, false).isEmpty());
    }
}

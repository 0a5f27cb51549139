package com.garritia.musictube;

import com.garritia.musictube.models.VideoModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class VideoModelTest {
    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Test
    public void uploadTimesFallIntoTheirLabelsOnEachSideOfEveryEdge() {
        // Each edge is probed one second either side, since the clock moves between setting
        // uploadTime and the calculation. For example, 599000 ms ago is just_recently and 601000
        // ms ago is half_hour. Values exactly on an edge are left untested.
        Object[][] cases = {
                {10 * MINUTE - SECOND, R.string.just_recently}, {10 * MINUTE + SECOND, R.string.half_hour},
                {30 * MINUTE + SECOND, R.string.one_hour}, {HOUR + SECOND, R.string.two_hour},
                {2 * HOUR + SECOND, R.string.three_hour}, {3 * HOUR + SECOND, R.string.today},
                {DAY - SECOND, R.string.today}, {DAY + SECOND, R.string.yestoday},
                {2 * DAY - SECOND, R.string.yestoday}, {2 * DAY + SECOND, R.string.threedays},
                {3 * DAY + SECOND, R.string.fourdays}, {4 * DAY + SECOND, R.string.month},
                {30 * DAY - SECOND, R.string.month}, {30 * DAY + SECOND, R.string.month_ago},
        };
        for (Object[] c : cases) {
            VideoModel model = new VideoModel();
            // uploadTime is in milliseconds since the epoch, like currentTimeMillis.
            model.uploadTime = System.currentTimeMillis() - (Long) c[0];
            model.caculatTimeDifference();
            assertEquals("uploaded " + c[0] + " ms ago", (int) (Integer) c[1], model.uploadTimeDifference);
        }
    }
}

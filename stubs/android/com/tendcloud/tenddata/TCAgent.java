/*
 * Stand-in for the TalkingData analytics SDK (not served here): analytics are not rebuilt.
 * Events are only written to the log.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON = false;

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId) {
        if (LOG_ON) {
            Log.d("TCAgent", "event: " + eventId);
        }
    }
}

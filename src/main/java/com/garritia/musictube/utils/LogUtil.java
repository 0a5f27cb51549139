package com.garritia.musictube.utils;

import android.util.Log;

import com.garritia.musictube.BuildConfig;

public class LogUtil {

    public static void d(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }
}

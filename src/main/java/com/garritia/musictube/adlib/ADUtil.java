/*
 * Stores and reads the advertising ID in the private "ad" preferences under "adid"; getAdID
 * returns an empty string until setAdID has stored a value.
 */
package com.garritia.musictube.adlib;

import android.content.Context;
import android.content.SharedPreferences;

public class ADUtil {

    public static void setAdID(Context context,String adid){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad",Context.MODE_PRIVATE);

        sharedPreferences.edit().putString("adid",adid).commit();
    }

    public static String getAdID(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad",Context.MODE_PRIVATE);

        return sharedPreferences.getString("adid","");
    }
}

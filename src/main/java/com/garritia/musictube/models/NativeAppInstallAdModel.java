/*
 * Carries a native app-install ad where a VideoModel is expected; the inherited video fields keep
 * their defaults.
 */
package com.garritia.musictube.models;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class NativeAppInstallAdModel extends VideoModel {
    public NativeAppInstallAdModel(NativeAppInstallAd appInstallAd) {
        mNativeAd = appInstallAd;
    }

    public NativeAppInstallAd mNativeAd;
}

/*
 * Carries a native content ad where a VideoModel is expected; inherited video fields keep their
 * defaults.
 */
package com.garritia.musictube.models;

import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeContentAdModel extends VideoModel {
    public NativeContentAdModel(NativeContentAd contentAd) {
        mNativeAd = contentAd;
    }

    public NativeContentAd mNativeAd;
}

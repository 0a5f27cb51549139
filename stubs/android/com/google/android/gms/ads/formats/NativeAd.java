/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served here): ads are not rebuilt.
 * No ad ever loads (every load ends in onAdFailedToLoad, no fill) and nothing is shown.
 */
package com.google.android.gms.ads.formats;

public abstract class NativeAd {

    public abstract static class Image {
    }
}

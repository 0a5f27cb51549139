/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served here): ads are not rebuilt.
 * No ad ever loads (every load ends in onAdFailedToLoad, no fill) and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setVisibility(GONE);
    }
}

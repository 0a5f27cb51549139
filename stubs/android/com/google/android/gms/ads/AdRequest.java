/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served here): ads are not rebuilt.
 * No ad ever loads (every load ends in onAdFailedToLoad, no fill) and nothing is shown.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        /**
         * The id is dropped here; the real builder records it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

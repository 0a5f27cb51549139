/*
 * A single shared access point for AdMob ads: an interstitial that shows itself once when loaded,
 * and a native ad loader that reports app install or content ads to a listener. Every load reuses
 * the one AdRequest built in the constructor. The instance is created when the class loads, and
 * adLoader_big's initializer reads VisionApplication.getInstance() at that point, so the
 * application object must already exist.
 */
package com.garritia.musictube.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.garritia.musictube.R;
import com.garritia.musictube.VisionApplication;
import com.garritia.musictube.utils.LogUtil;

public class ADMobManager {
    private static ADMobManager ourInstance = new ADMobManager();
    String DEVICE_ID;
    private ADMobManager() {
        LogUtil.d("dev-ad","DeviceId = "+DEVICE_ID);
        // addTestDevice registers a device id that receives test ads for loads made with this
        // request.
        adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID").build();
    }

    public interface ADMobAdListener{
        public void adLoaded(int type);
        public void adLoadFaild();
    }

    ADMobAdListener mListener;

    public static ADMobManager getInstance() {
        return ourInstance;
    }

    AdRequest adRequest;

    InterstitialAd mInterstitialAd;
    /**
     * Guards the automatic show. Each requestADMobChaping call sets it to false, and the first
     * show sets it to true, so later loads stay hidden until the next call.
     */
    boolean mChapingShown;

    public void requestADMobChaping() {
        mChapingShown = false;
        mInterstitialAd = new InterstitialAd(VisionApplication.getInstance());
        mInterstitialAd.setAdUnitId(VisionApplication.getInstance().getString(R.string.funnytime_chaping));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads after each close. Since mChapingShown is already true, onAdLoaded keeps
                // that reloaded ad ready but does not show it.
                requestNewInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mInterstitialAd.isLoaded() && !mChapingShown) {
                    mChapingShown = true;
                    mInterstitialAd.show();
                }
            }
        });
        requestNewInterstitial();
    }

    public void requestNewInterstitial() {
        mInterstitialAd.loadAd(adRequest);
    }

    NativeAppInstallAd mNativeAppInstallAd;
    NativeContentAd mNativeContentAd;
    // Type 0 is an app install ad, type 1 a content ad
    AdLoader adLoader_big = new AdLoader.Builder(VisionApplication.getInstance(), VisionApplication.getInstance().getString(R.string.funnytime_native_big)).forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
        @Override
        public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
            // Keeps the newest ad of each type for getADMobNative; mListener must already be set
            // by requestADMobNative.
            mNativeAppInstallAd = nativeAppInstallAd;
            mListener.adLoaded(0);
            LogUtil.d("dev-ad","admob type==0");
        }
    }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
        @Override
        public void onContentAdLoaded(NativeContentAd nativeContentAd) {
            mNativeContentAd = nativeContentAd;
            mListener.adLoaded(1);
            LogUtil.d("dev-ad","admob type==1");
        }
    }).withAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            mListener.adLoadFaild();
            LogUtil.d("dev-ad","admob load fail errorCode = "+errorCode);

        }
    }).withNativeAdOptions(
            new NativeAdOptions.Builder()
                    .build()
    ).build();

    /**
     * Replaces any previous listener, so only the latest caller is told about this load and any
     * load still pending.
     */
    public void requestADMobNative(ADMobAdListener listener){
        mListener = listener;
        adLoader_big.loadAd(adRequest);
        LogUtil.d("dev-ad","admob requestADMobNative");
    }

    /**
     * Returns the last ad stored for type 0 or 1, or null for other types or before an ad of that
     * type has loaded.
     */
    public NativeAd getADMobNative(int type){
        if(type==0){
            return mNativeAppInstallAd;
        }else if(type==1){
            return mNativeContentAd;
        }else {
            return null;
        }
    }
}

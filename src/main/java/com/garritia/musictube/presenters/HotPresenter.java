/*
 * Pages through a remote feed of hot music videos for HotFragment. loadData requests the current
 * page with OkHttp and parses the JSON list into VideoModel objects off the main thread. It then
 * appends them to the shared list on the main thread and calls dataLoadComplete. The page counter
 * is advanced before the request and stepped back on any failure, so the same page is asked for
 * again. addAD can splice a native AdMob ad into the list at a given index.
 */
package com.garritia.musictube.presenters;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.garritia.musictube.ads.ADMobManager;
import com.garritia.musictube.models.NativeAppInstallAdModel;
import com.garritia.musictube.models.NativeContentAdModel;
import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.ui.HotFragment;
import com.garritia.musictube.utils.BaseParams;
import com.garritia.musictube.utils.LogUtil;
import com.garritia.musictube.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotPresenter {

    /**
     * Grows across calls; loadData appends to it from a main-thread Runnable, and the fragment
     * reads this same instance through getDataList.
     */
    private ArrayList<VideoModel> mDataList = new ArrayList<VideoModel>();
    private HotFragment        mHost        = null;
    /**
     * Set from the reply's pageToken, which optString turns into an empty string when the key is
     * absent.
     */
    private String             mPageToken   = "";
    private String             mBaseUrl     = "http://api.tunebox.example/video_app/v3/hot/music/";
    /**
     * Number of the next page to fetch, appended straight onto the base path.
     */
    private int                page         = 1;

    public HotPresenter(HotFragment host) {
        mHost = host;
    }

    public ArrayList<VideoModel> getDataList() {
        return mDataList;
    }

    public void loadData() {
        Map<String, String> map = new HashMap<>();
        String dataStr = new BaseParams().getParamsStr(map);
        // With page 1 the path ends in "/1", and page becomes 2 at once, so two quick calls ask
        // for pages 1 and 2 before either reply arrives.
        String url = String.format("%s?cm=%s&data=%s", mBaseUrl + page,
                Utils.getInfo(), dataStr);
        page++;
        LogUtil.d("app-url", "url = " + url);
        Request request = new Request.Builder()
                .url(Utils.getHttpUrl(url))
                .build();
        Call call = Utils.sOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Undo the increment so the next loadData retries this page; the host is told on
                // the OkHttp callback thread.
                page--;
                mHost.dataLoadFaild();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String responseString = response.body().string();
                    // Looper.prepare throws if this thread already has a looper, and the empty
                    // catch swallows that so parsing still goes on.
                    if (Build.VERSION.SDK_INT < 21) {
                        try {
                            Looper.prepare();
                        } catch (Exception e) {
                        }
                    }
                    try {
                        JSONObject rootNode = new JSONObject(responseString);
                        try {
                            mPageToken = rootNode.optString("pageToken");
                        } catch (Exception e) {
                        }
                        // optJSONArray returns null when "list" is missing, so length() then
                        // throws and the outer catch reports a failed load and rolls page back.
                        JSONArray hotList = rootNode
                                .optJSONArray("list");
                        int length = hotList.length();
                        final ArrayList<VideoModel> loaded = new ArrayList<VideoModel>();
                        for (int i = 0; i < length; i++) {
                            JSONObject hotNode = hotList.optJSONObject(i);
                            VideoModel model = new VideoModel(hotNode);
                            loaded.add(model);

                        }
                        LogUtil.d("app-ad", "hot data load");
                        // Parsing stays on the network thread, but the list is only extended on
                        // the main looper, together with the host callback; an empty list still
                        // triggers dataLoadComplete.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mDataList.addAll(loaded);
                                mHost.dataLoadComplete();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        page--;
                        mHost.dataLoadFaild();
                    }
                }
            }
        });

    }

    /**
     * Inserts at index i, which must lie between 0 and the list size when the ad arrives, or add
     * throws. Type 1 becomes an app-install item and type 0 a content item. Other ad types are
     * dropped without notifying the host, while a failed request still calls dataLoadComplete.
     */
    private void addAD(final int i) {
        ADMobManager.getInstance()
                .requestADMobNative(
                        new ADMobManager.ADMobAdListener() {

                            @Override
                            public void adLoaded(int adType) {
                                if (adType == 1) {
                                    NativeAppInstallAd mNativeAppInstallAd = (NativeAppInstallAd) ADMobManager
                                            .getInstance()
                                            .getADMobNative(1);
                                    mDataList.add(i, new NativeAppInstallAdModel(mNativeAppInstallAd));
                                    mHost.dataLoadComplete();
                                } else if (adType == 0) {
                                    NativeContentAd mNativeContentAd = (NativeContentAd) ADMobManager
                                            .getInstance()
                                            .getADMobNative(0);
                                    mDataList.add(i, new NativeContentAdModel(mNativeContentAd));
                                    mHost.dataLoadComplete();
                                }

                            }

                            @Override
                            public void adLoadFaild() {
                                mHost.dataLoadComplete();

                            }
                        });
    }

}

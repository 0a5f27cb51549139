/*
 * Backs SearchActivity with two remote calls: loadHotKeyword fills a list of suggested keywords,
 * and search fetches one page of video results for a keyword. Page 1 of a search clears earlier
 * results and shows a wait dialog, while later pages append, so successive pages for one keyword
 * build up a single list. Results are merged on the main thread before searchComplete. Keywords
 * and most failure callbacks are delivered on the OkHttp thread.
 */
package com.garritia.musictube.presenters;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.garritia.musictube.interfaces.AbsPresenter;
import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.ui.SearchActivity;
import com.garritia.musictube.utils.BaseParams;
import com.garritia.musictube.utils.LogUtil;
import com.garritia.musictube.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchPresenter extends AbsPresenter<SearchActivity> {

    private final String       fHotUrl      = "http://api.tunebox.example/search/v3/hotwords/music_hotword";
    private final String       fSearchUrl   = "http://api.tunebox.example/search/v3/index?c=music";
    private String             mPageToken   = "";
    /**
     * loadHotKeyword appends without clearing, so a second call lists each keyword twice.
     */
    private List<String>       mHotKeywords = new ArrayList<>();
    private List<VideoModel>   mResultList  = new ArrayList<>();
    /**
     * Set as soon as search starts, before any reply, so it holds the latest attempted keyword
     * even if that search fails.
     */
    private String             mLastKeyword = null;

    public SearchPresenter(SearchActivity host) {
        super(host);
    }

    public List<String> getHotKeywords() {
        return mHotKeywords;
    }

    public List<VideoModel> getResultList() {
        return mResultList;
    }

    public String getLastKeyword() {
        return mLastKeyword;
    }

    public void loadHotKeyword() {
        Request request = new Request.Builder()
                .url(fHotUrl)
                .build();
        Call call = Utils.sOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (mHost != null) {
                    mHost.dataLoadFaild();
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String responseString = response.body().string();
                    try {
                        JSONObject rootNode = new JSONObject(responseString);
                        JSONArray keywordArr = rootNode.optJSONArray("list");
                        int length = keywordArr.length();
                        for (int i = 0; i < length; i++) {
                            String model = keywordArr.optString(i);
                            // Added directly on the network thread, unlike search results, and
                            // dataLoaded is also called from there.
                            mHotKeywords.add(model);
                        }
                        if (mHost != null) {

                            mHost.dataLoaded();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mHost != null) {
                            mHost.dataLoadFaild();
                        }
                    }
                }
            }

        });
    }

    public void search(String keyword, int currentPage) {
        // Only page 1 resets state: search("rock", 2) keeps the page-1 results and adds to them.
        if (mHost != null && currentPage == 1) {
            mHost.showWaitDialog();
            mResultList.clear();
        }
        mLastKeyword = keyword;
        Map<String, String> map = new HashMap<>();
        new BaseParams().getParamsStr(map);
        // fSearchUrl already carries a query string, so these parameters join with &; Uri.encode
        // turns a keyword such as "lo fi" into lo%20fi.
        String url = String.format("%s&q=%s&currentPageNumber=%s", fSearchUrl, Uri.encode(keyword),currentPage);
        LogUtil.d("app-search", "url = " + url);
        Request request = new Request.Builder()
                .url(Utils.getHttpUrl(url))
                .build();
        Call call = Utils.sOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHost.dataLoadFaild();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String responseString = response.body().string();
                    try {
                        JSONObject rootNode = new JSONObject(responseString);

                        JSONArray musicList = rootNode
                                .optJSONArray("list");
                        int length = musicList.length();
                        final List<VideoModel> loaded = new ArrayList<>();
                        // An empty page reports searchFaild right away, yet the empty batch is
                        // still posted and searchComplete is skipped because length is 0.
                        if (length == 0) {
                            if (mHost != null)
                                mHost.searchFaild();
                        }
                        for (int i = 0; i < length; i++) {
                            JSONObject musicNode = musicList.optJSONObject(i);
                            VideoModel model = new VideoModel(musicNode);
                            loaded.add(model);

                        }
                        // optString yields an empty string when the reply has no pageToken.
                        mPageToken = rootNode.optString("pageToken");
                        // Appending happens on the main looper, and searchComplete follows only
                        // for a non-empty page.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mResultList.addAll(loaded);
                                if (mHost != null && length > 0) {
                                    mHost.searchComplete();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A missing "list" makes length() throw, so such a reply also lands here
                        // as a failed search.
                        mHost.searchFaild();
                    }
                } else {
                    mHost.searchFaild();
                }
            }
        });

    }

}

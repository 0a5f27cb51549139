/*
 * Pages through the videos of one category for CategoryVideoListActivity. The category name and
 * identity come from the launching intent; each loadData call sends the identity and, once one is
 * known, the page token from the previous response, then parses the returned list into VideoModel
 * objects off the main thread. Results are appended to the list from getDataList on the main
 * looper before the host is told, so successive calls grow one list page by page.
 */
package com.garritia.musictube.presenters;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.ui.CategoryVideoListActivity;
import com.garritia.musictube.utils.BaseParams;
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

public class CategoryVideoListPresenter {
    private ArrayList<VideoModel> mNewDataList = new ArrayList<>();
    private ArrayList<VideoModel> mDataList = new ArrayList<>();
    private String mBaseUrl = "http://api.videohost.example/video_app/v3/category/videos";
    private String mCategoryName;
    private String mCategoryIdentity;
    /**
     * Empty means no token is sent; each response overwrites it, and a missing pageToken becomes
     * empty, so the next call then omits the parameter.
     */
    private String mPageToken = "";

    private CategoryVideoListActivity mHost;
    private String mPicUrl = null;

    /**
     * Reads the category_name and category_identity extras, so the host's intent must carry them
     * before this is built.
     */
    public CategoryVideoListPresenter(CategoryVideoListActivity host) {
        mCategoryName = host.getIntent().getStringExtra("category_name");
        mCategoryIdentity = host.getIntent().getStringExtra("category_identity");

        mHost = host;
    }

    public ArrayList<VideoModel> getDataList() {
        return mDataList;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public ArrayList<VideoModel> getNewDataList() {
        return mNewDataList;
    }

    public void setTitle(Toolbar toolbar) {
        toolbar.setTitle(mCategoryName);
    }

    public void loadData() {
        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(mPageToken)) {
            map.put("pageToken", mPageToken);
        }
        map.put("videoCategoryId", mCategoryIdentity);

        BaseParams params = new BaseParams();
        String data = params.getParamsStr(map);

        String url = String.format("%s?data=%s", mBaseUrl, data);

        Request request = new Request.Builder().url(Utils.getHttpUrl(url)).build();
        Call call = Utils.sOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHost.dataLoadFaild();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // Below API 21, attaches a Looper to the OkHttp callback thread;
                    // Looper.prepare throws when the thread already has one, and that is ignored
                    // so a reused thread keeps going.
                    if (Build.VERSION.SDK_INT < 21) {
                        try {
                            Looper.prepare();
                        } catch (Exception e) {
                        }
                    }

                    String json = response.body().string();

                    try {
                        JSONObject rootObj = new JSONObject(json);

                        try {
                            // Written on the callback thread before the items are parsed, and read
                            // by the next loadData.
                            mPageToken = rootObj.optString("pageToken");
                        } catch (Exception ex) {

                        }

                        // optJSONArray gives null when list is missing; the length call then
                        // throws and the catch reports dataLoadFaild.
                        JSONArray listArray = rootObj.optJSONArray("list");
                        int size = listArray.length();
                        final ArrayList<VideoModel> loaded = new ArrayList<>();

                        for (int i = 0; i < size; i++) {
                            JSONObject obj = listArray.optJSONObject(i);

                            VideoModel vm = new VideoModel(obj);
                            loaded.add(vm);
                        }

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mDataList.addAll(loaded);
                                mHost.dataLoadComplete();
                            }
                        });
                    } catch (Exception e) {
                        // Any parse or runtime error here, including a null entry in the list, is
                        // reported to the host on this background thread.
                        e.printStackTrace();
                        mHost.dataLoadFaild();
                    }
                }
            }
        });
    }
}

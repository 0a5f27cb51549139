/*
 * Loads the category list for CategoryFragment with one asynchronous OkHttp GET. loadData encodes
 * the request parameters through BaseParams into a data query argument, parses the list array into
 * CategoryModel objects on the callback thread, then posts to the main looper to append them to
 * the shared list and notify the host. The host reads results through getDataList, which returns
 * the same list the callback appends to.
 */
package com.garritia.musictube.presenters;

import android.os.Handler;
import android.os.Looper;

import com.garritia.musictube.models.CategoryModel;
import com.garritia.musictube.ui.CategoryFragment;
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
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPresenter {
    /**
     * Only appended to and never cleared, so repeated successful loads accumulate entries.
     */
    private ArrayList<CategoryModel> mDataList = new ArrayList<>();
    private String mBaseUrl = "http://api.videohost.example/video_app/v3/category";
    private CategoryFragment mHost;

    public CategoryPresenter(CategoryFragment host) {
        mHost = host;
    }

    public ArrayList<CategoryModel> getDataList() {
        return mDataList;
    }

    public void loadData() {
        Map<String, String> map = new HashMap<>();

        BaseParams params = new BaseParams();
        // The map is empty, so no category-specific parameters are sent.
        String data = params.getParamsStr(map);

        String url = String.format("%s?data=%s", mBaseUrl, data);

        Request request = new Request.Builder().url(Utils.getHttpUrl(url)).build();
        Call call = Utils.sOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures call the host directly on the OkHttp callback thread; only the success
                // path is posted to the main thread.
                mHost.dataLoadFaild();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String json = response.body().string();

                    try {
                        JSONObject rootObj = new JSONObject(json);
                        // getJSONArray throws JSONException when list is missing, which reaches
                        // dataLoadFaild just like malformed JSON.
                        JSONArray listArray = rootObj.getJSONArray("list");
                        int length = listArray.length();
                        final ArrayList<CategoryModel> loaded = new ArrayList<>();

                        for (int i = 0; i < length; i++) {
                            JSONObject cobj = listArray.getJSONObject(i);

                            CategoryModel cm = new CategoryModel(cobj);
                            loaded.add(cm);
                        }

                        // Appending and notifying run together on the main thread, so the host
                        // sees the new items when dataLoadComplete fires.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mDataList.addAll(loaded);
                                if (mHost != null) {
                                    mHost.dataLoadComplete();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHost.dataLoadFaild();
                    }
                }
            }
        });
    }
}

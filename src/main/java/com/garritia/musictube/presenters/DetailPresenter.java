/*
 * Drives a video detail screen for one VideoModel: it fetches related videos and a fresh view
 * count, records plays in history, tracks favorite state in a local database, and reports favorite
 * and approve actions to the server. The constructor builds the detail URL from the video's
 * identity and starts a background thread that opens the favorites database and checks favorite
 * status by title before calling the host's initStatusByDb. Network results are parsed on OkHttp
 * threads and appended to the shared related list on the main looper.
 */
package com.garritia.musictube.presenters;

import android.os.Handler;
import android.os.Looper;

import com.garritia.musictube.VisionApplication;
import com.garritia.musictube.db.FavoriteDb;
import com.garritia.musictube.db.HistoryDb;
import com.garritia.musictube.interfaces.AbsPresenter;
import com.garritia.musictube.manager.SharePreferenceManager;
import com.garritia.musictube.models.HistoryModel;
import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.ui.VideoDetailActivity;
import com.garritia.musictube.ui.YoutubePlayerActivity;
import com.garritia.musictube.utils.BaseParams;
import com.garritia.musictube.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailPresenter extends AbsPresenter<VideoDetailActivity> {
    private ArrayList<VideoModel> mDataList = new ArrayList<>();
    private String mBaseUrl = "http://www.mediasite.example/video_app/v3/detail/";
    private boolean isFavorite = false;

    private VideoModel mVideoModel;

    private FavoriteDb mFavoriteDb;
    private HistoryDb mHistoryDb;

    public DetailPresenter(VideoDetailActivity host, VideoModel videoModel) {
        super(host);

        mVideoModel = videoModel;

        // The base path already ends in a slash, so an identity of abc gives a path ending in
        // detail/abc.
        mBaseUrl = new StringBuilder(mBaseUrl).append(mVideoModel.identity).toString();

        // mFavoriteDb and isFavorite are set only on this thread, so favorite and unFavorite need
        // it to have run first; initStatusByDb is called from this thread, not the main one.
        new Thread() {
            @Override
            public void run() {
                mFavoriteDb = new FavoriteDb(mHost.getApplicationContext());
                // Favorite status is looked up by title, not identity, matching unFavorite's
                // delete by title.
                isFavorite = mFavoriteDb.isFavorite(mVideoModel.title);

                if (mHost != null) {
                    mHost.initStatusByDb();
                }
            }
        }.start();

        mHistoryDb = new HistoryDb(VisionApplication.getInstance());
    }

    public List<VideoModel> getDataList() {
        return mDataList;
    }

    public void loadDataReleated() {
        Map<String, String> map = new HashMap<>();

        BaseParams params = new BaseParams();
        String data = params.getParamsStr(map);

        String url = String.format("%s?data=%s", mBaseUrl, data);

        // Unlike the other requests, the URL string goes to the builder directly instead of
        // through Utils.getHttpUrl.
        Request request = new Request.Builder().url(url).build();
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
                    String json = response.body().string();

                    try {
                        JSONObject rootObj = new JSONObject(json);

                        JSONObject videoObj = rootObj.optJSONObject("obj");
                        if (videoObj != null) {
                            // Updates views on the shared mVideoModel from the OkHttp thread,
                            // before the list is posted.
                            mVideoModel.views = videoObj.optInt("view_times");
                        }

                        // A missing list makes listArray null; the length call throws and the
                        // catch reports failure.
                        JSONArray listArray = rootObj.optJSONArray("list");
                        int size = listArray.length();
                        final ArrayList<VideoModel> loaded = new ArrayList<>();

                        for (int i = 0; i < size; i++) {
                            JSONObject obj = listArray.optJSONObject(i);

                            VideoModel vm = new VideoModel(obj);
                            loaded.add(vm);
                        }

                        // The related list only grows; each successful call appends its items and
                        // then calls dataLoaded.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mDataList.addAll(loaded);
                                if (mHost != null) {
                                    mHost.dataLoaded();
                                }
                            }
                        });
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

    /**
     * Copies a subset of the video's fields into a new HistoryModel; identity, description, views
     * and watchDate are not set here.
     */
    public void insertPlayHistory() {
        HistoryModel hm = new HistoryModel();
        hm.title = mVideoModel.title;
        hm.picUrl = mVideoModel.picUrl;
        hm.videoUrl = mVideoModel.videoUrl;
        hm.uploader = mVideoModel.uploader;
        hm.timeLong = mVideoModel.timeLong;
        hm.uploadTime = mVideoModel.uploadTime;
        hm.status = mVideoModel.status;
        hm.likeTimes = mVideoModel.likeTimes;
        hm.albumIdentity = mVideoModel.albumIdentity;

        mHistoryDb.insertData(hm);
    }

    public void performPlay(boolean userContinue) {
        if (mHost != null) {
            // With only_flow on (its default is true), no Wi-Fi and userContinue false, the
            // warning dialog shows; for example on mobile data the first call shows it, and a call
            // with userContinue true opens the player.
            if (SharePreferenceManager.getBoolean(mHost.getApplication(), SharePreferenceManager.SettingXml.XML_SETTING, SharePreferenceManager.SettingXml.KEY_ONLY_FLOW.key, SharePreferenceManager.SettingXml.KEY_ONLY_FLOW.defaultValue)
                    && !Utils.isWifi(mHost.getApplicationContext()) && !userContinue) {
                mHost.showNetWarningDialog();
            } else {
                YoutubePlayerActivity.intentTo(mHost, mVideoModel);
            }
        }
    }

    /**
     * Stays false until the constructor's thread finishes its lookup; favorite and unFavorite
     * change it afterwards.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    public void approve() {
        opertorRecord(3);
    }

    public void unApprove() {
        opertorRecord(6);
    }

    /**
     * Saves locally first, then reports type 1 to the server; the flag flips without waiting for
     * the request.
     */
    public void favorite() {
        mFavoriteDb.insertData(mVideoModel);
        opertorRecord(1);
        isFavorite = true;
    }

    /**
     * Deletes by title and sends no server request, unlike favorite.
     */
    public void unFavorite() {
        mFavoriteDb.delete(mVideoModel.title);
        isFavorite = false;
    }

    private void opertorRecord(int type) {
        // 1-->favorite 3-->approve 6-->cancel approve
        String url = String.format(Locale.getDefault(), "http://www.mediasite.example/video_app/v3/operate?video_identity=%s&album_identity=%s&type=%d", mVideoModel.identity, mVideoModel.albumIdentity, type);

        // Failures call dataLoadFaild on the host, and a successful reply is not inspected.
        Request request = new Request.Builder().url(Utils.getHttpUrl(url)).build();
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
                    // The body is read and discarded, which consumes and closes it.
                    response.body().string();
                }
            }
        });
    }
}

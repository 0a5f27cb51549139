/*
 * Fetches every saved favorite from FavoriteDb on a worker thread that the constructor starts and
 * keeps the returned list. It then calls dataLoaded on the host activity, which reads the list
 * through getDataList.
 */
package com.garritia.musictube.presenters;

import com.garritia.musictube.db.FavoriteDb;
import com.garritia.musictube.interfaces.AbsPresenter;
import com.garritia.musictube.models.FavoriteModel;
import com.garritia.musictube.ui.FavoriteActivity;

import java.util.List;

public class FavoritePresenter extends AbsPresenter<FavoriteActivity> {

    private FavoriteDb mDb                    = null;
    /**
     * Null until the first load completes, so getDataList returns null before dataLoaded fires.
     */
    private List<FavoriteModel> mFavoriteList = null;

    public FavoritePresenter(FavoriteActivity host) {
        super(host);
        mDb = new FavoriteDb(host.getApplicationContext());
        loadData();

    }

    public void loadData() {
        new Thread("get favorite") {

            @Override
            public void run() {
                super.run();
                mFavoriteList = mDb.getAllFavorite();
                if (mHost != null) {
                    mHost.dataLoaded();
                }
            }
        }
        .start();

    }

    public List<FavoriteModel> getDataList() {
        return mFavoriteList;
    }

}

/*
 * Reads all history rows from HistoryDb on a worker thread started by the constructor and stores
 * the result. It then calls dataLoaded on the host activity, which pulls the entries with
 * getDataList.
 */
package com.garritia.musictube.presenters;

import com.garritia.musictube.db.HistoryDb;
import com.garritia.musictube.interfaces.AbsPresenter;
import com.garritia.musictube.models.HistoryModel;
import com.garritia.musictube.ui.HistoryActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter extends AbsPresenter<HistoryActivity> {

    private HistoryDb mDb                   = null;
    /**
     * Begins empty instead of null, so getDataList returns an empty list before the load ends;
     * loadData replaces this reference rather than filling it.
     */
    private List<HistoryModel> mHistoryList = new ArrayList<>();

    public HistoryPresenter(HistoryActivity host) {
        super(host);
        mDb = new HistoryDb(host.getApplicationContext());
        loadData();

    }

    public void loadData() {
        new Thread("get favorite") {

            @Override
            public void run() {
                super.run();
                mHistoryList = mDb.getAllHistory();
                if (mHost != null) {
                    mHost.dataLoaded();
                }
            }
        }
        .start();

    }

    public List<HistoryModel> getDataList() {
        return mHistoryList;
    }

}

/*
 * VideoModel plus a watchDate long; both constructors only delegate to the parent.
 */
package com.garritia.musictube.models;

import org.json.JSONObject;

public class HistoryModel extends VideoModel {
    public HistoryModel() {

    }

    public HistoryModel(JSONObject rootObj) {
        super(rootObj);
    }

    public long watchDate;
}

/*
 * VideoModel plus an addDate long; both constructors only delegate to the parent.
 */
package com.garritia.musictube.models;

import org.json.JSONObject;

public class FavoriteModel extends VideoModel {
    public FavoriteModel() {

    }

    public FavoriteModel(JSONObject rootObj) {
        super(rootObj);
    }

    public long addDate;
}

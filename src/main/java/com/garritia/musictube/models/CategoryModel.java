/*
 * Holds one category read from a JSON object; optString leaves a field empty when its key is
 * missing.
 */
package com.garritia.musictube.models;

import java.io.Serializable;

import org.json.JSONObject;

public class CategoryModel implements Serializable {
    public String identity;
    public String name;
    public String picUrl;

    public CategoryModel(JSONObject rootObj) {
        identity = rootObj.optString("identity");
        name = rootObj.optString("name");
        picUrl = rootObj.optString("pic_url");
    }
}

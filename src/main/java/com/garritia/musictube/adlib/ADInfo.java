/*
 * Holds one ad entry read from a JSON object; optString turns each missing key into an empty
 * string instead of an exception.
 */
package com.garritia.musictube.adlib;

import java.io.Serializable;

import org.json.JSONObject;

public class ADInfo implements Serializable {

    public String icon;
    public String title;
    public String description;
    public String tgurl;

    public ADInfo(JSONObject beanObj) {
        icon = beanObj.optString("icon");
        title = beanObj.optString("title");
        description = beanObj.optString("description");
        tgurl = beanObj.optString("tgurl");
    }
}

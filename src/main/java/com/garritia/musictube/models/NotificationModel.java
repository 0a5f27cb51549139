/*
 * Turns a notification payload into an action code plus display fields, branching on its
 * landing_page string. An album page copies ids, name, picture and description straight from the
 * nested obj, a detail page builds a full VideoModel from obj and copies its title, description
 * and picture, and an upgrade page sets only the action.
 */
package com.garritia.musictube.models;

import android.text.TextUtils;

import org.json.JSONObject;

public class NotificationModel {
    public static final int ACTION_VOIDEO_DETAIL = 1;
    public static final int ACTION_VOIDEO_ALBUM = 2;
    public static final int ACTION_UPDATE = 3;

    public int action;

    public String title;
    public String picUrl;
    public String desc;
    public String landingPage;

    public String categoryIdentity;
    public String identity;
    public String iconUrl;

    public VideoModel videoModel;

    /**
     * Any other landing_page leaves action at 0, which matches none of the constants, and leaves
     * every field null.
     */
    public NotificationModel(JSONObject rootObj) {
        landingPage = rootObj.optString("landing_page");
        JSONObject obj = rootObj.optJSONObject("obj");

        if (TextUtils.equals(landingPage, "video_album")) {
            categoryIdentity = obj.optString("category_identity");
            identity = obj.optString("identity");

            title = obj.optString("name");
            picUrl = obj.optString("pic_url");
            desc = obj.optString("description");

            action = ACTION_VOIDEO_ALBUM;
        } else if (TextUtils.equals(landingPage, "video_detail")) {
            videoModel = new VideoModel(obj);
            title = videoModel.title;
            desc = videoModel.desc;
            picUrl = videoModel.picUrl;

            action = ACTION_VOIDEO_DETAIL;
        } else if (TextUtils.equals(landingPage, "upgrade")) {
            action = ACTION_UPDATE;
        }
    }
}

/*
 * Holds one video's metadata parsed from a JSON object, plus client-side state: a play URL set
 * later, fit sizes, a liked flag and a string resource id saying how long ago the video was
 * uploaded. The JSON constructor fills the fields and, when an upload_time object is present,
 * buckets its millisecond time at once through caculatTimeDifference.
 */
package com.garritia.musictube.models;

import android.text.TextUtils;

import com.garritia.musictube.R;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoModel implements Serializable {
    /**
     * 172800000 ms is 48 hours, the upper bound of the yestoday bucket and the lower bound of
     * threedays.
     */
    final long YESTODAY = 172800000;
    private String playUrl;

    public VideoModel() {

    }

    public VideoModel(JSONObject rootObj) {
        albumIdentity = rootObj.optString("album_identity");
        desc = rootObj.optString("description");
        embedUrl = rootObj.optString("embed_url");
        identity = rootObj.optString("identity");
        likeTimes = rootObj.optInt("like_times");
        title = rootObj.optString("name");
        picUrl = rootObj.optString("pic_url");
        status = rootObj.optInt("status");
        timeLong = rootObj.optString("timelong");
        uploadTimestr = rootObj.optString("upload_timestr");
        uploader = rootObj.optString("uploader");
        uploaderIdentity = rootObj.optString("uploader_identity");
        uploaderPicUrl = rootObj.optString("uploader_pic_url");
        videoUrl = rootObj.optString("video_url");
        views = rootObj.optInt("view_times");

        liked = "";
        // In this constructor channelIdentity is copied from uploaderIdentity.
        channelIdentity = uploaderIdentity;

        JSONObject timeObj = rootObj.optJSONObject("upload_time");
        // Without upload_time, uploadTime stays 0 and uploadTimeDifference stays -1.
        if (timeObj != null) {
            uploadTime = timeObj.optLong("time");

            caculatTimeDifference();
        }
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Picks the label from current time minus uploadTime, using ranges whose upper ends are
     * inclusive: 90 minutes is 5,400,000 ms, above 3,600,000 and not above 7,200,000, so two_hour;
     * 40 hours is 144,000,000 ms, between 86,400,000 and 172,800,000, so yestoday. A future
     * uploadTime gives a negative difference and lands in just_recently.
     */
    public void caculatTimeDifference() {
        long current = System.currentTimeMillis();
        long difference = current - uploadTime;

        if (difference <= 10 * 60 * 1000) {
            uploadTimeDifference = R.string.just_recently;
        } else if (difference > 10 * 60 * 1000 && difference <= 30 * 60 * 1000) {
            uploadTimeDifference = R.string.half_hour;
        } else if (difference > 30 * 60 * 1000 && difference <= 60 * 60 * 1000) {
            uploadTimeDifference = R.string.one_hour;
        } else if (difference > 60 * 60 * 1000 && difference <= 2 * 60 * 60 * 1000) {
            uploadTimeDifference = R.string.two_hour;
        } else if (difference > 2 * 60 * 60 * 1000 && difference <= 3 * 60 * 60 * 1000) {
            uploadTimeDifference = R.string.three_hour;
        } else if (difference > 3 * 60 * 60 * 1000 && difference <= 24 * 60 * 60 * 1000) {
            uploadTimeDifference = R.string.today;
        } else if (difference > 24 * 60 * 60 * 1000 && difference <= YESTODAY) {
            uploadTimeDifference = R.string.yestoday;
        } else if (difference > YESTODAY && difference <= 72 * 60 * 60 * 1000) {
            uploadTimeDifference = R.string.threedays;
        } else if (difference > 72 * 60 * 60 * 1000 && difference <= 96 * 60 * 60 * 1000) {
            uploadTimeDifference = R.string.fourdays;
        } else if (difference > 96 * 60 * 60 * 1000 && difference <= 30L * 24 * 60 * 60 * 1000) {
            uploadTimeDifference = R.string.month;
        } else if (difference > 30L * 24 * 60 * 60 * 1000) {
            uploadTimeDifference = R.string.month_ago;
        }
    }

    public String title;
    public String desc;
    public String embedUrl;
    public String identity;
    public int likeTimes;
    public long uploadTime;

    /**
     * Stays -1 until caculatTimeDifference assigns a string resource id.
     */
    public int uploadTimeDifference = -1;

    public String picUrl;
    public int status;
    public String timeLong;
    public String uploadTimestr;
    public String uploader;
    public String uploaderIdentity;
    public String uploaderPicUrl;
    public String videoUrl;
    public int views;

    public int fitWidth = -1;
    public int fitHeight = -1;

    public String albumIdentity;
    public String channelIdentity;

    /**
     * Null, as after the no-argument constructor, and empty both read as not liked; like sets "Y"
     * and unLike sets it back to empty.
     */
    private String liked;

    public boolean isLiked() {
        return !TextUtils.isEmpty(liked);
    }

    public void like() {
        liked = "Y";
    }

    public void unLike() {
        liked = "";
    }
}

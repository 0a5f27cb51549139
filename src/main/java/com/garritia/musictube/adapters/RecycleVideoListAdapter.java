/*
 * Shows a mixed feed of videos and native ads in a RecyclerView, with both kinds held in one
 * VideoModel list and told apart by their runtime class. getItemViewType sorts each entry, and
 * onBindViewHolder checks that type again to pick how to fill the shared VideoViewHolder. Every
 * row uses the item_video layout, so ad rows reuse the video fields for the headline, body, icon
 * and image. Video rows get tap handlers for the channel and detail screens, and they write fitted
 * thumbnail sizes back onto their model.
 */
package com.garritia.musictube.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.garritia.musictube.R;
import com.garritia.musictube.VisionApplication;
import com.garritia.musictube.models.NativeAppInstallAdModel;
import com.garritia.musictube.models.NativeContentAdModel;
import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.ui.ChannelVideoListActivity;
import com.garritia.musictube.ui.VideoDetailActivity;
import com.garritia.musictube.utils.Utils;
import com.garritia.musictube.views.VideoViewHolder;

import java.util.List;

/**
 * Holds the caller's list by reference, so the caller's changes to it show up in the next layout
 * or notify pass.
 */
public class RecycleVideoListAdapter extends RecyclerView.Adapter{
    private final int TYPE_VIDEO = 1;
    private final int TYPE_FB_NATIVE = 2;
    private final int TYPE_ADMOB_NATIVE_0 = 3;
    private final int TYPE_ADMOB_NATIVE_1 = 4;
    private List<VideoModel> mVideoList;
    private Activity mContext;
    private ViewGroup mParent;

    public RecycleVideoListAdapter(Activity context, List<VideoModel> videoList, ViewGroup parent) {
        this.mVideoList = videoList;
        this.mContext = context;
        this.mParent = parent;
    }

    /**
     * Maps each entry to a row type: NativeAppInstallAdModel gives TYPE_ADMOB_NATIVE_0,
     * NativeContentAdModel gives TYPE_ADMOB_NATIVE_1, and anything else is treated as a video.
     */
    @Override
    public int getItemViewType(int position) {
        return (mVideoList.get(position) instanceof NativeAppInstallAdModel) ? TYPE_ADMOB_NATIVE_0
                : ((mVideoList.get(position) instanceof NativeContentAdModel) ? TYPE_ADMOB_NATIVE_1
                :TYPE_VIDEO);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Both branches inflate item_video into a VideoViewHolder, so ad rows look like video rows
        // and the casts in onBindViewHolder always succeed.
        if (viewType == TYPE_ADMOB_NATIVE_0 || viewType == TYPE_ADMOB_NATIVE_1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video, mParent, false);
            holder = new VideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video, mParent, false);
            holder = new VideoViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (TYPE_VIDEO == getItemViewType(position)) {
            final VideoViewHolder vholder = (VideoViewHolder) holder;
            final VideoModel videoModel = mVideoList.get(position);
            vholder.titleTv.setText(videoModel.title);
            vholder.publisherTv.setText(videoModel.uploader);
            vholder.viewsTv.setText(String.valueOf(videoModel.views));
            // A view count of zero hides the whole views row rather than showing "0".
            if (videoModel.views == 0) {
                vholder.mViewsLl.setVisibility(View.GONE);
            } else {
                vholder.mViewsLl.setVisibility(View.VISIBLE);
            }
            vholder.timesLongTv.setText(videoModel.timeLong);
            // Rows without a duration string hide the duration label, and the visibility is reset
            // on rebind.
            if (TextUtils.isEmpty(videoModel.timeLong)) {
                vholder.timesLongTv.setVisibility(View.GONE);
            } else {
                vholder.timesLongTv.setVisibility(View.VISIBLE);
            }
            // A value of -1 marks a missing upload time, and the publish-time text is set only for
            // other values.
            if (videoModel.uploadTimeDifference != -1) {
                vholder.publishTimeTv.setText(videoModel.uploadTimeDifference);
            }
            // Tapping the publisher name opens that uploader's channel list, using the channel
            // identity from the model.
            vholder.publisherTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelVideoListActivity.intentTo(mContext, videoModel.uploader, videoModel.channelIdentity);
                }
            });
            vholder.mRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("video_model", videoModel);
                    // From Lollipop on, the thumbnail is shared under the name "video_pic" so the
                    // detail screen can animate it, and older devices start the activity without
                    // options.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(mContext,
                                vholder.picIv, "video_pic");
                        mContext.startActivity(intent, options.toBundle());
                    } else {
                        mContext.startActivity(intent);
                    }
                }
            });
            // Scale the thumbnail to screen width: 1280x720 for "max" images, 640x480 otherwise
            double height;
            // With a 1080-pixel-wide screen, a "max" URL gives b = 1280/1080 ≈ 1.185 and height =
            // 720/1.185 = 607.5, while other URLs give b ≈ 0.593 and height = 480/0.593 = 810.
            // This keeps a 16:9 or 4:3 shape at full width.
            if (videoModel.picUrl.contains("max")) {
                double b = 1280d / Utils.getScreenWidth(mContext);
                height = 720d / b;
            } else {
                double b = 640d / Utils.getScreenWidth(mContext);
                height = 480d / b;
            }

            // The int cast drops the fraction, so 607.5 becomes 607. The click listener reads this
            // same model only when tapped, so the intent extra carries these fitted sizes.
            videoModel.fitWidth = Utils.getScreenWidth(mContext);
            videoModel.fitHeight = (int)height;

            // Glide is bound to the application context, and the override sizes the decoded bitmap
            // to the computed slot. The placeholder shows until the image loads.
            Glide.with(mContext.getApplicationContext())
                    .load(videoModel.picUrl)
                    .crossFade()
                    .override(Utils.getScreenWidth(mContext), (int) height)
                    .placeholder(R.drawable.homevideo_default)
                    .into(vholder.picIv);
            Glide.with(mContext.getApplicationContext())
                    .load(videoModel.uploaderPicUrl)
                    .crossFade()
                    .into(vholder.iconIv);
        } else if (TYPE_ADMOB_NATIVE_0 == getItemViewType(position)) {
            NativeAppInstallAdModel mNativeAppInstallAdModel = (NativeAppInstallAdModel)mVideoList.get(position);
            NativeAppInstallAd ad = mNativeAppInstallAdModel.mNativeAd;
            VideoViewHolder vholder = (VideoViewHolder) holder;
            // The duration label is reused to mark the row as "AD", and the headline and body fill
            // the title and publisher fields.
            vholder.timesLongTv.setText("AD");
            vholder.titleTv.setText(ad.getHeadline());
            vholder.publisherTv.setText(ad.getBody());
            Glide.with(VisionApplication.getInstance())
                    .load(ad.getIcon())
                    .crossFade()
                    .into(vholder.iconIv);
            // Only the first ad image is shown, at a fixed 680x370 size. If the list is empty, no
            // image load is started for this bind.
            if (ad.getImages().size() > 0) {
                Glide.with(VisionApplication.getInstance())
                        .load(ad.getImages().get(0))
                        .crossFade()
                        .placeholder(R.drawable.homevideo_default)
                        .override(680, 370 )
                        .into(vholder.picIv);
            }

        } else if (TYPE_ADMOB_NATIVE_1 == getItemViewType(position)) {
            NativeContentAdModel mNativeContentAdModel = (NativeContentAdModel) mVideoList.get(position);
            NativeContentAd ad = mNativeContentAdModel.mNativeAd;
            VideoViewHolder vholder = (VideoViewHolder) holder;
            vholder.timesLongTv.setText("AD");
            vholder.titleTv.setText(ad.getHeadline());
            vholder.publisherTv.setText(ad.getBody());
            // Content ads supply a logo where install ads supply an icon, and it fills the same
            // icon slot.
            Glide.with(VisionApplication.getInstance())
                    .load(ad.getLogo())
                    .crossFade()
                    .into(vholder.iconIv);
            if (ad.getImages().size() > 0) {
                Glide.with(VisionApplication.getInstance())
                        .load(ad.getImages().get(0))
                        .crossFade()
                        .placeholder(R.drawable.homevideo_default)
                        .override(680, 370 )
                        .into(vholder.picIv);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Ads count as items, so the count matches the list size exactly.
        return mVideoList.size();
    }


}

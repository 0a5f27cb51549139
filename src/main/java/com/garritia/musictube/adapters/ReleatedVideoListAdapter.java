/*
 * Lists related videos below a description header in a RecyclerView. Adapter position 0 holds the
 * caller's description view, and every later position shows the list entry one index earlier.
 * getItemCount adds one for the header, and onBindViewHolder subtracts it again before reading the
 * list. Video rows are filled like the main feed's rows, with the same thumbnail fitting and a
 * detail-screen tap handler.
 */
package com.garritia.musictube.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garritia.musictube.R;
import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.ui.VideoDetailActivity;
import com.garritia.musictube.utils.Utils;
import com.garritia.musictube.views.VideoViewHolder;

import java.util.List;

public class ReleatedVideoListAdapter extends RecyclerView.Adapter{
    private final int TYPE_VIDEO = 1;
    /**
     * The header type is 0, which is the only value getItemViewType returns for position 0.
     */
    private final int DETAIL_DESCRIPTION_TYPE = 0;
    private List<VideoModel> mVideoList;
    private Activity mContext;
    /**
     * The header is a view supplied by the caller, not inflated here, and the adapter wraps that
     * one instance as its header holder.
     */
    private View mDescView;
    private ViewGroup mParent;

    public ReleatedVideoListAdapter(Activity context, List<VideoModel> videoList, View descView, ViewGroup parent) {
        this.mVideoList = videoList;
        this.mContext = context;
        this.mDescView = descView;
        this.mParent = parent;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so a list of five videos yields types 0, 1, 1, 1, 1, 1.
        return position == 0 ? DETAIL_DESCRIPTION_TYPE : TYPE_VIDEO;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == DETAIL_DESCRIPTION_TYPE) {
            // The caller's view is wrapped as it stands, so the header shows whatever state
            // descView holds.
            holder = new SimpleViewHolder(mDescView);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video, mParent, false);
            holder = new VideoViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row gets no binding here, and its contents stay under the caller's control.
        if (getItemViewType(position) == TYPE_VIDEO) {
            // Position 0 is the description header
            final int p = position - 1;
            final VideoViewHolder vholder = (VideoViewHolder) holder;
            // For example, adapter position 3 reads list index 2.
            final VideoModel videoModel = mVideoList.get(p);
            vholder.titleTv.setText(videoModel.title);
            vholder.publisherTv.setText(videoModel.uploader);
            vholder.viewsTv.setText(String.valueOf(videoModel.views));
            if (videoModel.views == 0) {
                vholder.mViewsLl.setVisibility(View.GONE);
            } else {
                vholder.mViewsLl.setVisibility(View.VISIBLE);
            }
            vholder.timesLongTv.setText(videoModel.timeLong);
            vholder.publishTimeTv.setText(videoModel.uploadTimeDifference);

            vholder.mRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("video_model", videoModel);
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
            // On a 1080-pixel screen, "max" thumbnails get height 720/(1280/1080) ≈ 607 and others
            // 480/(640/1080) = 810, after the int cast.
            if (videoModel.picUrl.contains("max")) {
                double b = 1280d / Utils.getScreenWidth(mContext);
                height = 720d / b;
            } else {
                double b = 640d / Utils.getScreenWidth(mContext);
                height = 480d / b;
            }
            videoModel.fitWidth = Utils.getScreenWidth(mContext);
            videoModel.fitHeight = (int) height;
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
        }
    }

    /**
     * A bare holder for the header view, since it needs no field lookups.
     */
    static class SimpleViewHolder extends RecyclerView.ViewHolder {

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // The count is one more than the list because of the header, so an empty list still shows
        // the description.
        return mVideoList.size() + 1;
    }


}

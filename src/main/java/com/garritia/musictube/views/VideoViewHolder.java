/*
 * Holds the text, image and layout views of one video list row as public fields, found in the
 * inflated row when the holder is built, so a RecyclerView adapter can set them on each bind
 * without searching the view tree again.
 */
package com.garritia.musictube.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.musictube.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public TextView titleTv, publisherTv, viewsTv, publishTimeTv;
    public LinearLayout approveLl, mViewsLl, mRootLl;
    public ImageView iconIv, picIv, approveIv;
    public TextView approveTv, timesLongTv;
    
    public VideoViewHolder(View itemView) {
        super(itemView);
        
        // Each cast must match the view type in the row layout; a mismatch throws
        // ClassCastException when the holder is created.
        titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        publisherTv = (TextView) itemView.findViewById(R.id.publister_tv);
        viewsTv = (TextView) itemView.findViewById(R.id.views_tv);
        publishTimeTv = (TextView) itemView.findViewById(R.id.publish_time_tv);
        approveLl = (LinearLayout) itemView.findViewById(R.id.approve_ll);
        iconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
        picIv = (ImageView) itemView.findViewById(R.id.pic_iv);
        approveTv = (TextView) itemView.findViewById(R.id.approve_tv);
        timesLongTv = (TextView) itemView.findViewById(R.id.times_long_tv);
        mRootLl = (LinearLayout) itemView.findViewById(R.id.root_ll);
        mViewsLl = (LinearLayout) itemView.findViewById(R.id.views_ll);
    }
}

/*
 * Holds the three views of one category-detail row, looked up once at construction so a
 * RecyclerView adapter can refill them on each bind.
 */
package com.garritia.musictube.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.musictube.R;

public class CategoryDetailViewHolder extends RecyclerView.ViewHolder {
    public ImageView mIconIv;
    public TextView mTitleTv;
    public TextView mTimesLongTv;
    
    public CategoryDetailViewHolder(View itemView) {
        super(itemView);
        
        // findViewById returns null when the row layout lacks that id.
        mIconIv = (ImageView) itemView.findViewById(R.id.pic_iv);
        mTitleTv = (TextView) itemView.findViewById(R.id.name_tv);
        mTimesLongTv = (TextView) itemView.findViewById(R.id.times_long_tv);
    }
    
}

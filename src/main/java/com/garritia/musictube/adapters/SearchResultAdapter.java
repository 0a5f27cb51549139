/*
 * Shows search results as rows of thumbnail, title and duration, with one view type backed by
 * CategoryDetailViewHolder. Each row reads its VideoModel by position, and tapping the thumbnail
 * passes that model to PlayerActivity.
 */
package com.garritia.musictube.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garritia.musictube.R;
import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.ui.PlayerActivity;
import com.garritia.musictube.views.CategoryDetailViewHolder;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {
    private List<VideoModel> mDataList;
    private Context mContext;

    public SearchResultAdapter(Context context, List<VideoModel> dataList) {
        mDataList = dataList;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so it is not attached until the RecyclerView adds
        // it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, null);
        RecyclerView.ViewHolder holder = new CategoryDetailViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryDetailViewHolder cHolder = (CategoryDetailViewHolder) holder;
        // The model is final so the click listener can hold on to the entry bound at this
        // position.
        final VideoModel cm = mDataList.get(position);
        cHolder.mTitleTv.setText(cm.title);
        // Results load through the application context, and the category placeholder shows until
        // each image arrives.
        Glide.with(mContext.getApplicationContext())
                .load(cm.picUrl)
                .crossFade()
                .placeholder(R.drawable.category_default)
                .into(cHolder.mIconIv);
        cHolder.mTimesLongTv.setText(cm.timeLong);

        // Only the thumbnail image responds to taps; the title and duration do not.
        cHolder.mIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerActivity.intentTo(mContext, cm);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list size, and an empty list shows no rows.
        return mDataList.size();
    }
}

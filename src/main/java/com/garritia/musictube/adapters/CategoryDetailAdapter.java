package com.garritia.musictube.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garritia.musictube.R;
import com.garritia.musictube.models.VideoModel;
import com.garritia.musictube.ui.PlayerActivity;
import com.garritia.musictube.views.CategoryDetailViewHolder;
import com.garritia.musictube.views.pulltozoomview.RecyclerViewHeaderAdapter;

import java.util.List;

public class CategoryDetailAdapter extends RecyclerViewHeaderAdapter<CategoryDetailViewHolder>{
    private Context mContext;
    public CategoryDetailAdapter(Context context,List<VideoModel> datas) {
        super(context);
        mDataList = datas;
        mContext = context;
    }

    private List<VideoModel> mDataList;
    @Override
    public CategoryDetailViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_detail, null);
        return new CategoryDetailViewHolder(view);
    }

    @Override
    public void onBindView(CategoryDetailViewHolder holder, int position) {
        final VideoModel cm = mDataList.get(position);
        final CategoryDetailViewHolder cHolder = holder;
        cHolder.mTitleTv.setText(cm.title);
        Glide.with(mContext.getApplicationContext()).load(cm.picUrl)
                .crossFade()
                .placeholder(R.drawable.category_default)
                .into(cHolder.mIconIv);
        cHolder.mTimesLongTv.setText(cm.timeLong);
        cHolder.mIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerActivity.intentTo(mContext,cm);
            }
        });
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }


}

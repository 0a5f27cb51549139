package com.garritia.musictube.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.garritia.musictube.R;
import com.garritia.musictube.db.FavoriteDb;
import com.garritia.musictube.models.FavoriteModel;
import com.garritia.musictube.ui.VideoDetailActivity;

import java.util.List;

public class FavoriteAdapter extends RecyclerSwipeAdapter<FavoriteAdapter.FavoriteViewHolder> {

    private List<FavoriteModel> mDataList;
    private Context mContext;


    public FavoriteAdapter(Context context, List<FavoriteModel> datas) {
        mContext = context;
        mDataList = datas;

    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, null);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder viewHolder, int position) {
        final FavoriteModel hm = mDataList.get(position);
        final FavoriteViewHolder hvh = viewHolder;
        hvh.mPublisherTv.setText(hm.uploader);
        hvh.mTitleTv.setText(hm.title);
        hvh.mTimeLongTv.setText(hm.timeLong);
        Glide.with(mContext.getApplicationContext()).load(hm.picUrl)
                .crossFade()
                .placeholder(R.drawable.homevideo_default)
                .into(hvh.mPicIv);

        hvh.mHistoryLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoDetailActivity.intentTo(mContext, hm);
            }
        });
        hvh.deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoriteDb db = new FavoriteDb(mContext);
                db.delete(hm.title);
                mDataList.remove(hm);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {

        private ImageView mPicIv;
        private TextView mTimeLongTv;
        private TextView mTitleTv;
        private TextView mPublisherTv;
        private LinearLayout mHistoryLl;
        private TextView deleteItem;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            mPicIv = (ImageView) itemView.findViewById(R.id.pic_iv);
            mTimeLongTv = (TextView) itemView.findViewById(R.id.times_long_tv);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
            mPublisherTv = (TextView) itemView.findViewById(R.id.publisher_tv);
            mHistoryLl = (LinearLayout) itemView.findViewById(R.id.history_ll);
            deleteItem = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}

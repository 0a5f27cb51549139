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
import com.garritia.musictube.db.HistoryDb;
import com.garritia.musictube.models.HistoryModel;
import com.garritia.musictube.ui.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerSwipeAdapter<HistoryAdapter.HistoryViewHolder> {

    private List<HistoryModel> mDataList = new ArrayList<>();
    private Context mContext;


    public HistoryAdapter(Context context, List<HistoryModel> datas) {
        mContext = context;
        mDataList = datas;

    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, null);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder viewHolder, int position) {
        final HistoryModel hm = mDataList.get(position);
        final HistoryViewHolder hvh = viewHolder;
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
                HistoryDb db = new HistoryDb(mContext);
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

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView mPicIv;
        private TextView mTimeLongTv;
        private TextView mTitleTv;
        private TextView mPublisherTv;
        private LinearLayout mHistoryLl;
        private TextView deleteItem;

        public HistoryViewHolder(View itemView) {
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

package com.garritia.musictube.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritia.musictube.R;
import com.garritia.musictube.models.CategoryModel;
import com.garritia.musictube.ui.CategoryVideoListActivity;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    private ArrayList<CategoryModel> mDataList;
    private  final int TYPE_CATEGORY = 0;
    private Context mContext;

    public CategoryAdapter(Context context, ArrayList<CategoryModel> datas) {
        mDataList = datas;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CATEGORY:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, null);
                return new CategoryViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(mDataList.isEmpty())return;
        int type = getItemViewType(position);
        switch (type){
            case TYPE_CATEGORY:
                final CategoryModel cm = mDataList.get(position);
                CategoryViewHolder cHolder = (CategoryViewHolder) holder;
                cHolder.mTitleTv.setText(cm.name);
                cHolder.mMainLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CategoryVideoListActivity.intentTo(mContext,cm.name,cm.identity);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private CardView mMainLl;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
            mMainLl = (CardView) itemView.findViewById(R.id.main_ll);
        }
    }
}

package com.garritia.musictube.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garritia.musictube.R;
import com.garritia.musictube.adapters.FavoriteAdapter;
import com.garritia.musictube.interfaces.AbsActivity;
import com.garritia.musictube.models.FavoriteModel;
import com.garritia.musictube.presenters.FavoritePresenter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AbsActivity<FavoritePresenter> {

    private Toolbar mToolbar;
    private RecyclerView mFavoriteRv;

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, FavoriteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_video_list);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.favorite);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFavoriteRv = (RecyclerView) findViewById(R.id.content_rv);
        mFavoriteRv.setLayoutManager(new LinearLayoutManager(this));
        mPresenter = new FavoritePresenter(this);
    }

    @Override
    public void onHandleMessage(Message msg, AbsActivity host) {

    }

    @Override
    protected void performDataLoaded() {
        List<FavoriteModel> dataList = mPresenter.getDataList();
        mFavoriteRv.setAdapter(new FavoriteAdapter(this, dataList == null ? new ArrayList<FavoriteModel>() : dataList));
    }

    @Override
    protected void performDataloadFaild() {

    }
}

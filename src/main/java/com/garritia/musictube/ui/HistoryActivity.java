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
import com.garritia.musictube.adapters.HistoryAdapter;
import com.garritia.musictube.interfaces.AbsActivity;
import com.garritia.musictube.models.HistoryModel;
import com.garritia.musictube.presenters.HistoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AbsActivity<HistoryPresenter> {

    private Toolbar mToolbar;
    private RecyclerView mHistoryRv;

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_video_list);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.history);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHistoryRv = (RecyclerView) findViewById(R.id.content_rv);
        mHistoryRv.setLayoutManager(new LinearLayoutManager(this));
        mPresenter = new HistoryPresenter(this);
    }

    @Override
    public void onHandleMessage(Message msg, AbsActivity host) {

    }

    @Override
    protected void performDataLoaded() {
        List<HistoryModel> dataList = mPresenter.getDataList();
        mHistoryRv.setAdapter(new HistoryAdapter(this, dataList == null ? new ArrayList<HistoryModel>() : dataList));
    }

    @Override
    protected void performDataloadFaild() {

    }
}

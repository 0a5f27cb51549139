/*
 * Lists the videos of one category in a vertical RecyclerView with a status footer. onCreate
 * builds the toolbar, list and footer, lets a CategoryVideoListPresenter set the title and fill
 * the list the adapter shares, and starts loading. The presenter reports through dataLoadComplete,
 * dataLoadFaild or dataEnd, which only post a message. MainHandler then runs the matching private
 * underscore method, but only while the activity still exists. intentTo starts the activity, and
 * getIntent builds the same intent for use elsewhere, such as inside a PendingIntent.
 */
package com.garritia.musictube.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.garritia.musictube.R;
import com.garritia.musictube.adapters.RecycleVideoListAdapter;
import com.garritia.musictube.presenters.CategoryVideoListPresenter;
import com.garritia.musictube.utils.RecyclerViewStateUtils;
import com.garritia.musictube.views.DividerItemDecoration;
import com.garritia.musictube.views.LoadingFooter;
import com.garritia.musictube.views.SpaceItemDecoration;

import java.lang.ref.WeakReference;

public class CategoryVideoListActivity extends Activity {
    /**
     * Codes 1048577 to 1048579; other classes use the same values, but each handler receives only
     * the messages sent through it.
     */
    private final static int MESSAGE_DATA_COMPLETE = 1 << 20 | 1;
    private final static int MESSAGE_DATA_FAILD = 1 << 20 | 2;
    private final static int MESSAGE_DATA_END = 1 << 20 | 3;
    private Toolbar mToolbar;
    private RecyclerView mVideoRv;
    private RecycleVideoListAdapter mCategoryDetailAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private CategoryVideoListPresenter mPresenter;
    private MainHandler mMainHandler;
    private HeaderAndFooterRecyclerViewAdapter mHFAdapter;


    public static class MainHandler extends Handler {
        /**
         * A WeakReference lets the activity be collected while messages wait; once it is gone,
         * each message is dropped.
         */
        private WeakReference<CategoryVideoListActivity> mHost;

        public MainHandler(CategoryVideoListActivity host) {
            mHost = new WeakReference<CategoryVideoListActivity>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mHost.get() != null) {
                switch (msg.what) {
                    case MESSAGE_DATA_COMPLETE:
                        mHost.get().dataLoadComplete_();
                        break;
                    case MESSAGE_DATA_FAILD:
                        mHost.get().dataLoadFaild_();
                        break;
                    case MESSAGE_DATA_END:
                        mHost.get().dataEnd_();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Both helpers put the name and identity under the same two extra keys; anything reading them
     * must use these exact strings.
     */
    public static void intentTo(Context context, String categoryName, String categoryIdentity) {
        Intent intent = new Intent(context, CategoryVideoListActivity.class);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("category_identity", categoryIdentity);
        context.startActivity(intent);
    }

    public static Intent getIntent(Context context, String categoryName, String categoryIdentity) {
        Intent intent = new Intent(context, CategoryVideoListActivity.class);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("category_identity", categoryIdentity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter and handler come first: the title is set and loadData is called further down,
        // and the presenter's callbacks post through mMainHandler.
        mPresenter = new CategoryVideoListPresenter(this);
        mMainHandler = new MainHandler(this);
        setContentView(R.layout.activity_category_video_list);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mPresenter.setTitle(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideoRv = (RecyclerView) findViewById(R.id.content_rv);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mVideoRv.setLayoutManager(mLinearLayoutManager);
        mVideoRv.addItemDecoration(new DividerItemDecoration(this, 0));
        mVideoRv.addItemDecoration(new SpaceItemDecoration(50));
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(OrientationHelper.VERTICAL);
        // The adapter shares the presenter's list and is given the cvl_ll container, which exists
        // only after setContentView above.
        mCategoryDetailAdapter = new RecycleVideoListAdapter(this, mPresenter.getDataList(), (ViewGroup) findViewById(R.id.cvl_ll));
        // Loading starts before the adapter is attached, but completion arrives as a queued
        // message and is handled after onCreate returns.
        mPresenter.loadData();
        mHFAdapter = new HeaderAndFooterRecyclerViewAdapter(mCategoryDetailAdapter);
        mVideoRv.setAdapter(mHFAdapter);
        RecyclerViewUtils.setFooterView(mVideoRv, new LoadingFooter(this));
        // The footer stays at Loading until the handler switches it to TheEnd or NetWorkError.
        RecyclerViewStateUtils.setFooterViewState(mVideoRv, LoadingFooter.State.Loading);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenHeight = displayMetrics.heightPixels;//屏幕高度
        int mScreenWidth = displayMetrics.widthPixels;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(mScreenWidth, (int) (mScreenHeight / 2.0f));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void dataEnd() {
        // Posting keeps the footer change on the handler's thread, whatever thread the presenter
        // calls from.
        mMainHandler.sendEmptyMessage(MESSAGE_DATA_END);
    }

    private void dataEnd_() {
        // Marks the footer TheEnd once the presenter reports there is nothing more to load.
        RecyclerViewStateUtils.setFooterViewState(mVideoRv, LoadingFooter.State.TheEnd);
    }

    public void dataLoadFaild() {
        mMainHandler.sendEmptyMessage(MESSAGE_DATA_FAILD);
    }

    private void dataLoadFaild_() {
        View footerView = RecyclerViewStateUtils.setFooterViewState(mVideoRv, LoadingFooter.State.NetWorkError);
        // Each failure sets a new reload listener; a click calls loadData again and returns the
        // footer to Loading.
        footerView.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadData();
                RecyclerViewStateUtils.setFooterViewState(mVideoRv, LoadingFooter.State.Loading);
            }
        });
    }

    private void dataLoadComplete_() {
        // Only redraws the rows from the shared list; the footer keeps its current state.
        mCategoryDetailAdapter.notifyDataSetChanged();
    }

    public void dataLoadComplete() {
        // Callback for the presenter; the refresh itself happens in dataLoadComplete_ when the
        // handler runs.
        mMainHandler.sendEmptyMessage(MESSAGE_DATA_COMPLETE);
    }
}

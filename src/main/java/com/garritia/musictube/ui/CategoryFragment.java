/*
 * Shows categories in a two-column grid with a footer that reports loading progress. A
 * CategoryPresenter fills the list the adapter shares and reports back through dataLoadComplete or
 * dataLoadFaild. Those two only post a message, and MainHandler then runs the underscore versions
 * that touch the views. The footer moves from Loading to Normal on success, or to NetWorkError
 * with a reload button that starts loading again.
 */
package com.garritia.musictube.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.HeaderSpanSizeLookup;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.garritia.musictube.R;
import com.garritia.musictube.adapters.CategoryAdapter;
import com.garritia.musictube.presenters.CategoryPresenter;
import com.garritia.musictube.utils.RecyclerViewStateUtils;
import com.garritia.musictube.views.LoadingFooter;

import java.lang.ref.SoftReference;

public class CategoryFragment extends Fragment {
    /**
     * Message codes 1048577 and 1048578, used only between the public callbacks and MainHandler.
     */
    private static final int MESSAGE_DATA_COMPLETE = 1 << 20 | 1;
    private static final int MESSAGE_DATA_FAILD = 1 << 20 | 2;
    private CategoryPresenter mPresenter;
    private MainHandler mMainHandler;
    private RecyclerView mCategoryRv;
    private CategoryAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private HeaderAndFooterRecyclerViewAdapter mHFAdapter;

    public CategoryFragment() {
    }

    /**
     * Holds the fragment through a SoftReference and drops any message once that reference has
     * been cleared, so a waiting message never reaches a collected fragment.
     */
    public static class MainHandler extends Handler {
        private SoftReference<CategoryFragment> mHost;

        public MainHandler(CategoryFragment host) {
            mHost = new SoftReference<CategoryFragment>(host);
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
                    default:
                        break;
                }
            }
        }
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Created before loadData because the presenter's callbacks post through this handler;
        // results arrive as queued messages, so they are handled only after onCreateView has
        // returned and the views below exist.
        mMainHandler = new MainHandler(this);
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        mPresenter = new CategoryPresenter(this);
        mPresenter.loadData();
        mCategoryRv = (RecyclerView) rootView.findViewById(R.id.content_rv);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mCategoryRv.setLayoutManager(mLayoutManager);
        // The adapter is given the presenter's own list, so notifyDataSetChanged shows whatever
        // the presenter has put into it.
        mAdapter = new CategoryAdapter(getActivity(), mPresenter.getDataList());
        mHFAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mCategoryRv.setAdapter(mHFAdapter);
        RecyclerViewUtils.setFooterView(mCategoryRv, new LoadingFooter(getActivity()));
        RecyclerViewStateUtils.setFooterViewState(mCategoryRv, LoadingFooter.State.Loading);
        // The span lookup is built on the wrapping header/footer adapter and the grid's span count
        // of 2.
        mLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mCategoryRv.getAdapter(), mLayoutManager.getSpanCount()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void dataLoadFaild_() {
        View footerView = RecyclerViewStateUtils.setFooterViewState(mCategoryRv, LoadingFooter.State.NetWorkError);
        // If no footer view comes back, no reload button is wired and nothing more happens.
        if (footerView != null) {
            Button btn = (Button) footerView.findViewById(R.id.reload_btn);
            // Each failure sets a new listener; a click calls loadData again and returns the
            // footer to Loading.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.loadData();
                    RecyclerViewStateUtils.setFooterViewState(mCategoryRv, LoadingFooter.State.Loading);
                }
            });
        }
    }

    /*This function could post to main thread add then I extract it
    * to new function in main thread*/
    public void dataLoadFaild() {
        // Only posts a message, so the presenter may call it from any thread; the view work runs
        // in dataLoadFaild_ on the handler's thread.
        mMainHandler.sendEmptyMessage(MESSAGE_DATA_FAILD);
    }

    public void dataLoadComplete_() {
        // Redraws the grid from the shared list, then marks the footer Normal.
        mAdapter.notifyDataSetChanged();
        RecyclerViewStateUtils.setFooterViewState(mCategoryRv, LoadingFooter.State.Normal);

    }

    public void dataLoadComplete() {
        mMainHandler.sendEmptyMessage(MESSAGE_DATA_COMPLETE);
    }
}

package com.garritia.musictube.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.garritia.musictube.R;
import com.garritia.musictube.adapters.RecycleVideoListAdapter;
import com.garritia.musictube.presenters.HotPresenter;
import com.garritia.musictube.utils.RecyclerOnScrollListener;
import com.garritia.musictube.utils.RecyclerViewStateUtils;
import com.garritia.musictube.views.DividerItemDecoration;
import com.garritia.musictube.views.LoadingFooter;
import com.garritia.musictube.views.SpaceItemDecoration;

import java.lang.ref.SoftReference;

public class HotFragment extends Fragment {

    private static final int MESSAGE_DATA_COMPLETE = 0x100001;
    private static final int MESSAGE_DATA_FAILD = 0x100002;
    private static final int MESSAGE_DATA_END = 0x100003;

    private RecycleVideoListAdapter mVideoListAdapter;
    private RecyclerView mVideoRv;
    private HotPresenter mPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private HeaderAndFooterRecyclerViewAdapter mHFAdapter;
    private MainHandler mMainHandler = new MainHandler(this);

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_hot, container, false);
        mPresenter = new HotPresenter(this);


        if(mPresenter.getDataList().isEmpty()) {
            mPresenter.loadData();
        }

        mVideoRv = (RecyclerView) rootView.findViewById(R.id.content_rv);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        mVideoRv.setLayoutManager(mLinearLayoutManager);

        mVideoRv.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
        mVideoRv.addItemDecoration(new SpaceItemDecoration(50));

        mVideoListAdapter = new RecycleVideoListAdapter(getActivity(), mPresenter.getDataList(), (ViewGroup) rootView);
        mHFAdapter = new HeaderAndFooterRecyclerViewAdapter(mVideoListAdapter);

        mVideoRv.setAdapter(mHFAdapter);

        RecyclerViewUtils.setFooterView(mVideoRv, new LoadingFooter(getActivity()));
        RecyclerViewStateUtils.setFooterViewState(mVideoRv, LoadingFooter.State.Loading);

        mVideoRv.setOnScrollListener(new RecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                mPresenter.loadData();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onEvent(getContext(), "HotFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static class MainHandler extends Handler {

        private SoftReference<HotFragment> mHost;

        public MainHandler(HotFragment host) {
            mHost = new SoftReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            if(mHost.get() != null) {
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

    public void dataEnd() {
        mMainHandler.sendEmptyMessage(MESSAGE_DATA_END);
    }

    private void dataEnd_() {
        RecyclerViewStateUtils.setFooterViewState(mVideoRv, LoadingFooter.State.TheEnd);
    }

    public void dataLoadFaild() {
        mMainHandler.sendEmptyMessage(MESSAGE_DATA_FAILD);
    }

    private void dataLoadFaild_() {
        View footerView = RecyclerViewStateUtils.setFooterViewState(mVideoRv, LoadingFooter.State.NetWorkError);
        if(footerView != null) {
            Button btn = (Button) footerView.findViewById(R.id.reload_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.loadData();
                    RecyclerViewStateUtils.setFooterViewState(mVideoRv, LoadingFooter.State.Loading);
                }
            });
        }
    }

    private void dataLoadComplete_() {
        mVideoListAdapter.notifyDataSetChanged();
    }

    public void dataLoadComplete() {
        mMainHandler.sendEmptyMessage(MESSAGE_DATA_COMPLETE);
    }
}

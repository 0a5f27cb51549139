package com.garritia.musictube.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garritia.musictube.R;

public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private View mLoadingView, mTheEndView, mNetworkErrorView;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_loading_footer, this);
        mLoadingView = findViewById(R.id.loading_view);
        mTheEndView = findViewById(R.id.end_view);
        mNetworkErrorView = findViewById(R.id.network_error_view);
        setState(State.Normal);
    }

    public void setState(State state) {
        mLoadingView.setVisibility(state == State.Loading ? VISIBLE : GONE);
        mTheEndView.setVisibility(state == State.TheEnd ? VISIBLE : GONE);
        mNetworkErrorView.setVisibility(state == State.NetWorkError ? VISIBLE : GONE);
    }
}

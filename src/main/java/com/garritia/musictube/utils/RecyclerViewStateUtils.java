package com.garritia.musictube.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.garritia.musictube.views.LoadingFooter;

public class RecyclerViewStateUtils {

    /**
     * 设置列表footer的状态，返回footer；列表没有footer时返回null
     */
    public static View setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return null;
        }
        View footerView = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterView();
        if (footerView instanceof LoadingFooter) {
            ((LoadingFooter) footerView).setState(state);
        }
        return footerView;
    }
}

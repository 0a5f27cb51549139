/*
 * Replacement for the unpublished com.cundong.recyclerview library (not served by any registry here):
 * written from MusicTube's calls. The footer spans a whole grid row.
 */
package com.cundong.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final HeaderAndFooterRecyclerViewAdapter mAdapter;
    private final int mSpanCount;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanCount) {
        mAdapter = adapter;
        mSpanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return mAdapter.isFooter(position) ? mSpanCount : 1;
    }
}

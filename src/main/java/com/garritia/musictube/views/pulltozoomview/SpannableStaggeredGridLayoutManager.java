/*
 * Extends RecyclerView.LayoutManager, implementing only the required generateDefaultLayoutParams,
 * which returns null.
 */
package com.garritia.musictube.views.pulltozoomview;

import android.support.v7.widget.RecyclerView;

public class SpannableStaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

}

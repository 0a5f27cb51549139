/*
 * Replacement for the unpublished com.cundong.recyclerview library (not served by any registry here):
 * written from MusicTube's calls.
 */
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {

    /** Sets the footer of a list whose adapter is a HeaderAndFooterRecyclerViewAdapter, replacing any earlier one. */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).setFooterView(view);
        }
    }
}

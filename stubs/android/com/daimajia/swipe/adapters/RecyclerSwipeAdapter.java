/*
 * Replacement for the AndroidSwipeLayout library (com.daimajia.swipe, not served by any registry here):
 * written from MusicTube's calls. A RecyclerView adapter that names each row's swipe layout.
 */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getSwipeLayoutResourceId(int position);
}

/*
 * Base adapter over a private list of photo Uris. setItems replaces the list's contents and
 * notifies the view, and getItem and getItemCount read the list. onBindViewHolder hands every bind
 * to the subclass's bindHolder, which can pass the position to getItem.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over photo Uris. Subclasses make the holders and bind them in bindHolder.
 */
public abstract class PhotoBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Uri> items = new ArrayList<>();

    public PhotoBaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Shows a copy of the given list, so later changes to it show only on the next call. */
    public void setItems(List<Uri> uris) {
        // Clearing and then adding replaces the items rather than appending. A null list throws
        // from addAll after the old items are already gone.
        items.clear();
        items.addAll(uris);
        notifyDataSetChanged();
    }

    public Uri getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..count-1.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public abstract void bindHolder(RecyclerView.ViewHolder holder, int position);
}

/*
 * Builds its label list once, in the constructor, from one string array and binds each label as a
 * text-only item. A tap calls selectSubOption on the activity with the item's position, so the
 * activity must implement PreviewListener and allow for the offset: in mode 1, position 0 is the
 * array's second entry.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;

import java.util.Arrays;

/**
 * The edit options. Mode 1 (mirror screen) lists filter, overlay and the six adjustments; mode 2
 * (filter screen) puts effect first. A tap passes the position to the activity.
 */
public class EditAdapter extends RecyclerView.Adapter {

    Activity activity;
    LayoutInflater inflater;
    String[] labels;

    public EditAdapter(Activity activity, int mode) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        String[] all = activity.getResources().getStringArray(R.array.mirror_edit_labels);
        // The array starts with the effect entry, which only mode 2 shows.
        labels = mode == 2 ? all : Arrays.copyOfRange(all, 1, all.length);
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(inflater.inflate(R.layout.item_mirror, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThumbHolder thumbHolder = (ThumbHolder) holder;
        // The thumbnail is hidden because these items show only a label.
        thumbHolder.thumb.setVisibility(View.GONE);
        thumbHolder.label.setText(labels[position]);
        // Each rebind replaces the listener, so a recycled view always reports the position it is
        // bound to now.
        thumbHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PreviewListener) activity).selectSubOption(position);
            }
        });
    }
}

/*
 * Shows ratio labels from a string array resource as text-only items and passes a tapped item's
 * index to the host's applyRatio. The array's order therefore has to match the indices that
 * applyRatio expects.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;

/**
 * The nine canvas ratios, in the index order of applyRatio. A tap passes the index to the
 * activity.
 */
public class RatioAdapter extends RecyclerView.Adapter {

    Activity activity;
    LayoutInflater inflater;
    String[] labels;

    public RatioAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Read once at construction, and the item count is this array's length.
        labels = activity.getResources().getStringArray(R.array.mirror_ratio_labels);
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
        // The shared item layout's image is hidden, leaving only the label.
        thumbHolder.thumb.setVisibility(View.GONE);
        thumbHolder.label.setText(labels[position]);
        // The host must implement SubTabListener. position is captured when the row is bound, and
        // each rebind sets a new listener.
        thumbHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SubTabListener) activity).applyRatio(position);
            }
        });
    }
}

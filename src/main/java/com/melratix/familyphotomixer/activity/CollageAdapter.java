/*
 * Binds the collage strip. Each row inflates the grid item layout and loads the item's thumbnail
 * from the assets through the shared ImageLoader. A tap starts ShapeCollageActivity with the
 * item's layout index as extra grid_item_no. The activity and list are held as given and read on
 * every bind and count, so a change to the list has to be announced to the adapter.
 */
package com.melratix.familyphotomixer.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.collagelib.ShapeCollageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The collage strip: a thumbnail per collage layout, loaded through the image loader as
 * GridActivity's are; a tap opens the collage screen with that layout.
 */
public class CollageAdapter extends RecyclerView.Adapter<CollageAdapter.ViewHolder> {
    private final Activity activity;
    private final List<CollageItem> items;

    public CollageAdapter(Activity activity, List<CollageItem> items) {
        this.activity = activity;
        this.items = items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.ivIcon);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.gridview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CollageItem item = items.get(position);
        ImageLoader.getInstance().displayImage("assets://" + item.thumbnailAsset, holder.imageView);
        // The listener is set anew on each bind, so a recycled row always opens the layout of the
        // item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShapeCollageActivity.class);
                // ShapeCollageActivity reads this key as the CollageLayout group to build, falling
                // back to group 0 when it is absent.
                intent.putExtra("grid_item_no", item.layoutIndex);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

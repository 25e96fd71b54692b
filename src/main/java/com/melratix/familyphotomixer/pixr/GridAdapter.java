/*
 * Adapts a FrameItem list to a GridView, one ImageView cell per item, and loads each image
 * asynchronously through Universal Image Loader. Only the list's size is used. Cell i shows asset
 * "<folder>/<i+1>.png", so the folder must hold files named 1.png to N.png.
 */
package com.melratix.familyphotomixer.pixr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melratix.familyphotomixer.R;

import java.io.File;
import java.util.List;

public class GridAdapter extends BaseAdapter {

    private Context context;

    private List<FrameItem> items;
    /**
     * 1 reads images from "college_frame", 2 from "shape_frame"; any other value requests no
     * image.
     */
    private int frameType;

    public GridAdapter(Context context, List<FrameItem> items,int frameType)
    {
        this.context = context;
        this.items = items;
        this.frameType= frameType;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view already carries its ViewHolder as a tag, so only new views are inflated
        // and searched for the ImageView.
        View v = view;
        final ViewHolder holder;
        if(v == null)
        {

            LayoutInflater li = LayoutInflater.from(context);
            v = li.inflate(R.layout.gridview_item, viewGroup, false);
            holder = new ViewHolder();
            holder.imageView = v.findViewById(R.id.ivIcon);

            v.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) v.getTag();
        }

        // Numbering is one-based: position 0 shows 1.png and position 4 shows 5.png.
        // FrameItem.fileName is not consulted.
        if(frameType==1) {
            ImageLoader.getInstance().displayImage("assets://college_frame" + File.separator + (i + 1) + ".png", holder.imageView);
        }else if(frameType==2){
            ImageLoader.getInstance().displayImage("assets://shape_frame" + File.separator + (i + 1) + ".png", holder.imageView);
        }

        return v;

    }
    private static class ViewHolder
    {
        ImageView imageView;
    }
}

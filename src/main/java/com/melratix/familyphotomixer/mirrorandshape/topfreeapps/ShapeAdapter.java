/*
 * Lists the shape thumbnails and, on a tap, swaps a new shape fragment into R.id.lay_fragment. The
 * adapter is also the BitmapListener that the activity feeds, and setBitmap forwards to whichever
 * fragment the last tap created, so a bitmap can only be handed on after a tap. The hosting
 * activity must implement MaskListener, because showShape casts it to that type. The static fields
 * always refer to the last adapter tapped.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;

/**
 * The 20 shapes. A tap stores the shape number in selectedShape, shows MirrorCollage1ShapeFragment
 * for an odd number and MirrorCollage2ShapeFragment for an even one, and tells the activity that
 * target now hands bitmaps to that fragment. target and instance stay null until the first tap.
 */
public class ShapeAdapter extends RecyclerView.Adapter implements BitmapListener {

    /**
     * Shape number as text, counted from one: position 0 gives "1" and position 19 gives "20".
     */
    public static String selectedShape;
    public static ShapeAdapter target;
    public static ShapeAdapter instance;

    Activity activity;
    LayoutInflater inflater;
    /**
     * Fragment made by the latest tap, seen as a BitmapListener. Each tap replaces it with a new
     * instance, so bitmaps always go to the fragment that is now on screen.
     */
    BitmapListener shownFragment;

    public ShapeAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    void showShape(int position) {
        selectedShape = String.valueOf(position + 1);
        // The parity of the one-based number picks the class. Position 4 is shape 5, which is odd,
        // so it gets MirrorCollage1ShapeFragment.
        android.app.Fragment fragment = (position + 1) % 2 == 1 ? new MirrorCollage1ShapeFragment() : new MirrorCollage2ShapeFragment();
        shownFragment = (BitmapListener) fragment;
        // replace drops whatever fragment held R.id.lay_fragment, and commit schedules the change
        // instead of running it at once.
        activity.getFragmentManager().beginTransaction().replace(R.id.lay_fragment, fragment).commit();
        target = this;
        instance = this;
        ((MaskListener) activity).onShapeSourceChanged(1);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        shownFragment.setBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so position/2+1 in onBindViewHolder runs from 1 to 10 and needs
        // drawables mirror_3d_1 to mirror_3d_10.
        return 20;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(inflater.inflate(R.layout.item_mirror, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThumbHolder thumbHolder = (ThumbHolder) holder;
        // The label is the string resource, a dash and the one-based number, so position 0 ends in
        // "-1".
        thumbHolder.label.setText(activity.getString(R.string.mirror_shape_label) + "-" + (position + 1));
        // Shapes 1 and 2 use the first 3D overlay, 3 and 4 the second, as the shape fragments do.
        thumbHolder.thumb.setImageResource(activity.getResources().getIdentifier("mirror_3d_" + (position / 2 + 1), "drawable", activity.getPackageName()));
        // position is final, so the listener keeps the index bound here. A recycled holder gets a
        // new listener on its next bind.
        thumbHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShape(position);
            }
        });
    }
}

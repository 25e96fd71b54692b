/*
 * Lists seven colour-matrix filters as thumbnails and, on a tap, renders the current source
 * through the tapped matrix. getSource picks the source by mode each time it is called.
 * applyFilter draws the source into a fresh ARGB_8888 bitmap. deliver passes the result to the
 * host activity as a BitmapListener and, in mode "2", to the static MirrorAdapter and ShapeAdapter
 * instances. LightSecondaryAdapter reuses getSource and deliver, so both vault lists share this
 * hand-off path.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

/**
 * The vault's colour filters. A tap draws the source through the chosen colour matrix and hands
 * the result on: mode "2" filters MainActivity.selectedBitmap for MirrorActivity and its mirror and
 * shape previews, mode "F" filters ImageFilterActivity.originalBitmap for ImageFilterActivity.
 */
public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * The colour matrices, in list order: grey, sepia, cool, warm, vivid, faded, negative.
     */
    public static float[][] matrices = {
            {0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {0.8f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.2f, 0, 20, 0, 0, 0, 1, 0},
            {1.2f, 0, 0, 0, 20, 0, 1, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            {1.5f, -0.25f, -0.25f, 0, 0, -0.25f, 1.5f, -0.25f, 0, 0, -0.25f, -0.25f, 1.5f, 0, 0, 0, 0, 0, 1, 0},
            {0.7f, 0, 0, 0, 60, 0, 0.7f, 0, 0, 60, 0, 0, 0.7f, 0, 60, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};
    /**
     * Host activity, which deliver casts to BitmapListener. A host without that interface throws
     * ClassCastException on the first tap.
     */
    Activity activity;
    LayoutInflater inflater;
    /**
     * Compared with equals, so it must not be null. Any value other than "2" selects
     * ImageFilterActivity.originalBitmap.
     */
    String mode;

    public FilterAdapter(Activity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * The picture the filters start from, read at each use so a commit is picked up.
     */
    static Bitmap getSource(String mode) {
        return mode.equals("2") ? MainActivity.selectedBitmap : ImageFilterActivity.originalBitmap;
    }

    @Override
    public int getItemCount() {
        // One list item per row of matrices. FilterEffect22 reads row 1, so reordering the rows
        // changes that effect too.
        return matrices.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(inflater.inflate(R.layout.item_mirror, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        ThumbHolder holder = (ThumbHolder) viewHolder;
        // Labels are 1-based: position 0 shows the filter string followed by "-1".
        holder.label.setText(activity.getString(R.string.filter) + "-" + (pos + 1));
        // The thumbnail is the source itself, shown through the filter's matrix.
        holder.thumb.setImageBitmap(getSource(mode));
        // A new ColorMatrixColorFilter is made on each bind. The ImageView applies it at draw
        // time, so the shared source bitmap is not changed by the preview.
        holder.thumb.setColorFilter(new ColorMatrixColorFilter(matrices[pos]));
        holder.thumb.setOnClickListener(clickListener);
        // The holder is stored as the tag so the one shared clickListener can find which row was
        // tapped.
        holder.thumb.setTag(holder);
    }

    /**
     * Returns a new bitmap: the source drawn through the matrix at pos.
     */
    public Bitmap applyFilter(Bitmap source, int pos) {
        // Same size as the source. ARGB_8888 keeps the alpha channel, which every matrix passes
        // through unchanged via its last row 0,0,0,1,0.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrices[pos]));
        // Drawing at 0,0 onto an empty bitmap of equal size sends every pixel through the matrix,
        // and the source bitmap is left as it was.
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ThumbHolder holder = (ThumbHolder) v.getTag();
            // Both the source and the position are read when the tap happens, not when the row was
            // bound. A recycled holder therefore reports the row it shows now and filters whatever
            // getSource returns at that moment.
            deliver(activity, mode, applyFilter(getSource(mode), holder.getAdapterPosition()));
        }
    };

    /**
     * Hands a vault result to the activity and, in mode "2", to the mirror and shape previews
     * that are set.
     */
    static void deliver(Activity activity, String mode, Bitmap result) {
        ((BitmapListener) activity).setBitmap(result);
        // Only mode "2" reaches the previews. Each static instance is null-checked, so a preview
        // whose adapter has not been made is skipped.
        if (mode.equals("2")) {
            if (MirrorAdapter.instance != null) MirrorAdapter.instance.setBitmap(result);
            if (ShapeAdapter.instance != null) ShapeAdapter.instance.setBitmap(result);
        }
    }
}

/*
 * Shows one photo as mirror collages in a top and a bottom view, each built by passing the photo
 * and its horizontal mirror to FontUtils.combine. onCreateView builds the images from
 * MainActivity.selectedBitmap and wires the views together. setBitmap later rebuilds them from a
 * new bitmap, so it needs onCreateView to have set the view fields first. Each view's zoom
 * listener hands that view to its partner's setZoom, so a gesture on either view reaches the
 * other.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

public class MirrorCollage14Fragment extends Fragment implements BitmapListener {
    TouchImageViewStateHoriz topView, bottomView;

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Here the top view gets the original first and the bottom view gets the mirror first,
        // while onCreateView gives both views the mirror-first order.
        Bitmap flipped = flip(bitmap, Orientation.HORIZONTAL);
        Bitmap topBitmap = FontUtils.combine(bitmap, flipped);
        Bitmap bottomBitmap = FontUtils.combine(flipped, bitmap);

        topView.setImageBitmap(topBitmap);
        bottomView.setImageBitmap(bottomBitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage14, container, false);
        topView = view.findViewById(R.id.topImage);
        bottomView = view.findViewById(R.id.bottomImage);

        // MainActivity.selectedBitmap must be non-null before the view is created, because flip
        // reads its width and height.
        Bitmap flipped = flip(MainActivity.selectedBitmap, Orientation.HORIZONTAL);
        Bitmap combined = FontUtils.combine(flipped, MainActivity.selectedBitmap);

        topView.setImageBitmap(combined);
        bottomView.setImageBitmap(combined);

        topView.setOnTouchImageViewListener(new TouchImageViewStateHoriz.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                bottomView.setZoom(topView);
            }
        });

        bottomView.setOnTouchImageViewListener(new TouchImageViewStateHoriz.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                topView.setZoom(bottomView);
            }
        });


        return view;
    }

    enum Orientation
    {
        HORIZONTAL, VERTICAL
    }

    public static Bitmap flip(Bitmap src, Orientation type) {
        Matrix matrix = new Matrix();
        if(type == Orientation.HORIZONTAL) {
            // A scale of -1 on x mirrors left to right: in a 100-pixel-wide bitmap, column 0 lands
            // at column 99.
            matrix.preScale(-1, 1);
        }
        else if(type == Orientation.VERTICAL) {
            matrix.preScale(1, -1);
        }

        Bitmap flipped = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return flipped;
    }
}

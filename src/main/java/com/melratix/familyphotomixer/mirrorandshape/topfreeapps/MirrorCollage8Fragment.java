/*
 * Builds a mirrored composite from one photo and shows it in two linked touch views. flip makes a
 * copy mirrored with a Matrix, FontUtils.combine merges that copy with the original, and the same
 * merged bitmap goes to both views in onCreateView and again in setBitmap. Zoom gestures on either
 * view are handed to the other.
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

public class MirrorCollage8Fragment extends Fragment implements BitmapListener {
    /**
     * Returns a new bitmap of the same size scaled by -1 on one axis; for example, a 200x100 image
     * stays 200x100 with its columns reversed for HORIZONTAL or its rows reversed for VERTICAL.
     * Filtering is on, and a null type leaves the matrix as identity.
     */
    public static Bitmap flip(Bitmap src, Direction type) {
        Matrix matrix = new Matrix();
        if (type == Direction.HORIZONTAL) {
            matrix.preScale(-1, 1);
        } else if (type == Direction.VERTICAL) {
            matrix.preScale(1, -1);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    TouchImageViewState topImage;
    TouchImageViewState bottomImage;

    enum Direction {
        HORIZONTAL, VERTICAL
    }

    /**
     * Must run after onCreateView assigns the views; the flipped copy and the merged bitmap are
     * rebuilt from the new bitmap on every call.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        bitmap = FontUtils.combine(flip(bitmap, Direction.HORIZONTAL),
                bitmap);
        topImage.setImageBitmap(bitmap);
        bottomImage.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage8, container, false);
        topImage = view.findViewById(R.id.topImage);
        bottomImage = view.findViewById(R.id.bottomImage);
        Bitmap bitmap = FontUtils.combine(flip(MainActivity.selectedBitmap, Direction.HORIZONTAL),
                MainActivity.selectedBitmap);
        topImage.setImageBitmap(bitmap);
        bottomImage.setImageBitmap(bitmap);

        topImage.setOnTouchImageViewListener(new TouchImageViewState.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                bottomImage.setZoom(topImage);

            }
        });
        bottomImage.setOnTouchImageViewListener(new TouchImageViewState.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                topImage.setZoom(bottomImage);

            }
        });

        return view;
    }

}

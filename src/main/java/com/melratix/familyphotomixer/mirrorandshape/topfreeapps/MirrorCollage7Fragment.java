/*
 * Shows the selected photo joined with its horizontal mirror, original first, in a top and a
 * bottom view with zoom forwarded between them. flip makes the mirror with a scaling matrix,
 * FontUtils.combine joins the original and the mirror, and the same result is given to both views.
 * setBitmap repeats the build for a new bitmap and only works after onCreateView has assigned the
 * view fields.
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

public class MirrorCollage7Fragment extends Fragment implements BitmapListener {
    TouchImageViewState topView, bottomView;

    @Override
    public void setBitmap(Bitmap bitmap) {
        // setBitmap uses the same original-first order as onCreateView, so a replacement photo is
        // laid out the same way as the first one.
        Bitmap combined = FontUtils.combine(bitmap, flip(bitmap, Orientation.HORIZONTAL));
        topView.setImageBitmap(combined);
        bottomView.setImageBitmap(combined);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage7, container, false);
        topView = view.findViewById(R.id.topImage);
        bottomView = view.findViewById(R.id.bottomImage);

        // flip reads the width and height of MainActivity.selectedBitmap, so it must be set before
        // this fragment's view is created.
        Bitmap combined = FontUtils.combine(MainActivity.selectedBitmap, flip(MainActivity.selectedBitmap, Orientation.HORIZONTAL));

        topView.setImageBitmap(combined);
        bottomView.setImageBitmap(combined);

        topView.setOnTouchImageViewListener(new TouchImageViewState.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                bottomView.setZoom(topView);
            }
        });

        bottomView.setOnTouchImageViewListener(new TouchImageViewState.OnZoomListener() {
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
            matrix.preScale(-1, 1);
        }
        else if(type == Orientation.VERTICAL) {
            // A scale of -1 on y moves the top row to the bottom: in a 50-pixel-tall bitmap, row 0
            // ends at row 49.
            matrix.preScale(1, -1);
        }

        Bitmap flipped = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return flipped;
    }
}

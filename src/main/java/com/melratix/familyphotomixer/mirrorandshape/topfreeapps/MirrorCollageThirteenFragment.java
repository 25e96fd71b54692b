/*
 * Builds one image from the selected bitmap and its left-right mirror with FontUtils.combine and
 * shows that single result in both TouchImageViewStateHoriz panes, whose zoom is linked both ways.
 * flip does the mirroring with a scaling Matrix, and setBitmap repeats the same combine step for
 * each new bitmap. setBitmap uses the panes assigned in onCreateView.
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

public class MirrorCollageThirteenFragment extends Fragment implements BitmapListener {

    TouchImageViewStateHoriz topImage, bottomImage;

    /**
     * Axis choice for flip.
     */
    enum FlipDirection{
        HORIZONTAL, VERTICAL
    }

    /**
     * Returns a bitmap of the source's size drawn through the matrix with filtering on; for
     * HORIZONTAL, a pixel in column 0 of a 100-pixel-wide source ends in column 99. A null
     * direction leaves the matrix at identity. src must not be null, since its size is read first.
     */
    public static Bitmap flip(Bitmap src, FlipDirection flipDirection)
    {
        Matrix matrix = new Matrix();
        if (flipDirection == FlipDirection.HORIZONTAL) {
            matrix.preScale(-1, 1);
        } else if (flipDirection == FlipDirection.VERTICAL) {
            matrix.preScale(1, -1);
        }
        return Bitmap.createBitmap(src,0,0,src.getWidth(), src.getHeight(),matrix,true);
    }

    @Override
    public void setBitmap(Bitmap input) {
        // The parameter is replaced by the combined bitmap, which both panes then share.
        input = FontUtils.combine(input, flip(input, FlipDirection.HORIZONTAL));
        topImage.setImageBitmap(input);
        bottomImage.setImageBitmap(input);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage13, container, false);
        topImage = view.findViewById(R.id.topImage);
        bottomImage = view.findViewById(R.id.bottomImage);

        Bitmap combined = FontUtils.combine(MainActivity.selectedBitmap, flip(MainActivity.selectedBitmap, FlipDirection.HORIZONTAL));
        topImage.setImageBitmap(combined);
        bottomImage.setImageBitmap(combined);

        topImage.setOnTouchImageViewListener(new TouchImageViewStateHoriz.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                bottomImage.setZoom(topImage);
            }
        });
        bottomImage.setOnTouchImageViewListener(new TouchImageViewStateHoriz.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                topImage.setZoom(bottomImage);
            }
        });

        return view;
    }
}

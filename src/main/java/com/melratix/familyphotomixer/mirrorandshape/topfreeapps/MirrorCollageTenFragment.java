/*
 * Places the same bitmap, unchanged, in two TouchImageViewStateHoriz panes and links their zoom: a
 * zoom on one calls FontUtils.reset and then copies its state onto the other. No rotation or flip
 * is applied in this class, and setBitmap needs the panes from onCreateView.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

public class MirrorCollageTenFragment extends Fragment implements BitmapListener {

    TouchImageViewStateHoriz topImage, bottomImage;

    @Override
    public void setBitmap(Bitmap input) {
        // Both panes receive the same Bitmap object.
        topImage.setImageBitmap(input);
        bottomImage.setImageBitmap(input);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage10, container, false);
        topImage = view.findViewById(R.id.topImage);
        bottomImage = view.findViewById(R.id.bottomImage);

        // The initial image is the static MainActivity.selectedBitmap, read when the view is
        // created.
        topImage.setImageBitmap(MainActivity.selectedBitmap);
        bottomImage.setImageBitmap(MainActivity.selectedBitmap);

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

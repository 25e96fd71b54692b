/*
 * Shows the selected bitmap side by side in two TouchImageViewState panes, with the right pane
 * turned about its vertical axis so it reads as a mirror image, and zoom copied both ways.
 * setBitmap relies on onCreateView having assigned both panes.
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

public class MirrorCollageOneFragment extends Fragment implements BitmapListener {

    TouchImageViewState leftImage, rightImage;

    @Override
    public void setBitmap(Bitmap input) {
        // Only the images change here; the right pane keeps its rotation, so the new bitmap is
        // mirrored there too.
        leftImage.setImageBitmap(input);
        rightImage.setImageBitmap(input);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage1, container, false);

        leftImage = view.findViewById(R.id.leftImage);
        rightImage = view.findViewById(R.id.rightImage);

        leftImage.setImageBitmap(MainActivity.selectedBitmap);
        rightImage.setImageBitmap(MainActivity.selectedBitmap);
        // Toggles rotationY: a pane at -180 goes back to 0, anything else goes to -180, so a fresh
        // pane at 0 becomes -180 and is flipped left to right.
        rightImage.setRotationY(rightImage.getRotationY() == -180f ? 0 : -180f);

        // Each pane's zoom is copied onto the other after a FontUtils.reset call, in both
        // directions.
        leftImage.setOnTouchImageViewListener(new TouchImageViewState.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                rightImage.setZoom(leftImage);
            }
        });

        rightImage.setOnTouchImageViewListener(new TouchImageViewState.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                leftImage.setZoom(rightImage);
            }
        });

        return view;
    }
}

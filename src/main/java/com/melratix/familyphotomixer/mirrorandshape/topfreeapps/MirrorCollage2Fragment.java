/*
 * Shows the selected photo in two views side by side, with the left view turned about its vertical
 * axis so that it reads as the mirror of the right one. Zoom gestures on either view are handed to
 * the other view through the listeners. setBitmap replaces both images, so onCreateView must have
 * set the view fields first.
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

public class MirrorCollage2Fragment extends Fragment implements BitmapListener {

    TouchImageViewState leftView, rightView;

    @Override
    public void setBitmap(Bitmap bitmap) {
        leftView.setImageBitmap(bitmap);
        rightView.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage2, container, false);
        leftView = view.findViewById(R.id.leftImage);
        rightView = view.findViewById(R.id.rightImage);

        leftView.setImageBitmap(MainActivity.selectedBitmap);
        rightView.setImageBitmap(MainActivity.selectedBitmap);

        // The ternary toggles rotationY. A view at the default 0 becomes -180, which shows it
        // flipped horizontally, while a layout that already sets -180 is turned back to 0.
        leftView.setRotationY(leftView.getRotationY() == -180 ? 0:-180);

        leftView.setOnTouchImageViewListener(new TouchImageViewState.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                rightView.setZoom(leftView);
            }
        });

        rightView.setOnTouchImageViewListener(new TouchImageViewState.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                leftView.setZoom(rightView);
            }
        });


        return view;
    }


}

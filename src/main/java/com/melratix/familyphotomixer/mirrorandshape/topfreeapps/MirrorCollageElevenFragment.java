/*
 * Shows the selected bitmap in two TouchImageViewState panes, the second holding the result of
 * FontUtils.rotate with 180, and keeps their zoom linked both ways. onCreateView fills the view
 * fields that setBitmap writes to, so setBitmap works only after the view has been created; before
 * that both fields are null. Later images arrive through setBitmap from whatever holds this
 * fragment as a BitmapListener.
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

/**
 * Top pane shows the bitmap, and the bottom pane a copy rotated 180 degrees. Zoom is
 * mirrored between them.
 */
public class MirrorCollageElevenFragment extends Fragment implements BitmapListener {

    TouchImageViewState topImage, bottomImage;

    @Override
    public void setBitmap(Bitmap input) {
        // The bottom pane gets a rotated copy, as in onCreateView.
        topImage.setImageBitmap(input);
        bottomImage.setImageBitmap(FontUtils.rotate(input, 180));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage11, container, false);
        topImage = view.findViewById(R.id.topImage);
        bottomImage = view.findViewById(R.id.bottomImage);

        // The first image is read from the static MainActivity.selectedBitmap when the view is
        // created.
        topImage.setImageBitmap(MainActivity.selectedBitmap);
        bottomImage.setImageBitmap(FontUtils.rotate(MainActivity.selectedBitmap, 180));

        // A zoom on either pane calls FontUtils.reset and then copies that pane's zoom onto the
        // other one.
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

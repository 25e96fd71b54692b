/*
 * Shows the selected bitmap in two TouchImageViewStateNine panes, the bottom one turned about its
 * vertical axis so it appears mirrored left to right, with zoom copied between them in both
 * directions after a FontUtils.reset call. setBitmap needs the panes that onCreateView assigns.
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

public class MirrorCollageTwelveFragment extends Fragment implements BitmapListener {

    TouchImageViewStateNine topImage, bottomImage;

    @Override
    public void setBitmap(Bitmap input) {
        // Replacing the images keeps the bottom pane's rotation, so a new bitmap is mirrored there
        // as well.
        topImage.setImageBitmap(input);
        bottomImage.setImageBitmap(input);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage12, container, false);
        topImage = view.findViewById(R.id.topImage);
        bottomImage = view.findViewById(R.id.bottomImage);

        topImage.setImageBitmap(MainActivity.selectedBitmap);
        bottomImage.setImageBitmap(MainActivity.selectedBitmap);
        // rotationY flips between 0 and -180; from the default 0 it becomes -180.
        bottomImage.setRotationY(bottomImage.getRotationY() == -180f ? 0 : -180f);

        topImage.setOnTouchImageViewListener(new TouchImageViewStateNine.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                bottomImage.setZoom(topImage);
            }
        });
        bottomImage.setOnTouchImageViewListener(new TouchImageViewStateNine.OnZoomListener() {
            @Override
            public void onZoom() {
                FontUtils.reset();
                topImage.setZoom(bottomImage);
            }
        });

        return view;
    }
}

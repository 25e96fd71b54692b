/*
 * Shows the same photo, unmirrored, in two TouchImageViewStateNine views whose zoom listeners
 * forward each gesture to the partner view, calling FontUtils.reset before each hand-off.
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

public class MirrorCollage9Fragment extends Fragment implements BitmapListener {

    TouchImageViewStateNine topImage;
    TouchImageViewStateNine bottomImage;

    /**
     * Depends on onCreateView having assigned both views; before that the fields are null.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        topImage.setImageBitmap(bitmap);
        bottomImage.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage9, container, false);
        topImage = view.findViewById(R.id.topImage);
        bottomImage = view.findViewById(R.id.bottomImage);
        topImage.setImageBitmap(MainActivity.selectedBitmap);
        bottomImage.setImageBitmap(MainActivity.selectedBitmap);

        // The listeners form a pair: touching either view calls setZoom on the other with the
        // touched view, so neither view ever feeds its own zoom back to itself.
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

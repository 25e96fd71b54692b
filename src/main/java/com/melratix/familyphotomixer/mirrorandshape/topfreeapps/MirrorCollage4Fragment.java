/*
 * Puts the selected photo, unchanged, into the top and bottom views of the mirror_collage4 layout
 * and keeps their zoom paired through the two listeners. onCreateView must run before setBitmap,
 * because setBitmap writes to the view fields that only onCreateView assigns. Calling setBitmap
 * later replaces both images with the new bitmap.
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

public class MirrorCollage4Fragment extends Fragment implements BitmapListener {

    TouchImageViewState topView, bottomView;

    @Override
    public void setBitmap(Bitmap bitmap) {
        topView.setImageBitmap(bitmap);
        bottomView.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage4, container, false);
        topView = view.findViewById(R.id.topImage);
        bottomView = view.findViewById(R.id.bottomImage);

        topView.setImageBitmap(MainActivity.selectedBitmap);
        bottomView.setImageBitmap(MainActivity.selectedBitmap);

        // The two listeners mirror each other: a zoom on the top view is forwarded to the bottom
        // view, and a zoom on the bottom view is forwarded to the top.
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


}

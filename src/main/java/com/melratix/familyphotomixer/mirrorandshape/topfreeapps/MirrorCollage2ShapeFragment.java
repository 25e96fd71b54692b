/*
 * Shows one photo twice in two touch views, with the left one mirrored by a Y-axis rotation, under
 * a shape overlay chosen from ShapeAdapter.selectedShape. onCreateView loads
 * MainActivity.selectedBitmap into both views and links their zoom listeners in both directions.
 * setBitmap later replaces the photo in both views.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

public class MirrorCollage2ShapeFragment extends Fragment implements BitmapListener {

    TouchImageViewState leftImage;
    TouchImageViewState rightImage;
    ImageView shapeImage;

    /**
     * Needs onCreateView to have run first, because both image fields are null until then.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        leftImage.setImageBitmap(bitmap);
        rightImage.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mirror_collage2_shape, container, false);
        leftImage = view.findViewById(R.id.leftImage);
        rightImage = view.findViewById(R.id.rightImage);
        shapeImage = view.findViewById(R.id.img_shape);
        leftImage.setImageBitmap(MainActivity.selectedBitmap);
        rightImage.setImageBitmap(MainActivity.selectedBitmap);
        // The left view is the mirrored one here: a fresh rotationY of 0 becomes -180, flipping
        // the left half horizontally, while an existing -180 would be reset to 0.
        leftImage.setRotationY(leftImage.getRotationY() == -180 ? 0 : -180);

        // The two listeners cross-link the views: zooming the left one calls
        // rightImage.setZoom(leftImage) and the reverse, each after FontUtils.reset.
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

        // Only even codes are matched: "2" gives mirror_3d_1, "4" gives mirror_3d_2, and so on up
        // to "20" for mirror_3d_10, so this fragment and MirrorCollage1ShapeFragment share the
        // same ten overlays. Unmatched codes keep the layout's image, and a null code throws.
        if (ShapeAdapter.selectedShape.equals("2")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_1);
        } else if (ShapeAdapter.selectedShape.equals("4")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_2);
        } else if (ShapeAdapter.selectedShape.equals("6")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_3);
        } else if (ShapeAdapter.selectedShape.equals("8")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_4);
        } else if (ShapeAdapter.selectedShape.equals("10")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_5);
        } else if (ShapeAdapter.selectedShape.equals("12")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_6);
        } else if (ShapeAdapter.selectedShape.equals("14")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_7);
        } else if (ShapeAdapter.selectedShape.equals("16")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_8);
        } else if (ShapeAdapter.selectedShape.equals("18")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_9);
        } else if (ShapeAdapter.selectedShape.equals("20")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_10);
        }
        return view;
    }

}

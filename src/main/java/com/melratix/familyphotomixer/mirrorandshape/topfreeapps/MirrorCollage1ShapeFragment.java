/*
 * Shows one photo twice in two side-by-side touch views, with the right one mirrored by a Y-axis
 * rotation, under a shape overlay picked from a static selection. onCreateView inflates the
 * layout, loads MainActivity.selectedBitmap into both views and cross-wires their zoom listeners
 * so a gesture on either side is passed to the other. setBitmap later swaps the photo in both
 * views.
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

public class MirrorCollage1ShapeFragment extends Fragment implements BitmapListener {

    TouchImageViewState leftImage;
    TouchImageViewState rightImage;

    ImageView shapeImage;

    /**
     * Replaces the photo in both halves; the view fields are only assigned in onCreateView, so
     * calling this before then throws a NullPointerException.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        leftImage.setImageBitmap(bitmap);
        rightImage.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mirror_collage1_shape, container, false);
        leftImage = view.findViewById(R.id.leftImage);
        rightImage = view.findViewById(R.id.rightImage);
        shapeImage = view.findViewById(R.id.img_shape);
        leftImage.setImageBitmap(MainActivity.selectedBitmap);
        rightImage.setImageBitmap(MainActivity.selectedBitmap);
        // On a freshly inflated view rotationY is 0, so this sets -180 and the right half shows
        // the photo flipped left to right; if the layout had already set -180, it would toggle
        // back to 0.
        rightImage.setRotationY(rightImage.getRotationY() == -180 ? 0 : -180);

        // Each listener hands the view that fired to its partner's setZoom, so both halves follow
        // the same gesture; FontUtils.reset runs before every hand-off.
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

        // Only odd codes are handled here: "1" maps to mirror_3d_1, "3" to mirror_3d_2, and so on
        // up to "19" for mirror_3d_10. Any other value leaves the overlay from the layout, and a
        // null selectedShape throws on equals.
        if (ShapeAdapter.selectedShape.equals("1")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_1);
        } else if (ShapeAdapter.selectedShape.equals("3")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_2);
        } else if (ShapeAdapter.selectedShape.equals("5")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_3);
        } else if (ShapeAdapter.selectedShape.equals("7")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_4);
        } else if (ShapeAdapter.selectedShape.equals("9")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_5);
        } else if (ShapeAdapter.selectedShape.equals("11")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_6);
        } else if (ShapeAdapter.selectedShape.equals("13")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_7);
        } else if (ShapeAdapter.selectedShape.equals("15")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_8);
        } else if (ShapeAdapter.selectedShape.equals("17")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_9);
        } else if (ShapeAdapter.selectedShape.equals("19")) {
            shapeImage.setImageResource(R.drawable.mirror_3d_10);
        }

        return view;
    }
}

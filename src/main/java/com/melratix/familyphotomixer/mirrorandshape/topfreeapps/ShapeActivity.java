/*
 * Sets up the shape editor around static views that other screens and adapters reach directly.
 * onCreate assigns them, puts originalBitmap into topView and wires five buttons. Filter and text
 * open other activities with a tag in the intent, and frame and sticker swap which of two grids is
 * shown. Save deselects stickers, snapshots mainFrame through its drawing cache, writes a PNG and
 * opens the share screen with the file's path. The static fields point at the views of the most
 * recently created ShapeActivity.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;

/**
 * Shape screen: the picked photo on a square canvas, with a frame over it, stickers and text on
 * it. The statics are shared with the screens and adapters that change the canvas.
 */
public class ShapeActivity extends Activity implements View.OnClickListener {
    /**
     * The photo being edited; ImageFilterActivity reads it and hands its result back here.
     */
    public static Bitmap originalBitmap;
    /**
     * Gets originalBitmap only in onCreate, so a later change to originalBitmap shows only if
     * something sets this view again.
     */
    public static ImageView topView;
    public static ImageView frameView;
    /**
     * The canvas holding topView, frameView and the stickers; it is what save captures.
     */
    public static FrameLayout mainFrame;
    RecyclerView frameRecycler, stickerRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape);
        mainFrame = findViewById(R.id.lay_main);
        topView = findViewById(R.id.image_shape);
        frameView = findViewById(R.id.image_upper);
        // The canvas is a square as wide as the screen.
        mainFrame.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        topView.setImageBitmap(originalBitmap);
        frameRecycler = findViewById(R.id.res_recyclerview_Frame);
        frameRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        // Both grids use five columns and the same mode "2".
        frameRecycler.setAdapter(new MirrorThumbAdapter(this, "2"));
        stickerRecycler = findViewById(R.id.res_recyclerview_sticker);
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        stickerRecycler.setAdapter(new StickerAdapter(this, "2"));
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_frame).setOnClickListener(this);
        findViewById(R.id.btn_sticker).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /**
     * Hides the sticker controls, captures the canvas, writes it and shows it on the share screen.
     */
    private void saveImage() {
        // Must run first, because the drawing cache is rendered from the views' current state.
        FontUtils.reset();
        mainFrame.setDrawingCacheEnabled(true);
        // createBitmap copies the cache, so turning the cache off on the next line does not affect
        // the captured bitmap.
        Bitmap bitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
        mainFrame.setDrawingCacheEnabled(false);
        Intent intent = new Intent(this, ShareImageActivity.class);
        // The saved file's path goes under "uri", and saveBitmap returns it even if the write
        // failed.
        intent.putExtra("uri", FontUtils.saveBitmap(this, bitmap));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                Intent filter = new Intent(this, ImageFilterActivity.class);
                filter.putExtra("img", "shap");
                startActivity(filter);
                break;
            case R.id.btn_frame:
                // The frame and sticker lists share the panel: one shows, the other hides.
                frameRecycler.setVisibility(View.VISIBLE);
                stickerRecycler.setVisibility(View.GONE);
                break;
            case R.id.btn_sticker:
                stickerRecycler.setVisibility(View.VISIBLE);
                frameRecycler.setVisibility(View.GONE);
                break;
            case R.id.btn_text:
                Intent text = new Intent(this, TextActivity.class);
                text.putExtra("val", "2");
                startActivity(text);
                break;
            case R.id.btn_save:
                saveImage();
                break;
        }
    }
}

/*
 * Runs the collage screen. It sizes a square container to the screen width and asks
 * ImagePickerActivity for as many photos as the layout has cells, or one in shape mode. On the
 * result it decodes them and draws either a grid collage or a shape-cut photo into one bitmap,
 * which is both shown and published in CollageState. The filter panel replaces that bitmap through
 * onApply, the sticker panel adds views over it in the container, and save captures the container
 * with those views for ShareActivity. Filter and save do nothing until setCollage has run.
 */
package com.melratix.familyphotomixer.collageandscrapbook.collagelib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.canvastext.SelectableView;
import com.melratix.familyphotomixer.collageandscrapbook.editor.state.EditSession;
import com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary.EffectFragment;
import com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary.FilterFragment;
import com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary.EffectParameter;
import com.melratix.familyphotomixer.collageandscrapbook.sticker.StickerManager;
import com.melratix.familyphotomixer.effects.PhotoEffect;
import com.melratix.familyphotomixer.example.photoeditor.viewImg.ShareActivity;
import com.melratix.familyphotomixer.mirrorandshape.topfreeapps.FontUtils;
import com.melratix.familyphotomixer.mirrorandshape.topfreeapps.ImagePickerActivity;
import com.melratix.familyphotomixer.shapes.CollageLayout;
import com.melratix.familyphotomixer.shapes.ShapeGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The collage screen. Extra "grid_item_no" is the CollageLayout group, or with "for_shape_name"
 * the PhotoEffect slot that cuts a single photo. The photos come from ImagePickerActivity; the
 * collage takes stickers (StickerManager) and an effect (FilterFragment) and is saved for
 * ShareActivity.
 */
public class ShapeCollageActivity extends FragmentActivity implements FilterFragment.ApplyListener {
    /**
     * The picker's request code; results with any other code are ignored.
     */
    private static final int PICK_PHOTOS = 1;
    private static final String FILTER_TAG = "collageFilterFragment";

    /**
     * The CollageLayout group in collage mode, or the PhotoEffect index in shape mode.
     */
    private int gridItemNo;
    private boolean forShape;
    /**
     * The side of the square collage in pixels, taken from the screen width.
     */
    private int size;
    /**
     * The collage as last set, without stickers; it stays null until photos are picked.
     */
    private Bitmap collageBitmap;
    private FrameLayout collageContainer;
    private ImageView collageImage;
    private StickerManager stickerManager = new StickerManager();
    /**
     * Created on first use and afterwards only shown and hidden, never removed, so its panel state
     * survives between openings.
     */
    private FilterFragment filterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_collage);
        gridItemNo = getIntent().getIntExtra("grid_item_no", 0);
        forShape = getIntent().getBooleanExtra("for_shape_name", false);
        // A square collage as wide as the screen.
        size = getResources().getDisplayMetrics().widthPixels;
        collageContainer = findViewById(R.id.collage_container);
        // The square is centred, so on a 1080 pixel wide screen the container is 1080 by 1080.
        collageContainer.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        collageImage = findViewById(R.id.collage_image);

        findViewById(R.id.collage_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerManager.showStickerFragment(ShapeCollageActivity.this, collageContainer,
                        R.id.collage_sticker_container);
            }
        });
        findViewById(R.id.collage_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterFragment();
            }
        });
        findViewById(R.id.collage_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        Intent picker = new Intent(this, ImagePickerActivity.class);
        // The picker's limit is 1 in shape mode and otherwise the cell count of the chosen group,
        // so a group with four cells allows four photos.
        picker.putExtra("max", forShape ? 1
                : new CollageLayout(size, size).getGroups().get(gridItemNo).getCells().size());
        // Picking starts at once, so the screen shows no collage until the picker returns.
        startActivityForResult(picker, PICK_PHOTOS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the share screen's edit: the collage is still here, editing goes on.
        EditSession.edited = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTOS) {
            return;
        }
        // A cancelled or empty pick closes the screen because there is nothing to lay out. The
        // photos are read from the picker's static list, not from data.
        if (resultCode != RESULT_OK || ImagePickerActivity.selectedUris == null
                || ImagePickerActivity.selectedUris.isEmpty()) {
            finish();
            return;
        }
        List<Bitmap> photos = new ArrayList<Bitmap>();
        for (Uri uri : ImagePickerActivity.selectedUris) {
            // An unreadable photo adds null, which drawInCell skips; its cell stays white and the
            // order of the other photos is kept.
            photos.add(decodePhoto(uri));
        }
        // Shape mode uses only the first photo.
        setCollage(forShape ? makeShape(photos.get(0)) : makeCollage(photos));
    }

    /**
     * Draws the photos, in order, into the cells of the chosen layout; the split cell goes last,
     * with a border. Cells without a photo stay white.
     */
    private Bitmap makeCollage(List<Bitmap> photos) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        // The layout is built at the collage's size so that the cell corners come in collage
        // pixels.
        ShapeGroup group = new CollageLayout(size, size).getGroups().get(gridItemNo);
        List<PointF[]> cells = group.getCells();
        // split is the index of the cell drawn last; a negative value means there is none.
        int split = group.getSplit();
        for (int i = 0; i < cells.size(); i++) {
            // Photo i goes to cell i. Cells beyond the photos get none, and photos beyond the
            // cells are never drawn.
            if (i != split && i < photos.size()) {
                drawInCell(canvas, photos.get(i), bounds(cells.get(i)));
            }
        }
        // Drawn after all the other cells so that it lies over any it overlaps, then framed in
        // white at PhotoEffect's stroke width; with split 2 and only two photos, that cell stays
        // white.
        if (split >= 0 && split < photos.size()) {
            RectF cell = bounds(cells.get(split));
            drawInCell(canvas, photos.get(split), cell);
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(PhotoEffect.strokeWidth);
            border.setColor(Color.WHITE);
            canvas.drawRect(cell, border);
        }
        return result;
    }

    /**
     * Draws the photo over the whole square and cuts it with the chosen PhotoEffect slot.
     */
    private Bitmap makeShape(Bitmap photo) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawInCell(canvas, photo, new RectF(0, 0, size, size));
        // selectedIndex is set before drawing, so the shared PhotoEffect state names this slot
        // afterwards as well.
        PhotoEffect.selectedIndex = gridItemNo;
        PhotoEffect.effects[PhotoEffect.selectedIndex].draw(canvas, 0, 0, size, size, false);
        return result;
    }

    /** The rectangle the four corners of a cell span. */
    private static RectF bounds(PointF[] corners) {
        // Starts at the first corner rather than at 0,0, so the origin is never pulled into the
        // bounds by union.
        RectF rect = new RectF(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (PointF p : corners) {
            rect.union(p.x, p.y);
        }
        return rect;
    }

    /** Fills the cell with the middle of the photo, keeping its aspect ratio. */
    private static void drawInCell(Canvas canvas, Bitmap photo, RectF cell) {
        if (photo == null) {
            return;
        }
        // The larger ratio makes the photo cover the cell and crops the overflow evenly. A 2000 by
        // 1000 photo in a 500 by 500 cell gives scale 0.5, so a 1000 by 1000 source square is
        // taken from left 500, top 0.
        float scale = Math.max(cell.width() / photo.getWidth(), cell.height() / photo.getHeight());
        float srcW = cell.width() / scale;
        float srcH = cell.height() / scale;
        int left = (int) ((photo.getWidth() - srcW) / 2);
        int top = (int) ((photo.getHeight() - srcH) / 2);
        // The casts drop fractions, so the source can be up to a pixel short; the filter paint
        // smooths the stretch.
        Rect src = new Rect(left, top, left + (int) srcW, top + (int) srcH);
        canvas.drawBitmap(photo, src, cell, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /** The photo at the Uri, sampled down to about the collage's size; null when unreadable. */
    private Bitmap decodePhoto(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without decoding pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size while the halved image would still be at least size on both
            // sides, so the decoded photo stays at or above the collage size. With size 1080, a
            // 4000 by 3000 photo stops at 2 and decodes to 2000 by 1500.
            while (options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setCollage(Bitmap bitmap) {
        collageBitmap = bitmap;
        // Every change, including an applied filter, goes to both the field and CollageState, so
        // both always hold the same bitmap.
        CollageState.current = bitmap;
        collageImage.setImageBitmap(bitmap);
    }

    private void showFilterFragment() {
        // There is nothing to filter before the photos are in.
        if (collageBitmap == null) {
            return;
        }
        if (filterFragment == null) {
            filterFragment = new FilterFragment();
            filterFragment.setListener(this);
            // commitNow adds the fragment synchronously instead of queueing the transaction.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.collage_filter_container, filterFragment, FILTER_TAG).commitNow();
        } else {
            // A later opening only shows the panel again; the call below gives it the current
            // collage.
            getSupportFragmentManager().beginTransaction().show(filterFragment).commit();
        }
        // Only once its views exist does the panel hand the picture on to its effect panel.
        filterFragment.setPreviewBitmap(collageBitmap, null);
    }

    private void hideFilterFragment() {
        // Called only from apply and cancel, which come from the panel, so filterFragment exists
        // here.
        getSupportFragmentManager().beginTransaction().hide(filterFragment).commit();
    }

    /** The effect panel's buttons call this (android:onClick); FilterFragment handles them. */
    public void myClickHandler(View view) {
        // Taps that arrive before the panel exists are dropped.
        if (filterFragment != null) {
            filterFragment.myClickHandler(view);
        }
    }

    @Override
    public void onApply(Bitmap resultBitmap, EffectParameter parameter) {
        // resultBitmap is the panel's scaled preview: the applied values are run on the collage
        // itself.
        setCollage(EffectFragment.applyParameter(getResources(), collageBitmap, parameter));
        // The panel is hidden after the new collage is set, so its next opening starts from the
        // filtered collage.
        hideFilterFragment();
    }

    @Override
    public void onCancel() {
        hideFilterFragment();
    }

    /** Captures the collage with its stickers (controls hidden), saves it and opens ShareActivity. */
    private void save() {
        if (collageBitmap == null) {
            return;
        }
        // Stickers are unselected first so that their frames and controls stay out of the capture.
        for (int i = 0; i < collageContainer.getChildCount(); i++) {
            View child = collageContainer.getChildAt(i);
            if (child instanceof SelectableView) {
                child.setSelected(false);
            }
        }
        // The capture has the container's laid-out size and holds the collage image and every
        // sticker view on it.
        Bitmap capture = Bitmap.createBitmap(collageContainer.getWidth(), collageContainer.getHeight(),
                Bitmap.Config.ARGB_8888);
        // draw runs now, after the unselecting, so each onDraw already sees its view unselected.
        collageContainer.draw(new Canvas(capture));
        Intent intent = new Intent(this, ShareActivity.class);
        // The path that FontUtils.saveBitmap returns goes to ShareActivity as imagePath.
        intent.putExtra("imagePath", FontUtils.saveBitmap(this, capture));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An open sticker panel closes first.
        if (stickerManager.hideStickerFragment()) {
            return;
        }
        super.onBackPressed();
    }
}

/*
 * Keeps one EffectParameter holding brightness, contrast and saturation plus the texture, overlay
 * and border indices. Every change recomputes a preview from the cached scaled picture through
 * applyParameter and hands it to the listener. Opening a sub-panel snapshots the parameter so that
 * cancel can restore it. The views exist only after onCreateView, so methods that touch them
 * either check for them or run from their buttons. applyParameter is static so the host can rerun
 * the same parameter on the full-size picture.
 */
package com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.melratix.familyphotomixer.R;

/**
 * The effect panel inside FilterFragment: brightness, contrast and saturation bars and the
 * texture, overlay and border lists of EffectResources. Each change is computed on the
 * ScaledBitmapCache preview of the picture and reported through BitmapReadyListener. Its buttons
 * call myClickHandler in the layout; the host activity hands them to FilterFragment, which passes
 * their ids on here.
 */
public class EffectFragment extends Fragment {

    /** The cache key of the preview; ScaledBitmapCache always makes it 40% of the picture. */
    static final int PREVIEW_RATIO = 2;

    /**
     * Receives every recomputed preview.
     */
    public interface BitmapReadyListener {
        void onBitmapReady(Bitmap bitmap);
    }

    /** The values applied to the picture shown. */
    EffectParameter parameter = new EffectParameter();
    /** The values as they stood when a sub-panel opened; its cancel returns to them. */
    EffectParameter panelStart;
    /** True when FilterFragment made this panel, false when it found it again. */
    boolean firstTry;
    BitmapReadyListener bitmapReadyListener;
    FilterFragment.EffectCallback effectCallback;
    /**
     * The picture effects apply to. While it is null, before it is set or after cleanUp,
     * applyChanges and the auto brightness do nothing.
     */
    Bitmap sourceBitmap;
    /**
     * Keeps the scaled preview of sourceBitmap so that repeated changes do not rescale it.
     */
    ScaledBitmapCache cache = new ScaledBitmapCache();
    View subPanel;
    View adjustPanel;
    View listScroll;
    View mainBar;
    LinearLayout list;
    SeekBar brightnessBar;
    SeekBar contrastBar;
    SeekBar saturationBar;
    /** The main bar button whose sub-panel is open. */
    int panelId;

    public void setFirstTry(boolean firstTry) {
        this.firstTry = firstTry;
    }

    public void setBitmapReadyListener(BitmapReadyListener listener) {
        this.bitmapReadyListener = listener;
    }

    public void setEffectCallback(FilterFragment.EffectCallback callback) {
        this.effectCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effect, container, false);
        subPanel = view.findViewById(R.id.effect_sub_panel);
        adjustPanel = view.findViewById(R.id.effect_adjust_panel);
        listScroll = view.findViewById(R.id.effect_list_scroll);
        mainBar = view.findViewById(R.id.effect_main_bar);
        list = view.findViewById(R.id.effect_list);
        brightnessBar = view.findViewById(R.id.seekbar_brightness);
        contrastBar = view.findViewById(R.id.seekbar_contrast);
        saturationBar = view.findViewById(R.id.seekbar_saturation);
        BarListener barListener = new BarListener();
        brightnessBar.setOnSeekBarChangeListener(barListener);
        contrastBar.setOnSeekBarChangeListener(barListener);
        saturationBar.setOnSeekBarChangeListener(barListener);
        // The bars take the parameter's values, which may have been set before the views existed.
        showParameter();
        return view;
    }

    /** A new picture with a fresh parameter. */
    public void setPreviewBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        // A fresh parameter drops every earlier change, and no preview is reported, so the host
        // shows the new picture as it is.
        this.parameter = new EffectParameter();
        showParameter();
    }

    /** A new picture under the same parameter. */
    public void setEffectPreviewBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        // Only a changed parameter needs a recomputed preview for the new picture.
        if (parameter.isChanged()) {
            applyChanges();
        }
    }

    /** Takes the values (and id) of the given parameter; the given object is not changed later. */
    public void setParameter(EffectParameter parameter) {
        this.parameter.set(parameter);
        showParameter();
        if (parameter.isChanged()) {
            applyChanges();
        }
    }

    public boolean checkChanges() {
        return parameter.isChanged();
    }

    /** Resets the parameter and lets go of the picture and its preview. */
    public void cleanUp() {
        // The fields are cleared before closePanel; subPanel is null when the views were never
        // made, and closing is then skipped.
        parameter.reset();
        showParameter();
        cache.clear();
        sourceBitmap = null;
        if (subPanel != null) {
            closePanel();
        }
    }

    public void myClickHandler(int id) {
        if (id == R.id.button_effect_adjust || id == R.id.button_effect_texture
                || id == R.id.button_effect_overlay || id == R.id.button_effect_border) {
            // The four main bar buttons each open their own sub-panel.
            openPanel(id);
        } else if (id == R.id.button_lib_ok) {
            // OK keeps the values as they are, since the preview already shows them.
            closePanel();
        } else if (id == R.id.button_lib_cancel) {
            // Cancel copies back the snapshot that openPanel took, then redraws the bars and the
            // preview.
            parameter.set(panelStart);
            closePanel();
            showParameter();
            applyChanges();
        } else if (id == R.id.button_filter_reset) {
            // Reset drops every value and layer and recomputes the preview from the plain picture.
            parameter.reset();
            showParameter();
            applyChanges();
        } else if (id == R.id.button_auto_set_parameters) {
            autoSetParameters();
            showParameter();
            applyChanges();
        }
    }

    void openPanel(int id) {
        // A copy, so changes made while the panel is open do not alter the snapshot.
        panelStart = new EffectParameter(parameter);
        panelId = id;
        // The adjust button shows the three bars; the other three show a thumbnail list instead.
        boolean adjust = id == R.id.button_effect_adjust;
        adjustPanel.setVisibility(adjust ? View.VISIBLE : View.GONE);
        listScroll.setVisibility(adjust ? View.GONE : View.VISIBLE);
        if (!adjust) {
            showList();
        }
        subPanel.setVisibility(View.VISIBLE);
        mainBar.setVisibility(View.GONE);
    }

    void closePanel() {
        subPanel.setVisibility(View.GONE);
        mainBar.setVisibility(View.VISIBLE);
    }

    /** Fills the list with the thumbnails of the open panel, the chosen one marked. */
    void showList() {
        // Border is the default choice, taken for any panel id other than texture and overlay.
        int[] thumbIds = EffectResources.borderThumbIds;
        int selected = parameter.borderIndex;
        if (panelId == R.id.button_effect_texture) {
            thumbIds = EffectResources.textureThumbIds;
            selected = parameter.textureIndex;
        } else if (panelId == R.id.button_effect_overlay) {
            thumbIds = EffectResources.overlayThumbIds;
            selected = parameter.overlayIndex;
        }
        // The list is rebuilt from scratch, so after a tap the marking moves to the new choice.
        list.removeAllViews();
        // Tiles are 64 dp with a sixteenth as padding, so on a density of 2 they are 128 pixels
        // with 8 pixels of padding.
        int size = Math.round(64 * getResources().getDisplayMetrics().density);
        ThumbClickListener clickListener = new ThumbClickListener();
        for (int i = 0; i < thumbIds.length; i++) {
            ImageView thumb = new ImageView(getActivity());
            thumb.setImageResource(thumbIds[i]);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setPadding(size / 16, size / 16, size / 16, size / 16);
            thumb.setBackgroundColor(i == selected
                    ? getResources().getColor(R.color.effect_thumb_selected) : Color.TRANSPARENT);
            // The tag carries the index that ThumbClickListener reads back.
            thumb.setTag(i);
            thumb.setOnClickListener(clickListener);
            list.addView(thumb, new LinearLayout.LayoutParams(size, size));
        }
    }

    void showParameter() {
        // The bars are null before onCreateView; they pick up the values when the views are made.
        if (brightnessBar != null) {
            // Shifts by 100, so a value of -100 maps to progress 0 and a value of zero to progress
            // 100.
            brightnessBar.setProgress(parameter.brightness + 100);
            contrastBar.setProgress(parameter.contrast + 100);
            saturationBar.setProgress(parameter.saturation + 100);
        }
    }

    /**
     * Brightness brings the mean light of the preview to the middle; contrast and saturation get a
     * mild lift.
     */
    void autoSetParameters() {
        // Contrast and saturation are set even without a picture; brightness then keeps its value.
        parameter.contrast = 15;
        parameter.saturation = 15;
        if (sourceBitmap == null) {
            return;
        }
        Bitmap preview = cache.getScaledBitmap(sourceBitmap, PREVIEW_RATIO);
        int[] pixels = new int[preview.getWidth() * preview.getHeight()];
        preview.getPixels(pixels, 0, preview.getWidth(), 0, 0, preview.getWidth(), preview.getHeight());
        long light = 0;
        for (int pixel : pixels) {
            // Integer luma with weights of 299, 587 and 114 per thousand gives 0 to 255 per pixel,
            // and the long sum keeps large previews from overflowing.
            light += (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        }
        int mean = (int) (light / pixels.length);
        // A mean of 128 needs no change; a mean of 64 gives (128-64)*200/255 = 50; a mean of 0
        // gives 100 and a mean of 255 gives -99.
        parameter.brightness = Math.max(-100, Math.min(100, (128 - mean) * 200 / 255));
    }

    /** Computes the parameter on the preview and reports the result. */
    void applyChanges() {
        if (sourceBitmap == null) {
            return;
        }
        // Always computed from the scaled preview, never from the full picture, so each bar move
        // stays cheap.
        Bitmap result = applyParameter(getResources(), cache.getScaledBitmap(sourceBitmap, PREVIEW_RATIO), parameter);
        if (bitmapReadyListener != null) {
            bitmapReadyListener.onBitmapReady(result);
        }
    }

    /**
     * A new bitmap: the colour values of the parameter, then its texture, overlay (blended by its
     * type) and border. The host may run an applied parameter on the full-size picture with it.
     */
    public static Bitmap applyParameter(Resources resources, Bitmap preview, EffectParameter parameter) {
        // The result has the size of the bitmap given, so the same parameter works on the preview
        // and on the full picture.
        Bitmap result = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Contrast 0 gives a factor of 1, and contrast 50 gives 1.5.
        float contrast = 1f + parameter.contrast / 100f;
        // The offset keeps mid grey fixed under contrast and adds brightness: contrast 50 with
        // brightness 100 gives 128*(1-1.5) + 127.5 = 63.5.
        float offset = 128f * (1f - contrast) + parameter.brightness * 255f / 200f;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(1f + parameter.saturation / 100f);
        // postConcat applies the contrast and brightness step after the saturation step.
        colorMatrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(preview, 0, 0, paint);
        // Index 0 draws no layer, in each of the three lists.
        if (parameter.textureIndex > 0) {
            drawLayer(resources, canvas, EffectResources.textureIds[parameter.textureIndex], PorterDuff.Mode.OVERLAY);
        }
        if (parameter.overlayIndex > 0) {
            // The overlay's type picks the blend: screen for the second type, darken for the
            // third, and overlay for any other.
            int type = EffectResources.overlayTypes[parameter.overlayIndex];
            drawLayer(resources, canvas, EffectResources.overlayIds[parameter.overlayIndex],
                    type == EffectResources.TYPE_SECOND ? PorterDuff.Mode.SCREEN
                            : type == EffectResources.TYPE_THIRD ? PorterDuff.Mode.DARKEN : PorterDuff.Mode.OVERLAY);
        }
        if (parameter.borderIndex > 0) {
            // Borders draw normally over the picture, showing it through their own transparency.
            drawLayer(resources, canvas, EffectResources.borderIds[parameter.borderIndex], PorterDuff.Mode.SRC_OVER);
        }
        return result;
    }

    /** Draws the picture of the resource stretched over the whole canvas with the given blend. */
    static void drawLayer(Resources resources, Canvas canvas, int resourceId, PorterDuff.Mode mode) {
        // Decoded afresh on every call and recycled after drawing, so no layer bitmap is kept
        // between previews.
        Bitmap layer = BitmapFactory.decodeResource(resources, resourceId);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(mode));
        // A null source rectangle takes the whole layer and stretches it to the canvas without
        // keeping its aspect ratio.
        canvas.drawBitmap(layer, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        layer.recycle();
    }

    /** A bar moved by the user sets its value, from -100 to 100. */
    class BarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Changes made by showParameter are ignored, so setting the bars from code never
            // triggers a recompute.
            if (!fromUser) {
                return;
            }
            if (bar == brightnessBar) {
                parameter.brightness = progress - 100;
            } else if (bar == contrastBar) {
                parameter.contrast = progress - 100;
            } else {
                parameter.saturation = progress - 100;
            }
            applyChanges();
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
        }
    }

    /** A tapped thumbnail becomes the texture, overlay or border of the open panel. */
    class ThumbClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Reads the index that showList stored in the tag.
            int index = (Integer) view.getTag();
            if (panelId == R.id.button_effect_texture) {
                parameter.textureIndex = index;
            } else if (panelId == R.id.button_effect_overlay) {
                parameter.overlayIndex = index;
            } else {
                parameter.borderIndex = index;
            }
            // The list is rebuilt to move the marking to the new choice.
            showList();
            applyChanges();
        }
    }
}

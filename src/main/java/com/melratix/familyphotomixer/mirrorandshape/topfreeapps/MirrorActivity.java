/*
 * Runs a photo editing screen built around a square canvas, with option lists and seek bars that
 * preview filtered versions of the picture held in MainActivity.selectedBitmap. Releasing a seek
 * bar renders a GPUImage filter over that committed bitmap into the static previewBitmap and
 * pushes it to previewUpdater and, once set, shapeUpdater. The okay buttons copy previewBitmap
 * back into MainActivity.selectedBitmap, and the cancel buttons push the committed bitmap back out
 * to the previews. Tab clicks go through highlightTab, which pairs tabViews and upTabViews by
 * index, and the back key closes the first open upper panel before leaving. onCreate builds the
 * MirrorAdapter before calling initViews, which copies MirrorAdapter.target into previewUpdater at
 * that moment.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.InflateException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class MirrorActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, SubTabListener, PreviewListener, MaskListener, BitmapListener {
    /**
     * Latest filtered result, shared statically; it starts as the committed picture in onCreate,
     * is replaced on each seek-bar release, and is what the okay buttons commit into
     * MainActivity.selectedBitmap.
     */
    public static Bitmap previewBitmap;
    /**
     * Copied once from MirrorAdapter.target in initViews and called directly on every seek-bar
     * release and cancel, so it must be non-null before the first seek bar is released.
     */
    public static BitmapListener previewUpdater;
    /**
     * Stays null until onShapeSourceChanged receives mask type 1; every caller wraps its use in a
     * NullPointerException catch so an unset shape preview is skipped.
     */
    public static BitmapListener shapeUpdater;
    /**
     * The canvas: initViews makes it screen-width square, applyRatio and the shape tab replace its
     * layout params, and saveImage snapshots it.
     */
    public static RelativeLayout mainLayout;
    public static FrameLayout touchLayout;
    /**
     * Overlay image shown by the frame tab; it is reset to a transparent drawable there whenever
     * frameMode is not 1.
     */
    public static ImageView upperImage;
    public static ProgressBar progressBar;
    /**
     * Both light adapters are built once in initViews and swapped into lightRecycler by
     * setLightAdapter, so switching sub-options reuses the same instances.
     */
    FilterAdapter lightAdapter;
    LightSecondaryAdapter altLightAdapter;
    /**
     * Screen size in pixels from the default display, read once in initViews; applyRatio and the
     * shape tab derive every canvas size from these two values.
     */
    int screenHeight;
    int screenWidth;
    /**
     * Container for the six seek bars; showSeekView opens it, and the okay, cancel and most tab
     * clicks close it.
     */
    LinearLayout seekPanel;
    /**
     * Read only by the frame tab: any value other than 1 clears the overlay before it is shown.
     */
    int frameMode = 0;
    /**
     * One value shared by all six seek bars: it holds whatever the last onProgressChanged
     * reported, and onStopTrackingTouch reads it for whichever bar was released.
     */
    int progress = 0;
    /**
     * Holds lightRecycler; selectSubOption opens it for options 0 and 1, and most tab clicks hide
     * it.
     */
    LinearLayout vaultLayout;
    private SeekBar contrastSeek, saturationSeek, warmthSeek, tintSeek;
    private RecyclerView lightRecycler;
    private RecyclerView effectRecycler;
    private RecyclerView shapeRecycler;
    private RecyclerView ratioRecycler;
    private RecyclerView frameRecycler;
    private RecyclerView mirrorRecycler;
    private RecyclerView stickerRecycler;
    private RecyclerView editRecycler;
    private SeekBar brightnessSeek;
    private SeekBar blurSeek;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Cleared by the shape tab and set again by the mirror tab; while false the ratio tab shows a
     * toast instead of opening.
     */
    private boolean ratioAllowed = true;
    /**
     * Parallel to tabViews: index j in both arrays is the same tab, which highlightTab and
     * onBackPressed rely on; both are filled in initViews.
     */
    private View[] upTabViews = new View[8];
    private View[] tabViews = new View[8];
    /**
     * Same views as the six seek-bar fields, kept in an array so showSeekView can loop over them
     * by id.
     */
    private View[] seekViews = new View[6];

    /**
     * Starts a request only when none is loading or loaded, so the calls from onCreate and from
     * onAdClosed do not pile up requests; interstitialAd must already exist, which onCreate
     * ensures before the first call.
     */
    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the ad only if one has finished loading; otherwise it does nothing and the caller's
     * own work goes on at once.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Binds views and sizes the canvas; it must run after setContentView, and onCreate also calls
     * it after building the MirrorAdapter because previewUpdater is copied from
     * MirrorAdapter.target here.
     */
    @SuppressLint("WrongConstant")
    private void initViews() {
        // The default display's metrics give full pixel sizes, e.g. 1080 by 1920 on a portrait
        // phone, which later feed applyRatio.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        mainLayout = findViewById(R.id.lay_main);
        ((TextView) findViewById(R.id.txt)).setTypeface(FontUtils.getTypeface(this));
        // Both sides take the screen width, so the canvas starts square: 1080 wide gives 1080 by
        // 1080, the same size applyRatio(0) sets.
        mainLayout.getLayoutParams().height = screenWidth;
        mainLayout.getLayoutParams().width = screenWidth;
        upperImage = findViewById(R.id.image_upper);
        touchLayout = findViewById(R.id.lay_touch);
        brightnessSeek = findViewById(R.id.seek_Brightness);
        warmthSeek = findViewById(R.id.seek_Warmth);
        contrastSeek = findViewById(R.id.seek_Contract);
        saturationSeek = findViewById(R.id.seek_Saturation);
        tintSeek = findViewById(R.id.seek_tinit);
        blurSeek = findViewById(R.id.seek_Bulr);
        seekPanel = findViewById(R.id.up_bightness);
        lightRecycler = findViewById(R.id.res_recyclerview_Light);
        vaultLayout = findViewById(R.id.res_vault);
        progressBar = findViewById(R.id.progressBar);
        // All six bars share this activity as listener, so onProgressChanged and
        // onStopTrackingTouch tell them apart by the bar's id.
        brightnessSeek.setOnSeekBarChangeListener(this);
        warmthSeek.setOnSeekBarChangeListener(this);
        contrastSeek.setOnSeekBarChangeListener(this);
        saturationSeek.setOnSeekBarChangeListener(this);
        tintSeek.setOnSeekBarChangeListener(this);
        blurSeek.setOnSeekBarChangeListener(this);
        // Order here fixes the index each bar has for showSeekView; the lookup is by id, so
        // reordering changes nothing else.
        seekViews[0] = findViewById(R.id.seek_Brightness);
        seekViews[1] = findViewById(R.id.seek_Warmth);
        seekViews[2] = findViewById(R.id.seek_Contract);
        seekViews[3] = findViewById(R.id.seek_Saturation);
        seekViews[4] = findViewById(R.id.seek_tinit);
        seekViews[5] = findViewById(R.id.seek_Bulr);
        tabViews[0] = findViewById(R.id.lay_mirror);
        tabViews[1] = findViewById(R.id.lay_shape);
        tabViews[2] = findViewById(R.id.lay_sticker);
        tabViews[3] = findViewById(R.id.lay_ratio);
        tabViews[4] = findViewById(R.id.lay_effect);
        tabViews[5] = findViewById(R.id.lay_frame);
        tabViews[6] = findViewById(R.id.lay_txt);
        tabViews[7] = findViewById(R.id.lay_edit);
        // The mirror tab starts highlighted with its upper panel visible, matching what
        // highlightTab(R.id.lay_mirror) would set for that tab; the other panels keep their
        // layout-defined visibility.
        tabViews[0].setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        upTabViews[0] = findViewById(R.id.up_mirror);
        upTabViews[1] = findViewById(R.id.up_shape);
        upTabViews[2] = findViewById(R.id.up_sticker);
        upTabViews[3] = findViewById(R.id.up_ratio);
        upTabViews[4] = findViewById(R.id.up_effect);
        upTabViews[5] = findViewById(R.id.up_frame);
        upTabViews[6] = findViewById(R.id.up_txt);
        upTabViews[7] = findViewById(R.id.up_edit);
        upTabViews[0].setVisibility(View.VISIBLE);
        // The eight tab views route to onClick; the save, delete, okay and cancel ids handled
        // there are not registered in this method.
        findViewById(R.id.lay_mirror).setOnClickListener(this);
        findViewById(R.id.lay_shape).setOnClickListener(this);
        findViewById(R.id.lay_sticker).setOnClickListener(this);
        findViewById(R.id.lay_ratio).setOnClickListener(this);
        findViewById(R.id.lay_effect).setOnClickListener(this);
        findViewById(R.id.lay_frame).setOnClickListener(this);
        findViewById(R.id.lay_txt).setOnClickListener(this);
        findViewById(R.id.lay_edit).setOnClickListener(this);
        // Takes the value at this moment; a later change to MirrorAdapter.target is not seen here.
        previewUpdater = MirrorAdapter.target;
        lightAdapter = new FilterAdapter(this, "2");
        altLightAdapter = new LightSecondaryAdapter(this, "2");
    }

    /**
     * Snapshots the canvas, writes it through FontUtils.saveBitmap and opens ShareImageActivity
     * with the returned path under "uri" and request code 3.
     */
    private void saveImage() {
        // The drawing cache must be enabled before getDrawingCache is read; the bitmap is built
        // and saved before the cache is turned off again.
        mainLayout.setDrawingCacheEnabled(true);
        Bitmap drawBmp = Bitmap.createBitmap(mainLayout.getDrawingCache());
        String bitmapPath = FontUtils.saveBitmap(this, drawBmp);
        mainLayout.setDrawingCacheEnabled(false);
        Intent intent = new Intent(this, ShareImageActivity.class);
        intent.putExtra("uri", bitmapPath);
        startActivityForResult(intent, 3);
    }

    /**
     * Which 2 installs lightAdapter and 3 installs altLightAdapter; any other value leaves the
     * current adapter in place while still resetting the layout.
     */
    private void setLightAdapter(int which) {
        try {
            if (which == 2)
                lightRecycler.setAdapter(lightAdapter);
            else if (which == 3)
                lightRecycler.setAdapter(altLightAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A vertical manager is set first and then replaced, so the list ends horizontal; a new
        // manager is made on each call.
        lightRecycler.setHasFixedSize(true);
        lightRecycler.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lightRecycler.setLayoutManager(horizontalLayoutManager);
    }

    /**
     * Only mask type 1 picks up ShapeAdapter.target; other values leave shapeUpdater as it was,
     * null on first use.
     */
    @Override
    public void onShapeSourceChanged(int maskType) {
        if (maskType == 1) {
            try {
                shapeUpdater = ShapeAdapter.target;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the BitmapListener implementation. It only stores the bitmap and redraws no view.
     */
    @Override
    public void setBitmap(Bitmap bmp) {
        previewBitmap = bmp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, which the platform requires for
        // window features.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mirror);
        // Nothing is previewed yet, so an okay before any change commits the picture as it is.
        previewBitmap = MainActivity.selectedBitmap;
        // The MirrorAdapter is created before initViews because initViews reads
        // MirrorAdapter.target.
        mirrorRecycler = findViewById(R.id.res_recyclerview_Mirror);
        // Each grid panel shows five items per row.
        mirrorRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        mirrorRecycler.setAdapter(new MirrorAdapter(this));
        initViews();
        shapeRecycler = findViewById(R.id.res_recyclerview_Shape);
        shapeRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        shapeRecycler.setAdapter(new ShapeAdapter(this));
        stickerRecycler = findViewById(R.id.res_recyclerview_sticker);
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        stickerRecycler.setAdapter(new StickerAdapter(this, "1"));
        ratioRecycler = findViewById(R.id.res_recyclerview_Ratio);
        ratioRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        ratioRecycler.setAdapter(new RatioAdapter(this));
        effectRecycler = findViewById(R.id.res_recyclerview_Effect);
        effectRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        // The effect adapter gets the picture committed at creation time; later commits do not
        // reach this adapter from here.
        effectRecycler.setAdapter(new MirrorFilterAdapter(this, MainActivity.selectedBitmap));
        frameRecycler = findViewById(R.id.res_recyclerview_Frame);
        frameRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        frameRecycler.setAdapter(new MirrorThumbAdapter(this, "1"));
        editRecycler = findViewById(R.id.res_recyclerview_Edit);
        // The edit list ends with a horizontal manager; the vertical one set just before is
        // replaced.
        editRecycler.setAdapter(new EditAdapter(this, 1));
        editRecycler.setHasFixedSize(true);
        editRecycler.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        editRecycler.setLayoutManager(horizontalLayoutManager);
        bannerAd = findViewById(R.id.banner_AdView);
        // The banner request is sent whatever the network state; the check below only decides
        // whether the view takes up space.
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        // Checked once here, so the banner's visibility does not follow later network changes.
        if (isNetworkAvailable())
            bannerAd.setVisibility(View.VISIBLE);
        else
            bannerAd.setVisibility(View.GONE);
        // After each close the listener requests a new ad, so the next showInterstitialAd call can
        // find one loaded.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();
    }

    /**
     * Stores every change, from the user or not, in the one shared field read on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        progress = progressValue;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * On release, renders the released bar's filter over the committed bitmap and pushes the
     * result to the previews; a bar id not listed does nothing.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A new GPUImage is made per release, so no filter carries over between releases.
        GPUImage gpuImage = new GPUImage(this);
        switch (seekBar.getId()) {
            case R.id.seek_Brightness:
                // The filter class for this bar is chosen by the bar's id; EffectApplier.Builder
                // receives it with the stored progress before rendering.
                jp.co.cyberagent.android.gpuimage.e brightness = new jp.co.cyberagent.android.gpuimage.e();
                gpuImage.setFilter(brightness);
                new EffectApplier.Builder(brightness).adjust(progress);
                gpuImage.requestRender();
                // Filtered from MainActivity.selectedBitmap, not from previewBitmap, so
                // uncommitted changes do not stack: moving brightness and then contrast without
                // okay leaves a preview with only the contrast change.
                previewBitmap = gpuImage.getBitmapWithFilterApplied(MainActivity.selectedBitmap);
                // previewUpdater is called outside any try, so it must already be set;
                // shapeUpdater is tried next and skipped while null.
                previewUpdater.setBitmap(previewBitmap);
                try {
                    shapeUpdater.setBitmap(previewBitmap);
                } catch (NullPointerException e) {
                    // no shape preview set yet
                }
                break;
            case R.id.seek_Bulr:
                // Same steps as the brightness case, with the filter class matched to this bar.
                jp.co.cyberagent.android.gpuimage.u blur = new jp.co.cyberagent.android.gpuimage.u();
                gpuImage.setFilter(blur);
                new EffectApplier.Builder(blur).adjust(progress);
                gpuImage.requestRender();
                previewBitmap = gpuImage.getBitmapWithFilterApplied(MainActivity.selectedBitmap);
                previewUpdater.setBitmap(previewBitmap);
                try {
                    shapeUpdater.setBitmap(previewBitmap);
                } catch (NullPointerException e) {
                    // no shape preview set yet
                }
                break;
            case R.id.seek_Contract:
                // Same steps as the brightness case, with the filter class matched to this bar.
                jp.co.cyberagent.android.gpuimage.k contrast = new jp.co.cyberagent.android.gpuimage.k();
                gpuImage.setFilter(contrast);
                new EffectApplier.Builder(contrast).adjust(progress);
                gpuImage.requestRender();
                previewBitmap = gpuImage.getBitmapWithFilterApplied(MainActivity.selectedBitmap);
                previewUpdater.setBitmap(previewBitmap);
                try {
                    shapeUpdater.setBitmap(previewBitmap);
                } catch (NullPointerException e) {
                    // no shape preview set yet
                }
                break;
            case R.id.seek_Saturation:
                // Same steps as the brightness case, with the filter class matched to this bar.
                jp.co.cyberagent.android.gpuimage.al saturation = new jp.co.cyberagent.android.gpuimage.al();
                gpuImage.setFilter(saturation);
                new EffectApplier.Builder(saturation).adjust(progress);
                gpuImage.requestRender();
                previewBitmap = gpuImage.getBitmapWithFilterApplied(MainActivity.selectedBitmap);
                previewUpdater.setBitmap(previewBitmap);
                try {
                    shapeUpdater.setBitmap(previewBitmap);
                } catch (NullPointerException e) {
                    // no shape preview set yet
                }
                break;
            case R.id.seek_Warmth:
                // Same steps as the brightness case, with the filter class matched to this bar.
                jp.co.cyberagent.android.gpuimage.am warmth = new jp.co.cyberagent.android.gpuimage.am();
                gpuImage.setFilter(warmth);
                new EffectApplier.Builder(warmth).adjust(progress);
                gpuImage.requestRender();
                previewBitmap = gpuImage.getBitmapWithFilterApplied(MainActivity.selectedBitmap);
                previewUpdater.setBitmap(previewBitmap);
                try {
                    shapeUpdater.setBitmap(previewBitmap);
                } catch (NullPointerException e) {
                    // no shape preview set yet
                }
                break;
            case R.id.seek_tinit:
                // Same steps as the brightness case, with the filter class matched to this bar.
                jp.co.cyberagent.android.gpuimage.au tint = new jp.co.cyberagent.android.gpuimage.au();
                gpuImage.setFilter(tint);
                new EffectApplier.Builder(tint).adjust(progress);
                gpuImage.requestRender();
                previewBitmap = gpuImage.getBitmapWithFilterApplied(MainActivity.selectedBitmap);
                previewUpdater.setBitmap(previewBitmap);
                try {
                    shapeUpdater.setBitmap(previewBitmap);
                } catch (NullPointerException e) {
                    // no shape preview set yet
                }
                break;
        }
    }

    /**
     * True only when there is an active network that is connected or connecting; with no active
     * network the first check is false and the second call is never made.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (conManager.getActiveNetworkInfo() != null && conManager.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    /**
     * Maps a sub-option index: 0 and 1 open the light list with adapter 2 or 3, 2 to 7 open one
     * seek bar in seekViews order, and any other value does nothing.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void selectSubOption(int selectedOption) {
        try {
            if (selectedOption == 0) {
                vaultLayout.setVisibility(View.VISIBLE);
                // The light list is opened without hiding seekPanel, so a seek bar left open stays
                // visible beside it.
                setLightAdapter(2);
            } else if (selectedOption == 1) {
                vaultLayout.setVisibility(View.VISIBLE);
                setLightAdapter(3);
            } else if (selectedOption == 2)
                showSeekView(R.id.seek_Brightness);
            else if (selectedOption == 3)
                showSeekView(R.id.seek_Warmth);
            else if (selectedOption == 4)
                showSeekView(R.id.seek_Contract);
            else if (selectedOption == 5)
                showSeekView(R.id.seek_Saturation);
            else if (selectedOption == 6)
                showSeekView(R.id.seek_tinit);
            else if (selectedOption == 7)
                showSeekView(R.id.seek_Bulr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the centred canvas from the screen size: with a 1080 wide screen, 1 gives 1080 by
     * 540, 3 gives 1080 by 720, 4 gives 1080 by 1620 and 8 gives 1080 by 1512; values outside 0 to
     * 8 build params but never apply them.
     */
    @Override
    public void applyRatio(int which) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        try {
            if (which == 0) {
                params.height = screenWidth;
                params.width = screenWidth;
                mainLayout.setLayoutParams(params);
            } else if (which == 1) {
                params.height = screenWidth / 2;
                params.width = screenWidth;
                mainLayout.setLayoutParams(params);
            } else if (which == 2) {
                // Case 2 alone uses screenHeight for both sides: a 1920 high screen gives 960 wide
                // by 1920 high.
                params.height = screenHeight;
                params.width = screenHeight / 2;
                mainLayout.setLayoutParams(params);
            } else if (which == 3) {
                params.width = screenWidth;
                // Integer division truncates, so a 1081 wide screen gives 2162 / 3 = 720 here, not
                // 720.67.
                params.height = (screenWidth * 2) / 3;
                mainLayout.setLayoutParams(params);
            } else if (which == 4) {
                params.width = screenWidth;
                params.height = (screenWidth * 3) / 2;
                mainLayout.setLayoutParams(params);
            } else if (which == 5) {
                params.width = screenWidth;
                params.height = (screenWidth * 3) / 4;
                mainLayout.setLayoutParams(params);
            } else if (which == 6) {
                params.width = screenWidth;
                params.height = (screenWidth * 4) / 3;
                mainLayout.setLayoutParams(params);
            } else if (which == 7) {
                params.width = screenWidth;
                params.height = (screenWidth * 5) / 4;
                mainLayout.setLayoutParams(params);
            } else if (which == 8) {
                params.width = screenWidth;
                params.height = (screenWidth * 7) / 5;
                mainLayout.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the tab whose view id equals resId and clears every other tab; an id that matches
     * none clears all eight, leaving no upper panel open.
     */
    @SuppressLint("WrongConstant")
    public void highlightTab(int resId) {
        FontUtils.reset();
        for (int j = 0; j < tabViews.length; j++) {
            // Index j must name the same tab in tabViews and upTabViews, as initViews sets them,
            // or the wrong panel opens.
            if (tabViews[j].getId() == resId) {
                try {
                    tabViews[j].setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    upTabViews[j].setVisibility(View.VISIBLE);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    tabViews[j].setBackgroundColor(Color.TRANSPARENT);
                    upTabViews[j].setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens seekPanel and shows only the bar whose id equals resId; an id that matches none leaves
     * the panel open with every bar hidden.
     */
    @SuppressLint("WrongConstant")
    public void showSeekView(int resId) {
        FontUtils.reset();
        seekPanel.setVisibility(View.VISIBLE);
        for (int k = 0; k < seekViews.length; k++) {
            int id = seekViews[k].getId();
            try {
                if (id == resId)
                    seekViews[k].setVisibility(View.VISIBLE);
                else
                    seekViews[k].setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each press hides the first visible upper panel in index order; the activity closes only when
     * none is visible, so with the mirror panel open at start the first press hides it and the
     * second leaves.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (upTabViews[0].getVisibility() == View.VISIBLE) {
            try {
                upTabViews[0].setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (upTabViews[1].getVisibility() == View.VISIBLE) {
            try {
                upTabViews[1].setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (upTabViews[2].getVisibility() == View.VISIBLE) {
            try {
                upTabViews[2].setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (upTabViews[3].getVisibility() == View.VISIBLE) {
            try {
                upTabViews[3].setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (upTabViews[4].getVisibility() == View.VISIBLE) {
            try {
                upTabViews[4].setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (upTabViews[5].getVisibility() == View.VISIBLE) {
            try {
                upTabViews[5].setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (upTabViews[6].getVisibility() == View.VISIBLE) {
            try {
                upTabViews[6].setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (upTabViews[7].getVisibility() == View.VISIBLE) {
            try {
                upTabViews[7].setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every case's catch chain only prints the stack trace, so a failure partway leaves the panels
     * and tabs as the steps before it left them.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The interstitial is shown first if loaded; both panels are hidden before saveImage
            // snapshots the canvas.
            case R.id.img_save:
                try {
                    showInterstitialAd();
                    vaultLayout.setVisibility(View.GONE);
                    seekPanel.setVisibility(View.GONE);
                    FontUtils.reset();
                    saveImage();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Calls the base onBackPressed directly, skipping the panel-closing override, so the
            // screen closes at once even with a panel open.
            case R.id.img_delete:
                try {
                    FontUtils.reset();
                    super.onBackPressed();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lay_mirror:
                try {
                    showInterstitialAd();
                    // Re-enables the ratio tab that the shape tab disabled.
                    ratioAllowed = true;
                    vaultLayout.setVisibility(View.GONE);
                    seekPanel.setVisibility(View.GONE);
                    highlightTab(R.id.lay_mirror);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lay_shape:
                try {
                    // Disables the ratio tab and resets the canvas to the screen-width square, the
                    // same size applyRatio(0) would set, before highlighting the shape tab.
                    ratioAllowed = false;
                    seekPanel.setVisibility(View.GONE);
                    vaultLayout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.height = screenWidth;
                    params.width = screenWidth;
                    mainLayout.setLayoutParams(params);
                    highlightTab(R.id.lay_shape);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lay_sticker:
                try {
                    showInterstitialAd();
                    vaultLayout.setVisibility(View.GONE);
                    seekPanel.setVisibility(View.GONE);
                    highlightTab(R.id.lay_sticker);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lay_ratio:
                try {
                    vaultLayout.setVisibility(View.GONE);
                    seekPanel.setVisibility(View.GONE);
                    // Opens only while ratioAllowed is true; after the shape tab it shows the
                    // toast instead, until the mirror tab is clicked again.
                    if (ratioAllowed)
                        highlightTab(R.id.lay_ratio);
                    else
                        Toast.makeText(this, R.string.not_wRatio, Toast.LENGTH_SHORT).show();
                    return;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // only reached after a failure: the edit tab gets highlighted
                highlightTab(R.id.lay_edit);
                break;
            case R.id.lay_effect:
                try {
                    vaultLayout.setVisibility(View.GONE);
                    seekPanel.setVisibility(View.GONE);
                    highlightTab(R.id.lay_effect);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lay_frame:
                try {
                    showInterstitialAd();
                    // With frameMode at any value but 1, the overlay is cleared to the transparent
                    // drawable before it is made visible.
                    if (frameMode != 1)
                        upperImage.setImageResource(R.drawable.transparent);
                    vaultLayout.setVisibility(View.GONE);
                    seekPanel.setVisibility(View.GONE);
                    upperImage.setVisibility(View.VISIBLE);
                    highlightTab(R.id.lay_frame);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lay_txt:
                try {
                    seekPanel.setVisibility(View.GONE);
                    vaultLayout.setVisibility(View.GONE);
                    // Starts TextActivity with "val" set to "1" and waits for no result; the text
                    // tab is highlighted after the start call returns.
                    Intent intent = new Intent(this, TextActivity.class);
                    intent.putExtra("val", "1");
                    startActivity(intent);
                    highlightTab(R.id.lay_txt);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lay_edit:
                // Only switches the highlight; the light list and seek panel keep their visibility
                // and nothing here is caught.
                highlightTab(R.id.lay_edit);
                break;
            case R.id.img_okayEdit:
                try {
                    vaultLayout.setVisibility(View.GONE);
                    // Commits the current preview, so later seek-bar releases filter from this
                    // picture; the preview listeners are not called because they already show it.
                    MainActivity.selectedBitmap = previewBitmap;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_cancelEdit:
                try {
                    vaultLayout.setVisibility(View.GONE);
                    // The previews are redrawn from the committed bitmap, and previewBitmap goes
                    // back to it, so a later okay commits no cancelled preview.
                    previewBitmap = MainActivity.selectedBitmap;
                    // Runs inside the outer try, so an unset previewUpdater is caught and printed,
                    // and the shape update below is then skipped.
                    previewUpdater.setBitmap(MainActivity.selectedBitmap);
                    try {
                        shapeUpdater.setBitmap(MainActivity.selectedBitmap);
                    } catch (NullPointerException e) {
                        // no shape preview set yet
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_okaySeek:
                try {
                    // Commits the preview as the new base picture and closes the seek panel; the
                    // listeners keep whatever was last pushed to them.
                    MainActivity.selectedBitmap = previewBitmap;
                    seekPanel.setVisibility(View.GONE);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (InflateException e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_cancelSeek:
                // The same revert as the edit cancel, but it also closes seekPanel and sits
                // outside any outer try; only a null shapeUpdater is caught.
                seekPanel.setVisibility(View.GONE);
                previewBitmap = MainActivity.selectedBitmap;
                previewUpdater.setBitmap(MainActivity.selectedBitmap);
                try {
                    shapeUpdater.setBitmap(MainActivity.selectedBitmap);
                } catch (NullPointerException e) {
                    // no shape preview set yet
                }
                break;
        }
    }

}

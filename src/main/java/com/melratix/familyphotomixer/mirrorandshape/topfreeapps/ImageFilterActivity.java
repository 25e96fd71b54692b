/*
 * Lets the user edit one bitmap with effect lists and six slider adjustments, previewing each
 * change before keeping or discarding it. Three static bitmaps hold the state: originalBitmap is
 * the accepted image, filteredBitmap is the pending result, and currentBitmap is the image as it
 * was on entry. Adapter callbacks reach selectSubOption and setBitmap, while the sliders render in
 * onStopTrackingTouch. Both write only filteredBitmap, and the okay buttons copy it into
 * originalBitmap while the cancel buttons reset it. The final button passes originalBitmap to
 * ShapeActivity's static fields when the "img" extra is "shap", or otherwise to effectListener,
 * and then goes back.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melratix.familyphotomixer.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class ImageFilterActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PreviewListener, BitmapListener {
    /**
     * The accepted image. Every slider render starts from it, and only the okay buttons replace
     * it. Being public static, its value outlives this activity instance and is reused when a
     * later launch has no "shap" extra.
     */
    public static Bitmap originalBitmap;
    public static Bitmap filteredBitmap;
    /**
     * Set once in onCreate and never reassigned here, so the delete button can always show the
     * image as it was on entry.
     */
    public static Bitmap currentBitmap;
    public static ProgressBar progressBar;
    /**
     * Value of the "img" extra; "shap" selects the ShapeActivity handoff both on entry and on the
     * final button.
     */
    String imageType;
    BitmapListener effectListener;
    ImageView previewView;
    MirrorPreviewAdapter effectAdapter;
    LinearLayout effectPanel, seekPanel;
    LightSecondaryAdapter overlayAdapter;
    FilterAdapter filterAdapter;
    private RecyclerView editRecycler, lightRecycler;
    private SeekBar brightnessSeek, blurSeek, contrastSeek, saturationSeek, warmthSeek, tintSeek;
    /**
     * Holds the same six SeekBar views in a fixed order, so showSeekView can loop over them by id.
     */
    private View[] seekViews = new View[6];
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * The last value reported by any of the six sliders. The sliders share this field, so it holds
     * whichever slider moved most recently.
     */
    int progress = 0;

    private void loadInterstitialAd() {
        // Skips the request while one is pending or an ad is already loaded, so repeated calls
        // from onCreate and onAdClosed never stack requests.
        if (!interstitialAd.isLoading() &&  !interstitialAd.isLoaded()) {
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);
        }
    }

    @SuppressLint("WrongConstant")
    private void showEffectList(int type) {
        effectPanel.setVisibility(View.VISIBLE);
        try {
            if (type == 1) lightRecycler.setAdapter(effectAdapter);
            else if (type == 2) lightRecycler.setAdapter(filterAdapter);
            else if (type == 3) lightRecycler.setAdapter(overlayAdapter);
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
        lightRecycler.setHasFixedSize(true);
        // A vertical manager is set here and then replaced two lines later. The horizontal manager
        // set last is the one in effect.
        lightRecycler.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lightRecycler.setLayoutManager(linearLayoutManager);
    }

    @SuppressLint("WrongConstant")
    public void showSeekView(int seekId) {
        seekPanel.setVisibility(View.VISIBLE);
        for (int i = 0; i < seekViews.length; i++) {
            int id = seekViews[i].getId();
            try {
                if (id == seekId) seekViews[i].setVisibility(View.VISIBLE);
                else seekViews[i].setVisibility(View.GONE);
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
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // The incoming bitmap is only pending. It becomes originalBitmap when img_okayEffect is
        // tapped, and img_cancelEffect drops it.
        filteredBitmap = bitmap;
        previewView.setImageBitmap(bitmap);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection and gives false; the info is fetched twice,
        // once for the null check and once for the state.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void selectSubOption(int effectNumber) {
        try {
            if (effectNumber == 0) showEffectList(1);
            else if (effectNumber == 1) showEffectList(2);
            else if (effectNumber == 2) showEffectList(3);
            else if (effectNumber == 3) showSeekView(R.id.seek_Brightness);
            else if (effectNumber == 4) showSeekView(R.id.seek_Warmth);
            else if (effectNumber == 5) showSeekView(R.id.seek_Contract);
            else if (effectNumber == 6) showSeekView(R.id.seek_Saturation);
            else if (effectNumber == 7) showSeekView(R.id.seek_tinit);
            else if (effectNumber == 8) showSeekView(R.id.seek_Bulr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
    super.onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_final_:
                // The "shap" path hands the accepted image back by writing ShapeActivity's static
                // view and bitmap directly; any other type goes through effectListener.
                if (imageType.equals("shap")) {
                    try {
                        ShapeActivity.topView.setImageBitmap(originalBitmap);
                        ShapeActivity.originalBitmap = originalBitmap;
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
                } else {
                    effectListener.setBitmap(originalBitmap);
                }
                onBackPressed();
                break;
            case R.id.btn_delete:
                // Changes only the preview and leaves originalBitmap and filteredBitmap alone, so
                // a later okay or final tap still uses them.
                previewView.setImageBitmap(currentBitmap);
                break;
            case R.id.img_cancelSeek:
                seekPanel.setVisibility(View.GONE);
                // Discards the pending slider result by pointing filteredBitmap back at the
                // accepted image.
                filteredBitmap = originalBitmap;
                previewView.setImageBitmap(originalBitmap);
                break;
            case R.id.img_okaySeek:
                // Keeps the slider result, so the next slider or effect works from this image.
                originalBitmap = filteredBitmap;
                seekPanel.setVisibility(View.GONE);
                previewView.setImageBitmap(originalBitmap);
                break;
            case R.id.img_cancelEffect:
                effectPanel.setVisibility(View.GONE);
                filteredBitmap = originalBitmap;
                previewView.setImageBitmap(originalBitmap);
                break;
            case R.id.img_okayEffect:
                effectPanel.setVisibility(View.GONE);
                originalBitmap = filteredBitmap;
                previewView.setImageBitmap(originalBitmap);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filter);
        previewView = findViewById(R.id.image_filter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                imageType = bundle.getString("img");
                if (imageType.equals("shap")) {
                    try {
                        // The "shap" launch takes its source from ShapeActivity's static bitmap.
                        // Other launches keep whatever static originalBitmap already holds.
                        originalBitmap = ShapeActivity.originalBitmap;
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

                }
                // Both snapshots start equal to the source, so delete and cancel show a defined
                // image before any edit is made.
                currentBitmap = originalBitmap;
                filteredBitmap = originalBitmap;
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
        }
        previewView.setImageBitmap(originalBitmap);
        // The mirror adapter receives the bitmap reference as it is at this point. Later okays
        // reassign the field but do not pass the new image to this adapter.
        effectAdapter = new MirrorPreviewAdapter(this, originalBitmap);
        seekPanel = findViewById(R.id.up_bightness);
        effectPanel = findViewById(R.id.res_vault);
        lightRecycler = findViewById(R.id.res_recyclerview_Light);
        progressBar = findViewById(R.id.progressBar);
        brightnessSeek = findViewById(R.id.seek_Brightness);
        warmthSeek = findViewById(R.id.seek_Warmth);
        contrastSeek = findViewById(R.id.seek_Contract);
        saturationSeek = findViewById(R.id.seek_Saturation);
        tintSeek = findViewById(R.id.seek_tinit);
        blurSeek = findViewById(R.id.seek_Bulr);
        // All six sliders share this activity as their listener, so onStopTrackingTouch tells them
        // apart by view id.
        brightnessSeek.setOnSeekBarChangeListener(this);
        warmthSeek.setOnSeekBarChangeListener(this);
        contrastSeek.setOnSeekBarChangeListener(this);
        saturationSeek.setOnSeekBarChangeListener(this);
        tintSeek.setOnSeekBarChangeListener(this);
        blurSeek.setOnSeekBarChangeListener(this);
        editRecycler = findViewById(R.id.res_recyclerview_Edit);
        editRecycler.setAdapter(new EditAdapter(this, 2));
        editRecycler.setHasFixedSize(true);
        editRecycler.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        editRecycler.setLayoutManager(linearLayoutManager);
        // These are the same views as the SeekBars above. showSeekView matches on their ids, so
        // each id here needs a case in selectSubOption and onStopTrackingTouch.
        seekViews[0] = findViewById(R.id.seek_Brightness);
        seekViews[1] = findViewById(R.id.seek_Warmth);
        seekViews[2] = findViewById(R.id.seek_Contract);
        seekViews[3] = findViewById(R.id.seek_Saturation);
        seekViews[4] = findViewById(R.id.seek_tinit);
        seekViews[5] = findViewById(R.id.seek_Bulr);
        filterAdapter = new FilterAdapter(this, "F");
        overlayAdapter = new LightSecondaryAdapter(this, "F");
        bannerAd = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        // The banner is requested either way; its visibility reflects connectivity only at
        // creation time.
        if (isNetworkAvailable()) bannerAd.setVisibility(View.VISIBLE);
        else bannerAd.setVisibility(View.GONE);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        // Set an AdListener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        // Load ads into Interstitial Ads
        loadInterstitialAd();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only records the value; rendering waits for onStopTrackingTouch, so a drag is filtered
        // once rather than at every step.
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        GPUImage gpuImage = new GPUImage(this);
        EffectApplier.Builder adjuster = null;
        switch (seekBar.getId()) {
            case R.id.seek_Brightness:
                jp.co.cyberagent.android.gpuimage.e brightnessFilter = new jp.co.cyberagent.android.gpuimage.e();
                gpuImage.setFilter(brightnessFilter);
                adjuster = new EffectApplier.Builder(brightnessFilter);
                break;
            case R.id.seek_Warmth:
                jp.co.cyberagent.android.gpuimage.am warmthFilter = new jp.co.cyberagent.android.gpuimage.am();
                gpuImage.setFilter(warmthFilter);
                adjuster = new EffectApplier.Builder(warmthFilter);
                break;
            case R.id.seek_Contract:
                jp.co.cyberagent.android.gpuimage.k contrastFilter = new jp.co.cyberagent.android.gpuimage.k();
                gpuImage.setFilter(contrastFilter);
                adjuster = new EffectApplier.Builder(contrastFilter);
                break;
            case R.id.seek_Saturation:
                jp.co.cyberagent.android.gpuimage.al saturationFilter = new jp.co.cyberagent.android.gpuimage.al();
                gpuImage.setFilter(saturationFilter);
                adjuster = new EffectApplier.Builder(saturationFilter);
                break;
            case R.id.seek_tinit:
                jp.co.cyberagent.android.gpuimage.au tintFilter = new jp.co.cyberagent.android.gpuimage.au();
                gpuImage.setFilter(tintFilter);
                adjuster = new EffectApplier.Builder(tintFilter);
                break;
            case R.id.seek_Bulr:
                jp.co.cyberagent.android.gpuimage.u blurFilter = new jp.co.cyberagent.android.gpuimage.u();
                gpuImage.setFilter(blurFilter);
                adjuster = new EffectApplier.Builder(blurFilter);
                break;
            default:
                // Prevents the null adjuster from reaching adjust below.
                return;
        }
        // Applies the value stored by onProgressChanged; for example, releasing seek_Contract at
        // 40 adjusts the contrast case's filter with 40.
        adjuster.adjust(progress);
        gpuImage.requestRender();
        // The source is always originalBitmap, not filteredBitmap. If brightness and then contrast
        // are moved without an okay, the contrast result replaces the brightness one instead of
        // stacking on it.
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(originalBitmap);
        previewView.setImageBitmap(filteredBitmap);
    }
}

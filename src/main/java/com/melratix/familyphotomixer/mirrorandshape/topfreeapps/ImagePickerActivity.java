/*
 * Lets the user pick up to a set number of photos: PickerFragment shows the candidates, and this
 * activity keeps the chosen URIs in the public static selectedUris list. The list is mirrored in a
 * horizontal strip with a remove action per item and an "n/max" counter, and the cap comes from
 * the "max" extra. The device back key and the toolbar back icon both clear the fragment's
 * selection first, so they leave only when nothing is selected. Done requires at least one photo
 * and finishes with RESULT_OK but no data, so the chosen URIs are passed only through
 * selectedUris.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melratix.familyphotomixer.R;

import java.util.ArrayList;

public class ImagePickerActivity extends Activity {

    /**
     * Recreated empty in each onCreate, so a new launch drops any earlier selection; other classes
     * read it statically.
     */
    public static ArrayList<Uri> selectedUris;
    private PickerFragment pickerFragment;
    private int maxCount = 1, minCount = 1;
    private SelectedPhotoAdapter photoAdapter;
    private RecyclerView selectedRecycler;
    private TextView countText, emptyView;
    private InterstitialAd interstitialAd;

    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);
        }
    }

    private void showInterstitialOrFinish() {
        // Shows the ad only when it has loaded; otherwise it calls onInterstitialDismissed
        // directly, which is the same method reached from onAdClosed.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            onInterstitialDismissed();
        }
    }

    private void onInterstitialDismissed() {
    }

    @SuppressLint("WrongConstant")
    private void setupSelectedList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecycler.setLayoutManager(layoutManager);
        selectedRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this, 5), 0));
        selectedRecycler.setHasFixedSize(true);
        photoAdapter = new SelectedPhotoAdapter(this);
        photoAdapter.setOnRemoveListener(new SelectedPhotoAdapter.OnRemoveListener() {
            @Override
            public void onRemove(Uri uri) {
                removePhoto(uri);
            }
        });
        photoAdapter.setItems(selectedUris);
        selectedRecycler.setAdapter(photoAdapter);
        if (selectedUris.size() >= 1) {
            try {
                emptyView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateCountText() {
        // For example, two photos with a cap of 3 show "2/3".
        countText.setText(new StringBuilder(String.valueOf(selectedUris.size())).append("/").append(maxCount).toString());
    }

    @SuppressLint("WrongConstant")
    public void addPhoto(Uri uri) {
        if (selectedUris.size() == maxCount) {
            try {
                Toast.makeText(this, String.format(getResources().getString(R.string.max_count_msg), maxCount), Toast.LENGTH_SHORT).show();
                return;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        selectedUris.add(uri);
        photoAdapter.setItems(selectedUris);
        if (selectedUris.size() >= 1) {
            try {
                emptyView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Scrolls the strip to the last position, which is the photo just added.
        selectedRecycler.smoothScrollToPosition(photoAdapter.getItemCount() - 1);
        updateCountText();
    }

    @SuppressLint("WrongConstant")
    public void removePhoto(Uri uri) {
        // Uses ArrayList.remove(Object), which drops the first equal Uri and does nothing if the
        // Uri is absent.
        selectedUris.remove(uri);
        photoAdapter.setItems(selectedUris);
        if (selectedUris.size() == 0) {
            try {
                emptyView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Refreshes the fragment's static adapter so the picker list redraws after the removal.
        PickerFragment.adapter.notifyDataSetChanged();
        updateCountText();
    }

    @SuppressLint("WrongConstant")
    public boolean isAlreadySelected(Uri uri) {
        boolean contains = selectedUris.contains(uri);
        if (contains) {
            try {
                Toast.makeText(this, getResources().getString(R.string.already_selcted), Toast.LENGTH_SHORT).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return contains;
    }

    @Override
    public void onBackPressed() {
        boolean hasSelection = pickerFragment.hasSelection();
        try {
            if (hasSelection) {
                pickerFragment.clearSelection();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        @SuppressWarnings("ConstantConditions")
        Bundle extras = getIntent().getExtras();
        // A missing "max" key makes getInt return 0, and addPhoto then refuses even the first
        // photo because a size of 0 equals a cap of 0.
        maxCount = extras.getInt("max");
        // Must come before updateCountText and setupSelectedList, which both read the list.
        selectedUris = new ArrayList<>();
        TextView selectedView = findViewById(R.id.txt);
        selectedView.setTypeface(FontUtils.getTypeface(this));
        emptyView = findViewById(R.id.selected_photos_empty);
        countText = findViewById(R.id.txt_count);
        updateCountText();
        selectedRecycler = findViewById(R.id.rc_selected_photos);
        setupSelectedList();
        pickerFragment = new PickerFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, pickerFragment);
        transaction.commit();
        // Done button click
        findViewById(R.id.layout_done).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Enforces a minimum of one photo; the message is formatted with 1.
                if (selectedUris.size() == 0) {
                    try {
                        Toast.makeText(ImagePickerActivity.this, String.format(getResources().getString(R.string.min_count_msg), 1), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // The result carries no intent data; callers must read selectedUris.
                setResult(RESULT_OK);
                finish();
                showInterstitialOrFinish();
            }
        });
        // Toolbar Back click.
        findViewById(R.id.icon_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasSelection = pickerFragment.hasSelection();
                try {
                    if (hasSelection) {
                        pickerFragment.clearSelection();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The ad is loaded once here, and closing it calls onInterstitialDismissed instead of
        // requesting another.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        // Set an AdListener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onInterstitialDismissed();
            }
        });
        loadInterstitialAd();
    }
}

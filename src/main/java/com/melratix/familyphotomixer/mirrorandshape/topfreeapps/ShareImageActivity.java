/*
 * Shows a finished image passed in as a "uri" string extra and lets the user share it or leave.
 * setupViews binds the preview, makes its frame square after layout and routes seven buttons to
 * onClick. onClick either opens a share chooser through shareToPackage, possibly limited to one
 * installed app, or goes home or back. onCreate also loads a banner ad, making it visible only
 * when a network is connected, and fills a horizontal list of collage items from AppConstants.
 * imageUri is the only state the share paths share.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.activity.AppConstants;
import com.melratix.familyphotomixer.activity.CollageAdapter;
import com.melratix.familyphotomixer.activity.CollageItem;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

import java.io.File;
import java.util.List;

public class ShareImageActivity extends Activity implements View.OnClickListener {
    /**
     * Parsed from the "uri" extra in setupViews. shareToPackage uses only its path to build a file
     * Uri, so it is expected to point at a local file.
     */
    private Uri imageUri = null;
    private ImageView previewImage;
    private AdView adView;

    @SuppressLint("WrongConstant")
    private void shareToPackage(String packageName) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        File requestFile = new File(this.imageUri.getPath());
        shareIntent.setType("image/png");
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(requestFile));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (!"".equals(packageName)) {
            shareIntent.setPackage(packageName);
        }
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.txt_shareImag).toString()));
    }

    private boolean isAppInstalled(String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException when nothing with that package name
            // is installed, and that is the only case mapped to false.
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A missing active network gives null, and a network that is neither connected nor
        // connecting also counts as unavailable. Only the remaining case returns true.
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    public void setupViews() {
        TextView txt = findViewById(R.id.txt);
        txt.setTypeface(FontUtils.getTypeface(this));
        this.previewImage = findViewById(R.id.image);
        this.imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        this.previewImage.setImageURI(this.imageUri);
        final FrameLayout imageFrame = findViewById(R.id.image_frame);
        // post defers this until the frame has been laid out, so getWidth returns the measured
        // width rather than 0. Setting the height to that width makes the frame square; a width of
        // 720 gives a height of 720.
        imageFrame.post(new Runnable() {
            @Override
            public void run() {
                int width = imageFrame.getWidth();
                ViewGroup.LayoutParams params = imageFrame.getLayoutParams();
                params.height = width;
                imageFrame.setLayoutParams(params);
            }
        });
        // All seven buttons share this activity as their listener and are told apart by id in
        // onClick.
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_fb).setOnClickListener(this);
        findViewById(R.id.btn_insta).setOnClickListener(this);
        findViewById(R.id.btn_whatsapp).setOnClickListener(this);
        findViewById(R.id.btn_twitter).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            // share_btn opens the unrestricted chooser. Each of the four app buttons checks its
            // package first and shows app_not_found in a long toast when that package is absent.
            case R.id.share_btn:
                shareToPackage("");
                return;
            case R.id.btn_whatsapp:
                if (isAppInstalled("com.whatsapp")) {
                    shareToPackage("com.whatsapp");
                    return;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                    return;
                }
            // Home starts MainActivity and finishes this screen, so going back does not return
            // here.
            case R.id.btn_home:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            // Back returns RESULT_OK with no data intent to whatever started this activity.
            case R.id.btn_back:
                setResult(RESULT_OK, null);
                finish();
                return;
            case R.id.btn_twitter:
                if (isAppInstalled("com.twitter.android")) {
                    shareToPackage("com.twitter.android");
                    return;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.btn_insta:
                if (isAppInstalled("com.instagram.android")) {
                    shareToPackage("com.instagram.android");
                    return;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.btn_fb:
                if (isAppInstalled("com.facebook.katana")) {
                    shareToPackage("com.facebook.katana");
                    return;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image_collage);

        // setupViews must follow setContentView because it looks up views in that layout.
        setupViews();

        adView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request is sent whatever the network state. The check below only switches the
        // view to VISIBLE and otherwise leaves the visibility the layout gave it.
        adView.loadAd(adRequest);
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        }
        List<CollageItem> alEditPhoto = AppConstants.getCollageItems();

        RecyclerView recyclerView = findViewById(R.id.EditPhotorecycler_view);
        recyclerView.setHasFixedSize(true);

        // The third argument, true, reverses the layout, so the horizontal list is laid out
        // starting from its end side.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(llm);

        CollageAdapter rcAdapter = new CollageAdapter(this, alEditPhoto);
        recyclerView.setAdapter(rcAdapter);
    }
}

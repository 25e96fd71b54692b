/*
 * Shows a saved image full-screen and lets the user send it to other apps, go back to editing, or
 * go home. onCreate wires the share buttons first, then loadImage reads the "imagePath" extra,
 * decodes the file and sets it as the background of the view the share setup found, then it wires
 * the edit buttons, a banner ad and a horizontal collage list. The per-app buttons check with
 * isAppInstalled that a package is present, then pass its name to shareImage, which sends a file
 * Uri through a chooser. Unless keepImage is true, onDestroy deletes the image and its media index
 * entries, and it clears CollageState.current either way.
 */
package com.melratix.familyphotomixer.example.photoeditor.viewImg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.activity.AppConstants;
import com.melratix.familyphotomixer.activity.CollageAdapter;
import com.melratix.familyphotomixer.activity.CollageItem;
import com.melratix.familyphotomixer.collageandscrapbook.collagelib.CollageState;
import com.melratix.familyphotomixer.collageandscrapbook.editor.state.EditSession;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ShareActivity extends Activity implements View.OnClickListener {
    /**
     * When left false, onDestroy deletes the image file and its media entries; when true the file
     * stays on disk.
     */
    public Boolean keepImage = false;
    private AdView adView;
    private ImageView drawingView;
    private String imagePath;
    private File imageFile;
    private int targetWidth;
    private int targetHeight;
    private Uri shareUri = null;
    /**
     * Captured in loadImage and read in onDestroy to pick which media cleanup path runs.
     */
    private int sdkVersion;

    /**
     * Asks the media scanner to index path; when remove is true, the content Uri the scan reports
     * is deleted through the resolver, so the file also leaves the media index. A null Uri,
     * meaning no entry was produced, is ignored.
     */
    private void scanAndRemove(String path, final boolean remove) {
        try {
            MediaScannerConnection.scanFile(
                    getApplicationContext(),
                    new String[]{path},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (remove && uri != null) {
                                getApplicationContext().getContentResolver().delete(uri, null, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not present, so that
     * exception alone produces the false result.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Also assigns drawingView, which loadImage draws into, so this has to run before loadImage.
     */
    private void setupShareButtons() {
        drawingView = findViewById(R.id.ll_shareDrawing);
        ImageButton fbShareBtn = findViewById(R.id.btn_fb);

        fbShareBtn.setOnClickListener(this);
        ImageButton instaShareBtn = findViewById(R.id.btn_insta);
        instaShareBtn.setOnClickListener(this);
        ImageButton whatsAppShareBtn = findViewById(R.id.btn_whatsapp);
        whatsAppShareBtn.setOnClickListener(this);
        ImageButton twitterShareBtn = findViewById(R.id.btn_twitter);
        twitterShareBtn.setOnClickListener(this);
        ImageButton moreShareBtn = findViewById(R.id.share_btn);
        moreShareBtn.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    private void shareImage(String platform) {
        Intent share = new Intent(Intent.ACTION_SEND);
        File sImg = new File(imagePath);

        share.setType("image/png");

        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sImg));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if (!"".equals(platform)) share.setPackage(platform);
        startActivity(Intent.createChooser(share, getResources().getText(R.string.txt_shareImag).toString()));
    }

    private void loadImage() {
        Bundle extras = getIntent().getExtras();
        imagePath = extras.getString("imagePath");
        imageFile = new File(imagePath);
        String path = imageFile.getPath().toString();
        // Drops everything up to and including the first colon, so "file:/storage/a.png" becomes
        // "/storage/a.png"; with no colon, indexOf gives -1 and the whole path is kept.
        path = path.substring(path.indexOf(":") + 1, path.length());

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Bounds-only pass that fills outWidth and outHeight without allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        try {
            FileInputStream stream = new FileInputStream(path);
            BitmapFactory.decodeStream(stream, null, bmOptions);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Each side is capped at the screen size on its own: a 4000x3000 image on a 1080x1920
        // screen gives 1080 wide and 1920 high, while a 600x400 image keeps 600x400.
        targetHeight = bmOptions.outHeight < screenHeight ? bmOptions.outHeight : screenHeight;
        targetWidth = bmOptions.outWidth < screenWidth ? bmOptions.outWidth : screenWidth;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTempStorage = new byte[targetWidth * targetHeight];
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // A missing or unreadable file: say so and close, as there is nothing to share.
            Toast.makeText(this, getResources().getString(R.string.image_not_loaded), Toast.LENGTH_LONG).show();
            finish();
        } else {
            // Scaled to the capped size and set as the view's background rather than as an image
            // source.
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            drawingView.setBackgroundDrawable(new BitmapDrawable(getResources(), resized));
        }

        sdkVersion = Build.VERSION.SDK_INT;
    }

    private void setupEditButtons() {
        findViewById(R.id.share_btn).setOnClickListener(this);
        findViewById(R.id.edit_btn).setOnClickListener(this);
        findViewById(R.id.home_btn).setOnClickListener(this);
    }

    /**
     * Deletes the MediaStore row whose DATA column equals the file's canonical path. If that
     * matches no row and the absolute path differs, for example through a symbolic link, it
     * retries with the absolute path. An IOException while resolving the canonical path leaves the
     * store untouched.
     */
    @SuppressLint("NewApi")
    public void removeFromMediaStore(ContentResolver resolver, File file) {
        try {
            String canonicalPath = file.getCanonicalPath();
            Uri uri = MediaStore.Files.getContentUri("external");
            int result = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            if (result == 0 && !file.getAbsolutePath().equals(canonicalPath)) {
                resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            }
        } catch (IOException e) {
        }
    }

    /**
     * True only when an active network exists and is connected or connecting; onCreate uses it to
     * decide whether the banner is shown.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        // Each app button checks that its package is installed before sharing and shows the
        // not-found toast otherwise; share_btn opens the unrestricted chooser.
        switch (v.getId()) {
            case R.id.share_btn:
                shareImage("");
                break;
            case R.id.btn_fb:
                if (isAppInstalled("com.facebook.katana")) shareImage("com.facebook.katana");
                else
                    Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                break;
            case R.id.btn_insta:
                if (isAppInstalled("com.instagram.android")) shareImage("com.instagram.android");
                else
                    Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                break;
            case R.id.btn_whatsapp:
                if (isAppInstalled("com.whatsapp")) shareImage("com.whatsapp");
                else
                    Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                break;
            case R.id.btn_twitter:
                if (isAppInstalled("com.twitter.android")) shareImage("com.twitter.android");
                else
                    Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                break;
            case R.id.edit_btn:
                // Closing this screen returns to the one below it, and the shared static
                // EditSession.edited flag is then set.
                finish();
                EditSession.edited = true;
                break;
            case R.id.home_btn:
                // Starts MainActivity on top without finishing this activity, so onDestroy and the
                // image cleanup do not run at this point.
                Intent newEditor = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(newEditor);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_activity);

        // Order matters because setupShareButtons finds drawingView, which loadImage then fills.
        // If decoding fails, loadImage calls finish(), but the rest of onCreate still runs.
        setupShareButtons();
        loadImage();
        setupEditButtons();

        adView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested in every case but is only made visible when a network is available;
        // otherwise it keeps the visibility set in the layout.
        adView.loadAd(adRequest);
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        }
        List<CollageItem> myDataset = AppConstants.getCollageItems();
        RecyclerView recyclerView = findViewById(R.id.EditPhotorecycler_view);
        recyclerView.setHasFixedSize(true);
        // Horizontal with reverseLayout true, so the items start from the right edge.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(linearLayoutManager);
        CollageAdapter mAdapter = new CollageAdapter(this, myDataset);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        // Deletes the file, then on API 11 and later removes its MediaStore rows by path. On API
        // 18 and later it also rescans the path and deletes any Uri the scan returns, while older
        // versions broadcast a media-mounted intent for the external storage root to trigger a
        // full rescan.
        if (!keepImage) {
            try {
                if (imageFile != null) {
                    File file = new File(imageFile.getPath());
                    if (file.exists()) {
                        file.delete();
                        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                            removeFromMediaStore(getApplicationContext().getContentResolver(), file);
                        }
                    }
                }
                if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    scanAndRemove(imageFile.getPath(), true);
                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            } catch (NullPointerException e) {
                // A NullPointerException falls back to a single-file scan broadcast for the image
                // path.
                e.printStackTrace();
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File file = new File(imageFile.getPath().toString());
                Uri uri = Uri.fromFile(file);
                scanIntent.setData(uri);
                sendBroadcast(scanIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared whether or not the image was kept, so no collage state outlives this screen.
        CollageState.current = null;
        super.onDestroy();
    }
}

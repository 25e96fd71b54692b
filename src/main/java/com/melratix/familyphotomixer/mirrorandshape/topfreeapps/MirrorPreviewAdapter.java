/*
 * Offers the same 25 effect thumbnails as a RecyclerView list built from item_mirror rows and, on
 * a tap, filters the constructor's bitmap with the GPUImage filter matching the tapped position.
 * An AsyncTask carries each run: onPreExecute shows ImageFilterActivity's progress bar,
 * doInBackground applies the filter, and onPostExecute sends the result to the hosting activity
 * alone and hides the bar. The idle flag keeps a second tap from starting a new run until the
 * current one has delivered. The hosting activity has to implement BitmapListener, because the
 * click handler casts it.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class MirrorPreviewAdapter extends RecyclerView.Adapter {
    Activity activity;
    LayoutInflater inflater;
    /**
     * Fixed at construction; each effect starts from this bitmap, so effects replace each other
     * instead of piling up.
     */
    private Bitmap sourceBitmap;

    /**
     * 25 drawables; the count becomes getItemCount, giving positions 0 to 24, which applyFilter
     * covers one by one.
     */
    public static int[] thumbnailIds = { R.drawable.e1s, R.drawable.e2s, R.drawable.e3s, R.drawable.e4s, R.drawable.e5s, R.drawable.e6s, R.drawable.e7s, R.drawable.e8s,
            R.drawable.e9s, R.drawable.e10s, R.drawable.e11s, R.drawable.e12s, R.drawable.e13s,R.drawable.e14s, R.drawable.e15s, R.drawable.e16s, R.drawable.e17s,
            R.drawable.e18s, R.drawable.e19s, R.drawable.e20s, R.drawable.e21s, R.drawable.e22s, R.drawable.e23s, R.drawable.e24s, R.drawable.e25s};

    public MirrorPreviewAdapter(Activity ctx, Bitmap bitmap) {
        this.activity = ctx;
        this.sourceBitmap = bitmap;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getItemCount() {
        return thumbnailIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((ThumbHolder) holder, pos);
    }

    public ThumbHolder createHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(inflater.inflate(R.layout.item_mirror, parent, false));
    }

    public void bindHolder(ThumbHolder holder, int pos) {
        // Position 4, for example, is labelled with the ef string followed by -5.
        holder.label.setText(activity.getResources().getString(R.string.ef)+"-"+(pos + 1));
        holder.thumb.setImageResource(thumbnailIds[pos]);
        holder.thumb.setOnClickListener(clickListener);
        // Storing the holder as the tag lets the single shared listener recover the tapped row.
        holder.thumb.setTag(holder);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The activity is cast on each tap; a host that is not a BitmapListener throws
            // ClassCastException here.
            target = (BitmapListener) activity;
            ThumbHolder holder = (ThumbHolder) v.getTag();

            // While idle is false, further taps do nothing; deliverResult restores it.
            if (idle) {
                idle = false;
                // Sent to the task as a decimal string, for example position 24 as "24".
                int pos = holder.getPosition();
                new PreviewFilterTask().execute(new String[]{String.valueOf(pos)});
            }
        }
    };

    BitmapListener target;
    /**
     * Only touched on the main thread, from onClick and onPostExecute.
     */
    boolean idle = true;


    /**
     * Built anew for every tap, since an AsyncTask can be executed only once.
     */
    private class PreviewFilterTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Remains null when the position matches no case.
         */
        private Bitmap result = null;

        // params[0] is the clicked thumbnail position; returns null for an unknown position
        private Bitmap applyFilter(String... params) {
            // Each run gets its own GPUImage, and the filter set on it determines the output taken
            // below.
            GPUImage gpuImage = new GPUImage(activity);
            GPUImageFilter filter; EffectApplier.Builder builder;
            if( params[0].equals("0")){
                filter = new jp.co.cyberagent.android.gpuimage.ah();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("1")){
                filter = new jp.co.cyberagent.android.gpuimage.i();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("2")){
                filter = new jp.co.cyberagent.android.gpuimage.k();
                gpuImage.setFilter(filter);
                // The filter goes through EffectApplier.Builder with 75, then a render is
                // requested, before the shared call below takes the bitmap.
                builder = new EffectApplier.Builder(filter);
                builder.adjust(75);
                gpuImage.requestRender();
            } else if( params[0].equals("3")){
                filter = new jp.co.cyberagent.android.gpuimage.z();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("4")){
                // Uses the position-3 filter class again; only the adjust value 77 differs.
                filter = new jp.co.cyberagent.android.gpuimage.z();
                gpuImage.setFilter(filter);
                builder = new EffectApplier.Builder(filter);
                builder.adjust(77);
                gpuImage.requestRender();
            } else if( params[0].equals("5")){
                filter = new jp.co.cyberagent.android.gpuimage.t();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("6")){
                filter = new jp.co.cyberagent.android.gpuimage.am();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("7")){
                filter = new jp.co.cyberagent.android.gpuimage.w();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("8")){
                filter = new jp.co.cyberagent.android.gpuimage.an();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("9")){
                filter = new jp.co.cyberagent.android.gpuimage.aq();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("10")){
                filter = new jp.co.cyberagent.android.gpuimage.o();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("11")){
                filter = new jp.co.cyberagent.android.gpuimage.ai();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("12")){
                filter = new jp.co.cyberagent.android.gpuimage.af();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("13")){
                filter = new jp.co.cyberagent.android.gpuimage.aj();
                gpuImage.setFilter(filter);
                builder = new EffectApplier.Builder(filter);
                builder.adjust(25);
                gpuImage.requestRender();
                // Returns early with the same call the other cases reach after the chain.
                result = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                return result;

            } else if( params[0].equals("14")){
                filter = new jp.co.cyberagent.android.gpuimage.at();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("15")){
                // Decodes the lookup_amatorka drawable on each use and gives it to the filter
                // before setFilter.
                filter = new jp.co.cyberagent.android.gpuimage.ad();
                ((jp.co.cyberagent.android.gpuimage.ad) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lookup_amatorka));
                gpuImage.setFilter(filter);
            } else if( params[0].equals("16")){
                filter = new jp.co.cyberagent.android.gpuimage.g();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("17")){
                filter = new jp.co.cyberagent.android.gpuimage.m();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("18")){
                filter = new jp.co.cyberagent.android.gpuimage.aa();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("19")){
                filter = new jp.co.cyberagent.android.gpuimage.ao();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("20")){
                filter = new jp.co.cyberagent.android.gpuimage.au();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("21")){
                filter = new jp.co.cyberagent.android.gpuimage.ap();
                gpuImage.setFilter(filter);
            }
            else if( params[0].equals("22")){
                // Resolved without an import, so FilterEffect22 lives in this package.
                filter = new FilterEffect22();
                gpuImage.setFilter(filter);
            }
            else if( params[0].equals("23")){
                filter = new jp.co.cyberagent.android.gpuimage.ab();
                gpuImage.setFilter(filter);
            }
            else if( params[0].equals("24")){
                filter = new jp.co.cyberagent.android.gpuimage.q();
                gpuImage.setFilter(filter);
            } else {
                return result;
            }

            result = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
            return result;
        }


        /**
         * Called from onPostExecute on the main thread; the bar is hidden and idle reset only
         * after the activity's setBitmap returns.
         */
        @SuppressLint("WrongConstant")
        protected void deliverResult(Bitmap result) {
            target.setBitmap(result);
            ImageFilterActivity.progressBar.setVisibility(View.GONE);

            idle = true;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the background work starts.
            ImageFilterActivity.progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected Bitmap doInBackground(String... params) {
            // Background thread: only filter work happens here, with views updated later in
            // onPostExecute.
            return applyFilter(params);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(Bitmap bitmap) {
            deliverResult(bitmap);
        }
    }


}

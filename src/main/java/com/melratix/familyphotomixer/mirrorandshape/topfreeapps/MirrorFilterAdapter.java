/*
 * Lists 25 effect thumbnails in a RecyclerView and, when one is tapped, runs a GPUImage filter
 * chosen by the tapped position over the bitmap given to the constructor. The work runs in an
 * AsyncTask: onPreExecute shows MirrorActivity's progress bar, doInBackground builds and applies
 * the filter, and onPostExecute hands the filtered bitmap to MirrorAdapter.instance, the hosting
 * activity and ShapeAdapter.instance, then hides the bar. The idle flag, shared between the click
 * listener and the task, lets only one filter run at a time. The activity must implement
 * BitmapListener, or a tap fails at the cast.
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

public class MirrorFilterAdapter extends RecyclerView.Adapter {
    Activity activity;
    LayoutInflater inflater;
    /**
     * Every filter is applied to this one bitmap, so choosing a second effect replaces the first
     * rather than stacking on it.
     */
    private Bitmap sourceBitmap;

    /**
     * Its length sets the item count, so positions run 0 to 24, the same range applyFilter
     * handles.
     */
    public static int[] thumbnailIds = { R.drawable.e1s, R.drawable.e2s, R.drawable.e3s, R.drawable.e4s, R.drawable.e5s, R.drawable.e6s, R.drawable.e7s, R.drawable.e8s,
            R.drawable.e9s, R.drawable.e10s, R.drawable.e11s, R.drawable.e12s, R.drawable.e13s,R.drawable.e14s, R.drawable.e15s, R.drawable.e16s, R.drawable.e17s,
            R.drawable.e18s, R.drawable.e19s, R.drawable.e20s, R.drawable.e21s, R.drawable.e22s, R.drawable.e23s, R.drawable.e24s, R.drawable.e25s};

    public MirrorFilterAdapter(Activity ctx, Bitmap bitmap) {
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

    /**
     * Called by onCreateViewHolder; each row is inflated from item_mirror2.
     */
    public ThumbHolder createHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(inflater.inflate(R.layout.item_mirror2, parent, false));
    }

    public void bindHolder(ThumbHolder holder, int pos) {
        // The label is the ef string, a dash and the one-based position, so position 0 shows as
        // the string followed by -1.
        holder.label.setText(activity.getResources().getString(R.string.ef)+"-"+(pos + 1));
        holder.thumb.setImageResource(thumbnailIds[pos]);
        // One listener is shared by every row; the holder stored as the tag is how it finds which
        // row was tapped.
        holder.thumb.setOnClickListener(clickListener);
        holder.thumb.setTag(holder);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Targets are read on each tap from the static instance fields, so the task delivers
            // to whatever instances exist at that moment.
            firstTarget = MirrorAdapter.instance;
            secondTarget = ShapeAdapter.instance;
            activityTarget = (BitmapListener) activity;
            ThumbHolder holder = (ThumbHolder) v.getTag();

            // Taps while a task is running are dropped; deliverResult sets idle back to true.
            if (idle) {
                idle = false;
                // The position travels as a decimal string, for example 13 becomes "13", and
                // applyFilter matches it by string comparison.
                int pos = holder.getPosition();
                new FilterTask().execute(new String[]{String.valueOf(pos)});
            }
        }
    };

    BitmapListener firstTarget, activityTarget, secondTarget;

    /**
     * Read and written only from onClick and onPostExecute, which both run on the main thread.
     */
    boolean idle = true;

    /**
     * A new task is made for each tap, as an AsyncTask instance can run only once.
     */
    private class FilterTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Stays null unless a known position produces a filtered bitmap.
         */
        private Bitmap result = null;

        // params[0] is the clicked thumbnail position; returns null for an unknown position
        private Bitmap applyFilter(String... params) {
            // A fresh GPUImage is made per run; the filter set on it decides the output of
            // getBitmapWithFilterApplied below.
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
                // The filter is passed through EffectApplier.Builder with 75 and a render is
                // requested before the bitmap is taken.
                builder = new EffectApplier.Builder(filter);
                builder.adjust(75);
                gpuImage.requestRender();
            } else if( params[0].equals("3")){
                filter = new jp.co.cyberagent.android.gpuimage.z();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("4")){
                // Same filter class as position 3, told apart from it only by the adjust value 77.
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
                // This case returns here; the result matches what the shared call after the chain
                // would give.
                result = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                return result;

            } else if( params[0].equals("14")){
                filter = new jp.co.cyberagent.android.gpuimage.at();
                gpuImage.setFilter(filter);
            } else if( params[0].equals("15")){
                // The lookup table bitmap is decoded from resources on every run of this case and
                // handed to the filter before it is set.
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
                // FilterEffect22 is used without an import, so it is a filter class of this
                // package rather than one from the GPUImage library.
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

            // Filters the constructor's bitmap, never the output of an earlier tap.
            result = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
            return result;
        }


        /**
         * Runs on the main thread from onPostExecute. The first two targets are called directly;
         * only the third is guarded, so the progress bar is still hidden and idle reset when
         * ShapeAdapter has no instance.
         */
        @SuppressLint("WrongConstant")
        protected void deliverResult(Bitmap result) {
            firstTarget.setBitmap(result);
            activityTarget.setBitmap(result);
            try {
                secondTarget.setBitmap(result);
            } catch (NullPointerException e) {// secondTarget may be null
            }
            MirrorActivity.progressBar.setVisibility(View.GONE);
            idle = true;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the bar is visible for the whole
            // filter run.
            MirrorActivity.progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs off the main thread; applyFilter touches no views, and all view updates wait
            // for onPostExecute.
            return applyFilter(params);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(Bitmap bitmap) {
            deliverResult(bitmap);
        }
    }
}

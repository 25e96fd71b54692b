/*
 * Produces a reduced copy of a bitmap for preview work and keeps it between calls. getScaledBitmap
 * shrinks the input to about 40% of each side, rounded up to even sizes, and keeps that in
 * scaledBitmap. It hands out cachedResult, a mutable ARGB_8888 copy that is reused and redrawn
 * from scaledBitmap on later calls. clear recycles both bitmaps, while cropBitmap and scaleBitmap
 * are static helpers that draw into new ARGB_8888 bitmaps.
 */
package com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;

public class ScaledBitmapCache
{

	private static final String TAG = "ScaledBitmapCache";
	/**
	 * The same instance is returned to every caller until the input changes, so drawing a caller
	 * does on it lasts only until the next redraw from scaledBitmap.
	 */
	Bitmap cachedResult;
	/**
	 * -1 until the first successful call, and afterwards the clamped ratio of the last one. The
	 * ratio only serves as a cache key and does not change the scale.
	 */
	int cachedRatio;
	Matrix matrix;
	Paint paint;
	Bitmap scaledBitmap;

	public ScaledBitmapCache()
	{
		super();
		this.cachedRatio = -1;
		this.matrix = new Matrix();
		// The flag applies when redrawing into cachedResult.
		this.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	}

	/**
	 * The new bitmap starts fully transparent, so any part of the crop window outside the source
	 * stays transparent.
	 */
	public static Bitmap cropBitmap(final Bitmap bitmap, final int left, final int top, final int width, final int height, final boolean filter)
	{

		final Bitmap cropOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(cropOut);
		final Paint paint = new Paint();
		paint.setFilterBitmap(filter);
		// Negative offsets move (left, top) to the origin, and anything past width by height
		// is clipped. A 100x50 crop from (30, 20) keeps source columns 30-129 and rows 20-69.
		canvas.drawBitmap(bitmap, -left, -top, paint);
		return cropOut;
	}

	public static Bitmap scaleBitmap(final Bitmap bitmap, final int width, final int height, final boolean filter)
	{

		final Matrix matrix = new Matrix();
		// The x and y factors are separate, so the aspect ratio can change: 1000x500 to 400x200
		// gives 0.4 and 0.4, and to 400x400 gives 0.4 and 0.8.
		matrix.setScale(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
		final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(result);
		final Paint paint = new Paint();
		paint.setFilterBitmap(filter);
		canvas.drawBitmap(bitmap, matrix, paint);
		return result;
	}

	/**
	 * cachedRatio is left as is, but with cachedResult null the next getScaledBitmap call cannot
	 * return early.
	 */
	public void clear()
	{
		if (this.cachedResult != null)
			this.cachedResult.recycle();
		this.cachedResult = null;
		if (this.scaledBitmap != null)
			this.scaledBitmap.recycle();
		this.scaledBitmap = null;
	}

	public int getCachedRatio()
	{
		return this.cachedRatio;
	}

	/**
	 * Downscales the bitmap to 40% (even dimensions), caches it and returns a mutable copy.
	 */
	public Bitmap getScaledBitmap(final Bitmap bitmap, int ratio)
	{
		// True when the argument is a different object from the stored scaledBitmap; it forces a
		// fresh copy at the end.
		final boolean changed = this.scaledBitmap != bitmap;
		// Ratios of 2 or less, negatives included, are treated as 2.
		if (ratio <= 2)
			ratio = 2;
		if (this.cachedRatio == ratio && this.cachedResult != null && this.scaledBitmap == bitmap)
			return this.cachedResult;
		if (this.scaledBitmap == null || this.scaledBitmap != bitmap)
		{
			if (this.scaledBitmap != null)
			{
				this.scaledBitmap.recycle();
			}

			// Example: 1003x501 gives 401 and 200, then 402x200 once the odd width is raised. A
			// 1-pixel side rounds to 0 and becomes 2.
			int w = Math.round(bitmap.getWidth() * .4f);
			int h = Math.round(bitmap.getHeight() * .4f);
			if (w % 2 == 1)
				w += 1;
			if (h % 2 == 1)
				h += 1;
			if (w <= 0)
				w = 2;
			if (h <= 0)
				h = 2;

			// Below API 12 the matrix-based scaleBitmap is used; otherwise createScaledBitmap is
			// used. Both scale without filtering.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = true;
				options.inScaled = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;

				if (bitmap != null && !bitmap.isRecycled())
				{
					this.scaledBitmap = scaleBitmap(bitmap, w, h, false);
				}
			} else if (bitmap != null && !bitmap.isRecycled())
			{
				this.scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
			}
		}
		if (this.scaledBitmap == null)
			return null;
		// A new copy is made on first use, after recycling, or when the input changed. Otherwise
		// scaledBitmap is drawn over the existing cachedResult with the filtering paint, which
		// undoes caller edits.
		if (this.cachedResult == null || this.cachedResult.isRecycled() || changed)
		{
			this.cachedResult = this.scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
		} else
		{
			final Canvas canvas = new Canvas(this.cachedResult);
			canvas.drawBitmap(this.scaledBitmap, 0, 0, this.paint);
		}

		this.cachedRatio = ratio;
		return this.cachedResult;
	}

}

/*
 * Gives GPUImage a sepia colour matrix by building a new ColorMatrix from row 1 of
 * FilterAdapter.matrices on each call, so this effect and the vault's second filter always match.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.graphics.ColorMatrix;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Effect 22 of the effect lists: a plain sepia, the vault's second colour filter.
 */
public class FilterEffect22 extends GPUImageFilter {

    @Override
    protected ColorMatrix getColorMatrix() {
        return new ColorMatrix(FilterAdapter.matrices[1]);
    }
}

/*
 * Maps a 0-100 percentage onto one setting of a GPUImageFilter. A Builder wraps one filter. Each
 * adjust call tests that filter against a fixed chain of filter types and calls the matching
 * setter with the percentage scaled linearly by range into that setter's span.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Drives the parameter of a GPUImage filter from a 0-100 percentage, as the seek bars and the
 * effect lists give it.
 */
public class EffectApplier {

    /**
     * Holds the one filter that every adjust call drives. The filter is fixed when the Builder is
     * made and never replaced.
     */
    public static class Builder {
        private GPUImageFilter filter;

        public Builder(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Maps 0-100 onto the filter's parameter; 50 leaves brightness, contrast, saturation,
         * warmth and tint unchanged, 0 leaves blur off. Filters without a parameter ignore it.
         */
        public void adjust(int percent) {
            // The first type that matches wins. A filter that matches none of these types is left
            // untouched, and no exception is thrown.
            if (filter instanceof jp.co.cyberagent.android.gpuimage.e) {
                ((jp.co.cyberagent.android.gpuimage.e) filter).setBrightness(range(percent, -1f, 1f));
            } else if (filter instanceof jp.co.cyberagent.android.gpuimage.k) {
                ((jp.co.cyberagent.android.gpuimage.k) filter).setContrast(range(percent, 0f, 2f));
            } else if (filter instanceof jp.co.cyberagent.android.gpuimage.al) {
                ((jp.co.cyberagent.android.gpuimage.al) filter).setSaturation(range(percent, 0f, 2f));
            } else if (filter instanceof jp.co.cyberagent.android.gpuimage.am) {
                ((jp.co.cyberagent.android.gpuimage.am) filter).setWarmth(range(percent, -1f, 1f));
            } else if (filter instanceof jp.co.cyberagent.android.gpuimage.au) {
                ((jp.co.cyberagent.android.gpuimage.au) filter).setTint(range(percent, -1f, 1f));
            } else if (filter instanceof jp.co.cyberagent.android.gpuimage.u) {
                ((jp.co.cyberagent.android.gpuimage.u) filter).setBlurSize(range(percent, 0f, 1f));
            }
        }

        /**
         * Linear map where percent 0 gives start, 100 gives end and 50 gives the midpoint. For
         * -1..1 at percent 25: 2 * 25 / 100f + -1 = -0.5. Nothing clamps percent, so 120 on -1..1
         * gives 1.4.
         */
        private float range(int percent, float start, float end) {
            return (end - start) * percent / 100f + start;
        }
    }
}

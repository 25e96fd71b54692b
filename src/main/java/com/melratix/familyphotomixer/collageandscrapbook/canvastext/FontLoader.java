/*
 * Caches typefaces by asset path so that each font file is opened only once. A font that fails to
 * load is cached as null and is never retried.
 */
package com.melratix.familyphotomixer.collageandscrapbook.canvastext;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Loads the asset fonts, each once. */
public class FontLoader
{
    static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    /** The typeface of the asset font of that name, or null when there is no such font. */
    public static Typeface loadTypeface(Context context, String name)
    {
        // The lock covers both the check and the put, so two threads never open the same font at
        // the same time.
        synchronized (cache)
        {
            // containsKey is used rather than a null check of get, so a cached null for a missing
            // font still counts as loaded.
            if (!cache.containsKey(name))
            {
                Typeface typeface = null;
                try
                {
                    typeface = Typeface.createFromAsset(context.getAssets(), name);
                }
                catch (RuntimeException e)
                {
                    // A missing font: the caller falls back to the default typeface.
                }
                cache.put(name, typeface);
            }
            return cache.get(name);
        }
    }
}

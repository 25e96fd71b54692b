/*
 * SeekBar that remembers the Drawable last passed to setThumb, so getSeekBarThumb can hand it
 * back.
 */
package com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

 @SuppressLint("AppCompatCustomView")
 public class SeekBarHint extends SeekBar
    {
      public SeekBarHint(Context context)
      {
        super(context);
      }

      public SeekBarHint(Context context, AttributeSet attrs)
      {
        super(context, attrs);
      }

      public SeekBarHint(Context context, AttributeSet attrs, int defStyle)
      {
        super(context, attrs, defStyle);
      }
      /**
       * The field has no initializer, so a value that setThumb stores while a super constructor
       * runs is kept.
       */
      Drawable thumb;
      /**
       * Reveal the thumb Drawable
       */
      public Drawable getSeekBarThumb()
      {
        // Returns the Drawable from the last setThumb call on this object, or null if there has
        // been none.
        return this.thumb;
      }

      /**
       * Cache the current thumb Drawable
       */
      @Override
      public void setThumb(Drawable thumb)
      {
        super.setThumb(thumb);
        this.thumb = thumb;
      }

    }

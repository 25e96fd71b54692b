/*
 * Draws a palette as equal strips side by side (orientation 0) or stacked (any other orientation)
 * and lets the user pick one by touch. Layout attributes supply orientation, palette and starting
 * index. onSizeChanged and setColors recompute the shared cellSize, which both drawing and
 * hit-testing use. A touch move or release maps the pointer to a strip through colorAt, then calls
 * setSelectedColor. That method updates the selection, redraws and notifies the listener only when
 * the selection really changes. The selection survives recreation through SavedState.
 */
package com.melratix.familyphotomixer.mirrorandshape.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melratix.familyphotomixer.R;

public class LineColorPicker extends View {
   private int cellSize;
   /**
    * Edit mode shows the preview palette; at runtime a one-entry array holding 0 is used until
    * setColors replaces it, so colors[0] below always exists.
    */
   int[] colors = this.isInEditMode()?Palette.COLORS:new int[1];
   private int height;
   /**
    * Stays false until setSelectedColor accepts a color or a saved state restores it. While false,
    * no strip is drawn at full size, even though selectedColor already holds colors[0].
    */
   private boolean hasSelection = false;
   private OnColorChangedListener listener;
   private Paint paint;
   /**
    * Set on ACTION_DOWN and cleared on cancel or outside, so ACTION_UP fires performClick only for
    * a gesture that began on this view.
    */
   private boolean pressed;
   private Rect rect = new Rect();
   private int selectedColor = this.colors[0];
   private int width;
   /**
    * 0 splits the width into cells; any other value splits the height.
    */
   private int orientation = 0;

   public LineColorPicker(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.pressed = false;
      this.paint = new Paint();
      this.paint.setStyle(Paint.Style.FILL);
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineColorPicker, 0, 0);
      try {
          // setColors here also recomputes cellSize, but width and height are still 0 at this
          // point; the real size comes from onSizeChanged.
          this.orientation = typedArray.getInteger(R.styleable.LineColorPicker_orientation, 0);
          if (!this.isInEditMode()) {
              int id = typedArray.getResourceId(R.styleable.LineColorPicker_colors, -1);
              if (id > 0)
                  this.setColors(context.getResources().getIntArray(id));
          }
          // -1 means the attribute is absent; an index is applied only when it is below the
          // palette length, so setSelectedColorPosition cannot index past the array.
          int position = typedArray.getInteger(R.styleable.LineColorPicker_selectedColorIndex, -1);
          if (position != -1) {
              int colorCount = this.getColors() != null ? this.getColors().length : 0;
              if (position < colorCount) {
                  this.setSelectedColorPosition(position);
              }
          }
          typedArray.recycle();
      }catch (Throwable e) {
          // Any Throwable while reading attributes is swallowed after recycling, so the view is
          // still built with whatever values were read so far.
          typedArray.recycle();
      }
   }

   private int computeCellSize() {
      float n;
      int count;
      if (orientation == 0) {
         n = (float)this.width;
         count = this.colors.length;
      } else {
         n= (float)this.height;
         count = this.colors.length;
      }
      // Rounded, not floored: a width of 300 with 5 colors gives 60, while a width of 100 with 3
      // colors gives 33, so the cells cover only 0 to 99.
      this.cellSize = Math.round(n / (count * 1.0F));
      return this.cellSize;
   }

   /**
    * Walks the cells in order along the active axis and returns the first whose span contains the
    * coordinate. Both ends are inclusive, so x = 60 with cellSize 60 hits index 0, not 1.
    */
   private int colorAt(float x, float y) {
      int count = this.colors.length;
      if (orientation == 0) {
         int start = 0;
         for(int index = 0; index < count; index++) {
            int color = this.colors[index];
            int end = this.cellSize + start;
            if((float)start <= x && (float)end >= x)
               return color;

            start = end;
         }
      } else {
         int start = 0;
         for(int index = 0; index < count; index++) {
            int color = this.colors[index];
            int end = this.cellSize + start;
            if((float)start <= y && (float)end >= y) {
               return color;
            }
            start = end;
         }
      }
      // Reached when the pointer lies beyond the last cell, for example x = 100 when the cells end
      // at 99. The current color is kept, so setSelectedColor does nothing.
      return this.selectedColor;
   }

   private boolean containsColor(int[] colors, int color) {
      for (int c : colors) {
         if (c == color) return true;
      }
      return false;
   }

   private void notifyColorChanged(int color) {
      if(this.listener != null)
         this.listener.onColorChanged(color);

   }

   public int getColor() {
      return this.selectedColor;
   }

   public int[] getColors() {
      return this.colors;
   }
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (orientation == 0)
         drawVerticalStrips(canvas);

     else
         drawHorizontalStrips(canvas);
   }
   private void drawHorizontalStrips(Canvas canvas) {
      int i = 0;
      int margin;
      // Cells are stacked from the top, each cellSize tall. Strips that are not selected are inset
      // on both sides by 8% of the canvas width, for example 8 px on a 100 px canvas.
      for (rect.left = 0, rect.top = 0, rect.right = canvas.getWidth(), rect.bottom = 0, margin = Math.round(canvas.getWidth() * 0.08F); i < colors.length; ++i) {
         paint.setColor(colors[i]);
         rect.top = rect.bottom;
         rect.bottom += cellSize;
         // Matching is by value, so if the palette holds the same color twice, every strip with
         // that color is drawn full width.
         if(this.hasSelection && this.colors[i] == this.selectedColor) {
            this.rect.left = 0;
            this.rect.right = canvas.getWidth();
         } else {
            this.rect.left = margin;
            this.rect.right = canvas.getWidth() - margin;
         }
         canvas.drawRect(this.rect, this.paint);
      }
   }

   private void drawVerticalStrips(Canvas canvas) {
      int i = 0;

      int margin;
      // Cells run left to right. Strips that are not selected are inset top and bottom by 8% of
      // the canvas height; the selected one spans the full height.
      for (rect.left = 0, rect.top = 0, rect.right = 0, rect.bottom = canvas.getHeight(), margin = Math.round(canvas.getHeight() * 0.08F); i < colors.length; ++i) {
         paint.setColor(colors[i]);
         rect.left = rect.right;
         rect.right += cellSize;
         if(this.hasSelection && this.colors[i] == this.selectedColor) {
            this.rect.top = 0;
            this.rect.bottom = canvas.getHeight();
         } else {
            this.rect.top = margin;
            this.rect.bottom = canvas.getHeight() - margin;
         }
         canvas.drawRect(this.rect, this.paint);
      }
   }

   protected void onRestoreInstanceState(Parcelable state) {
      if (state instanceof LineColorPicker.SavedState) {
         LineColorPicker.SavedState savedState = (LineColorPicker.SavedState)state;
         super.onRestoreInstanceState(savedState.getSuperState());
         // The restored color is not checked against the current palette and no listener is
         // notified.
         this.selectedColor = savedState.selectedColor;
         this.hasSelection = savedState.hasSelection;
      } else {
         super.onRestoreInstanceState(state);
      }
   }

   protected Parcelable onSaveInstanceState() {
      // Only the selection is saved; the palette itself is not part of the state and must be set
      // again by the owner.
      LineColorPicker.SavedState savedState = new LineColorPicker.SavedState(super.onSaveInstanceState());
      savedState.selectedColor = this.selectedColor;
      savedState.hasSelection = this.hasSelection;
      return savedState;
   }
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      this.width = w;
      this.height = h;
      // Must run after width and height are stored, since computeCellSize reads them.
      this.computeCellSize();
      super.onSizeChanged(w, h, oldw, oldh);
   }
   public boolean onTouchEvent(MotionEvent motionEvent) {
      // Every action returns true so the view keeps receiving the rest of the gesture. Both MOVE
      // and UP select, so dragging previews colors and releasing commits the one under the finger.
      switch(motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
         this.pressed = true;
         return true;
      default:
         return true;
      case MotionEvent.ACTION_MOVE:
         this.setSelectedColor(this.colorAt(motionEvent.getX(), motionEvent.getY()));
         return true;
      case MotionEvent.ACTION_UP:
         this.setSelectedColor(this.colorAt(motionEvent.getX(), motionEvent.getY()));
         if(this.pressed)
            this.performClick();

         return true;
      case MotionEvent.ACTION_OUTSIDE:
      case MotionEvent.ACTION_CANCEL:
         this.pressed = false;
         return true;
      }
   }

   @Override
   public boolean performClick() {
      return super.performClick();
   }

   public void setColors(int[] colors) {
      this.colors = colors;
      // An existing selection is kept if the new palette still contains that color; otherwise it
      // falls back to the first entry, which requires a non-empty array. hasSelection is left
      // unchanged and no listener is notified.
      if(!this.containsColor(colors, this.selectedColor)) {
         this.selectedColor = colors[0];
      }

      this.computeCellSize();
      this.invalidate();
   }


   public void setOnColorChangedListener(OnColorChangedListener listener) {
      this.listener = listener;
   }

   public void setSelectedColor(int color) {
      if (this.containsColor(this.colors, color)) {
         // A first selection notifies even when it equals the default selectedColor. Re-selecting
         // the current color does nothing, so a drag within one strip fires the listener once.
         if (!this.hasSelection || this.selectedColor != color) {
            this.selectedColor = color;
            this.hasSelection = true;
            this.invalidate();
            this.notifyColorChanged(color);
         }
      }
   }

   public void setSelectedColorPosition(int position) {
      // position must be a valid index into colors; only the constructor checks the range before
      // calling this.
      this.setSelectedColor(this.colors[position]);
   }

   static class SavedState extends View.BaseSavedState {
      /**
       * Android uses this to rebuild the state from a Parcel.
       */
      public static final Parcelable.Creator<LineColorPicker.SavedState> CREATOR = new Creator() {
         public LineColorPicker.SavedState createFromParcel(Parcel parcel) {
            return new LineColorPicker.SavedState(parcel);
         }
         public LineColorPicker.SavedState[] newArray(int size) {
            return new LineColorPicker.SavedState[size];
         }
      };
      boolean hasSelection;
      int selectedColor;

      private SavedState(Parcel parcel) {
         super(parcel);
         // Fields are read in the same order writeToParcel writes them: color first, then the flag
         // as an int.
         this.selectedColor = parcel.readInt();
         boolean selected;
         if(parcel.readInt() == 1) {
            selected = true;
         } else {
            selected = false;
         }

         this.hasSelection = selected;
      }

      SavedState(Parcelable superState) {
         super(superState);
      }

      public void writeToParcel(Parcel parcel, int flags) {
         super.writeToParcel(parcel, flags);
         // The boolean is written as int 1 or 0, which the Parcel constructor maps back to true
         // only for 1.
         parcel.writeInt(this.selectedColor);
         byte selected;
         if(this.hasSelection) {
            selected = 1;
         } else {
            selected = 0;
         }

         parcel.writeInt(selected);
      }
   }
}

/*
 * Receives each color a LineColorPicker selects, only when the selection changes.
 */
package com.melratix.familyphotomixer.mirrorandshape.colorpicker;

public interface OnColorChangedListener {
   void onColorChanged(int color);
}

/*
 * Single callback through which ShapeAdapter reports which shape fragment is shown, as an int mask
 * type.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

/**
 * Told by ShapeAdapter that a shape fragment is shown. Mask type 1 means ShapeAdapter.target now
 * holds it.
 */
public interface MaskListener {
    public void onShapeSourceChanged(int maskType);
}

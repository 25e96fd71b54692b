/*
 * Implementers decide what each index means; nothing here bounds it.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

/**
 * Receives a tap on the ratio list. The index is the position in RatioAdapter.
 */
public interface SubTabListener {
    public void applyRatio(int which);
}

/*
 * Callback through which the edit list reports a tapped option by its index.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

/**
 * Receives a tap on the edit list. The index is the position in EditAdapter.
 */
public interface PreviewListener {
    public void selectSubOption(int selectedOption);
}

// Stand-in for the ads service's banner view (com.google.android.gms.ads). No ad service answers
// here: like the real banner before an ad arrives, it is an empty frame that wraps to nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing answers the request, so no ad is ever loaded. */
    public void loadAd(AdRequest request) {
    }
}

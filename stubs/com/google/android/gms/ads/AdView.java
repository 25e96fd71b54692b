// Stand-in for the ads service's banner view (com.google.android.gms.ads). No ad service answers
// here: the view holds its place in the layout and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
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

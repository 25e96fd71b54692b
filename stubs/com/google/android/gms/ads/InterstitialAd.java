// Stand-in for the ads service's full-screen ad (com.google.android.gms.ads). No ad service
// answers here: nothing ever loads, so isLoaded() and isLoading() stay false and callers go on
// without an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The listener is stored but never called, whereas a real interstitial calls it on load and
     * close.
     */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded: never here. */
    public boolean isLoaded() {
        return false;
    }

    /** Whether an ad is loading: never here. */
    public boolean isLoading() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void show() {
    }
}

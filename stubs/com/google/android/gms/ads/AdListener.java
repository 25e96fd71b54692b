// Stand-in for the ads service's listener (com.google.android.gms.ads). onAdClosed() is called
// after an ad closes; as no ad is ever shown here, nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

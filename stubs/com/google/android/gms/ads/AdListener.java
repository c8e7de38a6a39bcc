// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the listener of an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}

// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a full-screen ad that
// loads at once and stays loaded until it is shown; showing it displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing, unlike the SDK's full-screen ad; it only clears loaded.
     */
    public void show() {
        loaded = false;
    }
}

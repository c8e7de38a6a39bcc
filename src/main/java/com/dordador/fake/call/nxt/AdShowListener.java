/*
 * Makes the start screen's banner view visible once the ad network reports that an ad has finished
 * loading.
 */
package com.dordador.fake.call.nxt;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdShowListener extends AdListener {
    final StartActivity activity;

    AdShowListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}

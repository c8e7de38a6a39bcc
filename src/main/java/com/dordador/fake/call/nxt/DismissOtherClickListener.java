/*
 * Click handler for the decline button of the buttons screen. It runs the same two stop calls as
 * answering, then closes the screen without starting another.
 */
package com.dordador.fake.call.nxt;

import android.view.View;

/**
 * Declines on the buttons screen: the ringing stops and the screen closes.
 */
class DismissOtherClickListener implements View.OnClickListener {
    final FCNICActivityOther activity;

    DismissOtherClickListener(FCNICActivityOther incomingCallActivity) {
        activity = incomingCallActivity;
    }

    @Override
    public void onClick(View v) {
        activity.stopRingtone();
        activity.stopVibration();
        activity.finish();
    }
}

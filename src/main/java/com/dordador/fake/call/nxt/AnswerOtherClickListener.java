/*
 * Click handler bound to one buttons-style incoming screen. Every action goes through that
 * activity in a fixed order: silence the ringtone and vibration, start the next screen, then close
 * this one.
 */
package com.dordador.fake.call.nxt;

import android.content.Intent;
import android.view.View;

/**
 * Answers on the buttons screen: the ringing stops and the answered screen opens with the voice
 * extras that came with the call.
 */
class AnswerOtherClickListener implements View.OnClickListener {
    final FCNICActivityOther activity;

    AnswerOtherClickListener(FCNICActivityOther incomingCallActivity) {
        activity = incomingCallActivity;
    }

    @Override
    public void onClick(View v) {
        activity.stopRingtone();
        activity.stopVibration();
        // Every extra of the incoming intent is copied over, so this listener never needs to know
        // the voice keys it passes on.
        activity.startActivity(new Intent(activity, FCNAnswerCallActivityOther.class).putExtras(activity.getIntent()));
        activity.finish();
    }
}

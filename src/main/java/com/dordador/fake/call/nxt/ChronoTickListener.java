/*
 * Tick callback for the alternate answer screen's chronometer; it holds that activity but does
 * nothing on any tick.
 */
package com.dordador.fake.call.nxt;

import android.widget.Chronometer;

class ChronoTickListener implements Chronometer.OnChronometerTickListener {
    final FCNAnswerCallActivityOther activity;

    ChronoTickListener(FCNAnswerCallActivityOther answerCallActivity) {
        activity = answerCallActivity;
    }

    @Override
    public void onChronometerTick(Chronometer arg0) {
    }
}

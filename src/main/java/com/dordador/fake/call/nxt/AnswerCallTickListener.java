/*
 * Holds the answer screen that creates it and has an empty tick callback, so only the
 * chronometer's own display changes on each tick.
 */
package com.dordador.fake.call.nxt;

import android.widget.Chronometer;

/**
 * Tick listener for the answer screen; each tick does nothing.
 */
class AnswerCallTickListener implements Chronometer.OnChronometerTickListener {
    final FCNAnswerCallActivity activity;

    AnswerCallTickListener(FCNAnswerCallActivity answerCallActivity) {
        activity = answerCallActivity;
    }

    @Override
    public void onChronometerTick(Chronometer arg0) {
    }
}

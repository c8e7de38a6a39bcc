/*
 * Hangs up an answered fake call on tap: it stamps the end time, reports the call length to the
 * activity's static end handler, then closes the screen.
 */
package com.dordador.fake.call.nxt;

import android.view.View;

class AnswerEndClickListener implements View.OnClickListener {
    final FCNAnswerCallActivity activity;

    AnswerEndClickListener(FCNAnswerCallActivity answerCallActivity) {
        activity = answerCallActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.elapsedTime = System.currentTimeMillis();
        // The length is end minus start in milliseconds: startTime 1000 and a tap at 6000 pass
        // 5000.
        FCNAnswerCallActivity.handleCallEnd(activity, (activity.elapsedTime - activity.startTime));
        activity.finish();
    }
}

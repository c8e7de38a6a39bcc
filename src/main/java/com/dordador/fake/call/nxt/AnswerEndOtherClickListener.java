/*
 * Hang-up handler for the alternate answer screen: it stamps the end time, passes the elapsed
 * milliseconds to that activity's static handleCallEnd and finishes it.
 */
package com.dordador.fake.call.nxt;

import android.view.View;

class AnswerEndOtherClickListener implements View.OnClickListener {
    final FCNAnswerCallActivityOther activity;

    AnswerEndOtherClickListener(FCNAnswerCallActivityOther answerCallActivity) {
        activity = answerCallActivity;
    }

    @Override
    public void onClick(View arg0) {
        // elapsedTime ends up holding the end timestamp; the length is computed in the next call,
        // e.g. 9000 minus startTime 4000 gives 5000.
        activity.elapsedTime = System.currentTimeMillis();
        FCNAnswerCallActivityOther.handleCallEnd(activity, (activity.elapsedTime - activity.startTime));
        activity.finish();
    }
}

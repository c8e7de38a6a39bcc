/*
 * Applies the delay picked in the list: it maps activity.delayIndex to a label shown in
 * durationText and a delay in milliseconds stored in delayMillis, which ScheduleClickListener
 * later adds to the current time. The dialog closes whether or not the index matched a branch.
 */
package com.dordador.fake.call.nxt;

import android.view.View;

class FontSaveClickListener implements View.OnClickListener {
    final FontSelectClickListener parent;

    FontSaveClickListener(FontSelectClickListener fontSelectClickListener) {
        this.parent = fontSelectClickListener;
    }

    @Override
    public void onClick(View v) {
        // Index order must follow the order of activity.delays shown in the list; index 0 is five
        // seconds, 5000 ms.
        if (parent.activity.delayIndex == 0) {
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.five_sec));
            parent.activity.delayMillis = 5000;
        } else if (parent.activity.delayIndex == 1) {
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.ten_sec));
            parent.activity.delayMillis = 10000;
        } else if (parent.activity.delayIndex == 2) {
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.fifteen_sec));
            parent.activity.delayMillis = 15000;
        } else if (parent.activity.delayIndex == 3) {
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.thirteen_sec));
            parent.activity.delayMillis = 30000;
        } else if (parent.activity.delayIndex == 4) {
            // Example: tapping the fifth row sets delayIndex 4, which gives 60000 ms, one minute.
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.one_min));
            parent.activity.delayMillis = 60000;
        } else if (parent.activity.delayIndex == 5) {
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.five_min));
            parent.activity.delayMillis = 300000;
        } else if (parent.activity.delayIndex == 6) {
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.ten_min));
            parent.activity.delayMillis = 600000;
        } else if (parent.activity.delayIndex == 7) {
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.thirteen_min));
            parent.activity.delayMillis = 1800000;
        } else if (parent.activity.delayIndex == 8) {
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.one_hrs));
            // Hour values use 3600000 ms per hour, so index 9 gives 7200000 ms and index 11 gives
            // 18000000 ms.
            parent.activity.delayMillis = 3600000;
        } else if (parent.activity.delayIndex == 9) {
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.two_hrs));
            parent.activity.delayMillis = 7200000;
        } else if (parent.activity.delayIndex == 10) {
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.three_hrs));
            parent.activity.delayMillis = 10800000;
        } else if (parent.activity.delayIndex == 11) {
            parent.activity.durationText.setText("" + parent.activity.getString(R.string.five_hrs));
            parent.activity.delayMillis = 18000000;
        }
        // An index outside 0 to 11 matches no branch, so the label and delayMillis stay as they
        // were while the dialog still closes.
        this.parent.activity.delayDialog.cancel();
    }
}

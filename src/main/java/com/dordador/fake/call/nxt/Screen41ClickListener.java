/*
 * Picks the alternate call screen by storing Screen41, which ScheduleClickListener maps to
 * FCNICActivityOther, then closes the choice dialog.
 */
package com.dordador.fake.call.nxt;

import android.view.View;

class Screen41ClickListener implements View.OnClickListener {
    final ScreenSelectClickListener parent;

    Screen41ClickListener(ScreenSelectClickListener screenSelectClickListener) {
        parent = screenSelectClickListener;
    }

    @Override
    public void onClick(View v) {
        parent.activity.screenName = "Screen41";
        parent.activity.dialog.cancel();
    }
}

/*
 * Picks the first call screen layout by storing Screen21 in screenName, then closes the choice
 * dialog held in activity.dialog.
 */
package com.dordador.fake.call.nxt;

import android.view.View;

class Screen21ClickListener implements View.OnClickListener {
    final ScreenSelectClickListener parent;

    Screen21ClickListener(ScreenSelectClickListener screenSelectClickListener) {
        this.parent = screenSelectClickListener;
    }

    @Override
    public void onClick(View arg0) {
        parent.activity.screenName = "Screen21";
        parent.activity.dialog.cancel();
    }
}

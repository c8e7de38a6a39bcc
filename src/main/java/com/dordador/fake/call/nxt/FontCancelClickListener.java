package com.dordador.fake.call.nxt;

import android.view.View;

/**
 * Closes the dialog. delayIndex keeps the last tapped position, but delayMillis is unchanged.
 */
class FontCancelClickListener implements View.OnClickListener {
    final FontSelectClickListener parent;

    FontCancelClickListener(FontSelectClickListener fontSelectClickListener) {
        this.parent = fontSelectClickListener;
    }

    @Override
    public void onClick(View arg0) {
        this.parent.activity.delayDialog.cancel();
    }
}

/*
 * Records a later answer in shared preferences, then closes the dialog and leaves the start
 * activity.
 */
package com.dordador.fake.call.nxt;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class LaterClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final StartActivity activity;

    LaterClickListener(final StartActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // commit writes synchronously, so the values are stored before finish runs; isFirstt false
        // here, versus true in RateAppClickListener, tells the two answers apart.
        final SharedPreferences.Editor edit = activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_WORLD_READABLE).edit();
        edit.putInt("fakecallnxt", 1);
        edit.putBoolean("isFirstt", false);
        edit.commit();
        dialog.cancel();
        activity.finish();
    }
}

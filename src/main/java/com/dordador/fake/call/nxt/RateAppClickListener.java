/*
 * Sends the user to the app's store page, records the answer in shared preferences, then closes
 * the dialog and the start activity.
 */
package com.dordador.fake.call.nxt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final StartActivity activity;

    RateAppClickListener(final StartActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // The market scheme is opened by an installed store app; the id is this app's own package
        // name.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        final SharedPreferences.Editor edit = activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_WORLD_READABLE).edit();
        edit.putInt("fakecallnxt", 1);
        // True here, where LaterClickListener writes false; both set fakecallnxt to 1.
        edit.putBoolean("isFirstt", true);
        edit.commit();
        dialog.cancel();
        activity.finish();
    }
}

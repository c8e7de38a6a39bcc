/*
 * Stores the warning answer as the string true in shared preferences, then closes the dialog and
 * the settings activity.
 */
package com.dordador.fake.call.nxt;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class WarningAcceptListener implements View.OnClickListener {
    private final Dialog dialog;
    final FCNCallSettingsActivity activity;

    WarningAcceptListener(FCNCallSettingsActivity callSettingsActivity, Dialog dialog) {
        this.activity = callSettingsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor edit = activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_WORLD_READABLE).edit();
        // Stored as a String, not a boolean, so readers must use getString with this key.
        edit.putString("isFirstWarning", "true");
        edit.commit();
        this.dialog.dismiss();
        // Unlike WarningDismissListener, accepting also leaves the settings screen.
        activity.finish();
    }
}

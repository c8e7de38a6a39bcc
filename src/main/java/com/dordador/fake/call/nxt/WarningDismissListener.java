/*
 * Stores the warning answer as the string false, commits it synchronously and closes only the
 * dialog, leaving the settings screen open.
 */
package com.dordador.fake.call.nxt;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class WarningDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final FCNCallSettingsActivity activity;

    WarningDismissListener(FCNCallSettingsActivity callSettingsActivity, Dialog dialog) {
        this.activity = callSettingsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor edit = activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_WORLD_READABLE).edit();
        // Paired with the string true written by WarningAcceptListener under the same
        // isFirstWarning key.
        edit.putString("isFirstWarning", "false");
        edit.commit();
        this.dialog.dismiss();
    }
}

/*
 * Shows a dialog with two screen previews; tapping one stores its name in activity.screenName and
 * closes the dialog. The dialog goes into the shared activity.dialog field, which the voice
 * chooser also uses, so only the newer of the two can be closed through it.
 */
package com.dordador.fake.call.nxt;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

class ScreenSelectClickListener implements View.OnClickListener {
    final FCNCallSettingsActivity activity;

    ScreenSelectClickListener(FCNCallSettingsActivity callSettingsActivity) {
        activity = callSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog = new Dialog(activity);
        activity.dialog.setContentView(R.layout.fcnselect_screen);
        activity.dialog.setTitle("Select Screen");
        ImageView imgScreen1 = activity.dialog.findViewById(R.id.gs21);
        ImageView imgScreen2 = activity.dialog.findViewById(R.id.gs41);
        imgScreen1.setOnClickListener(new Screen21ClickListener(this));
        imgScreen2.setOnClickListener(new Screen41ClickListener(this));
        activity.dialog.show();
    }
}

/*
 * Offers two voice sources in a dialog: browsing the audio library or recording a new clip. The
 * dialog is kept in activity.dialog so both child listeners can cancel it once their own flow
 * starts.
 */
package com.dordador.fake.call.nxt;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class VoiceSelectClickListener implements View.OnClickListener {
    final FCNCallSettingsActivity activity;

    VoiceSelectClickListener(FCNCallSettingsActivity callSettingsActivity) {
        activity = callSettingsActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.dialog = new Dialog(activity);
        activity.dialog.setContentView(R.layout.fcnselect_voice);
        activity.dialog.setTitle("Select Voice");
        Button btnVoice = activity.dialog.findViewById(R.id.browse);
        Button btnRecord = activity.dialog.findViewById(R.id.record);
        btnVoice.setOnClickListener(new BrowseAudioClickListener(this));
        btnRecord.setOnClickListener(new RecordNameClickListener(this));
        activity.dialog.show();
    }
}

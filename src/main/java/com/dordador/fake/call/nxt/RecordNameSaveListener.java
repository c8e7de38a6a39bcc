/*
 * Checks the typed recording name and, when it is long enough, swaps the name dialog for a
 * recorder dialog whose start and stop buttons drive the activity's MediaRecorder.
 */
package com.dordador.fake.call.nxt;

import android.app.Dialog;
import android.view.View;

class RecordNameSaveListener implements View.OnClickListener {
    final RecordNameClickListener parent;

    RecordNameSaveListener(RecordNameClickListener recordNameClickListener) {
        this.parent = recordNameClickListener;
    }

    @Override
    public void onClick(View v) {
        // The name is stored before the length check, so a rejected name still replaces
        // recordingName.
        parent.parent.activity.recordingName = parent.parent.activity.recordNameEdit.getText().toString();
        // Needs at least four characters: abc gets an error on the field, abcd opens the recorder.
        // That also meets the three-character prefix minimum of File.createTempFile used by
        // RecordStartListener.
        if (parent.parent.activity.recordNameEdit.getText().toString().length() > 3) {
            parent.parent.activity.recordNameDialog.dismiss();
            parent.parent.activity.recordDialog = new Dialog(parent.parent.activity);
            parent.parent.activity.recordDialog.setTitle("Record audio");
            parent.parent.activity.recordDialog.setContentView(R.layout.fcnaudio_recorder);
            parent.parent.activity.recordStartButton = parent.parent.activity.recordDialog.findViewById(R.id.btnDialogStart);
            parent.parent.activity.recordStopButton = parent.parent.activity.recordDialog.findViewById(R.id.btnDialogStop);
            // Both listeners take this object and reach the activity through three parent links.
            parent.parent.activity.recordStartButton.setOnClickListener(new RecordStartListener(this));
            parent.parent.activity.recordStopButton.setOnClickListener(new RecordStopListener(this));
            parent.parent.activity.recordDialog.show();
        } else {
            parent.parent.activity.recordNameEdit.setError("" + parent.parent.activity.getString(R.string.audio_filenameerror));
        }
    }
}

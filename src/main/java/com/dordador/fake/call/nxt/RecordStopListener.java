/*
 * Ends a recording started by RecordStartListener, frees the recorder, closes the record dialog
 * and shows the chosen name on the settings screen.
 */
package com.dordador.fake.call.nxt;

import android.view.View;

/**
 * Stops the recorder, shows the recording name and sets voiceRecorded once a recorder stopped.
 */
class RecordStopListener implements View.OnClickListener {
    final RecordNameSaveListener parent;

    RecordStopListener(RecordNameSaveListener recordNameSaveListener) {
        this.parent = recordNameSaveListener;
    }

    @Override
    public void onClick(View v) {
        try {
            if (parent.parent.parent.activity.mediaRecorder != null) {
                // stop throws a RuntimeException when no valid audio was captured, such as on an
                // immediate stop; the catch then skips release and the dialog stays open.
                parent.parent.parent.activity.mediaRecorder.stop();
                parent.parent.parent.activity.mediaRecorder.release();
                parent.parent.parent.activity.mediaRecorder = null;
                // Static, so the flag is shared by every instance of the settings activity.
                FCNCallSettingsActivity.voiceRecorded = true;
            }
            parent.parent.parent.activity.recordDialog.dismiss();
            parent.parent.parent.activity.recordNameText.setText(parent.parent.parent.activity.recordingName);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Starts the record path from the voice dialog: it builds a name-entry dialog, stores its edit
 * field and buttons on the activity for the save and cancel listeners, shows it and closes the
 * voice dialog.
 */
package com.dordador.fake.call.nxt;

import android.app.Dialog;
import android.view.View;

class RecordNameClickListener implements View.OnClickListener {
    final VoiceSelectClickListener parent;

    RecordNameClickListener(VoiceSelectClickListener voiceSelectClickListener) {
        parent = voiceSelectClickListener;
    }

    @Override
    public void onClick(View v) {
        parent.activity.recordNameDialog = new Dialog(parent.activity);
        parent.activity.recordNameDialog.setTitle("" + parent.activity.getString(R.string.file_name));
        parent.activity.recordNameDialog.setContentView(R.layout.fcnaudio_name_dialog);
        // Kept on the activity because RecordNameSaveListener reads the text through
        // parent.parent.activity.
        parent.activity.recordNameEdit = parent.activity.recordNameDialog.findViewById(R.id.audiofile);
        parent.activity.saveNameButton = parent.activity.recordNameDialog.findViewById(R.id.btnDialogSave);
        parent.activity.cancelNameButton = parent.activity.recordNameDialog.findViewById(R.id.btnDialogCancel);
        parent.activity.saveNameButton.setOnClickListener(new RecordNameSaveListener(this));
        parent.activity.cancelNameButton.setOnClickListener(new RecordNameCancelListener(this));

        parent.activity.recordNameDialog.show();
        // activity.dialog still holds the voice dialog here, since this method puts its own dialog
        // in recordNameDialog instead.
        parent.activity.dialog.cancel();
    }
}

/*
 * Opens a chooser over the device's external audio library and closes the voice selection dialog
 * that launched it.
 */
package com.dordador.fake.call.nxt;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class BrowseAudioClickListener implements View.OnClickListener {
    final VoiceSelectClickListener parent;

    BrowseAudioClickListener(VoiceSelectClickListener voiceSelectClickListener) {
        this.parent = voiceSelectClickListener;
    }

    @Override
    public void onClick(View v) {
        Intent browseIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // The picked audio returns through the activity's result callback tagged with request code
        // 6.
        parent.activity.startActivityForResult(Intent.createChooser(browseIntent, "Select audio"), 6);
        // The picker runs as a separate activity, so the dialog closes at once without waiting for
        // a result.
        parent.activity.dialog.cancel();
    }
}

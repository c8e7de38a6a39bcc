/*
 * Closes the recording-name dialog without reading the typed text, so recordingName keeps its
 * earlier value and no recording starts.
 */
package com.dordador.fake.call.nxt;

import android.view.View;

class RecordNameCancelListener implements View.OnClickListener {
    final RecordNameClickListener parent;

    RecordNameCancelListener(RecordNameClickListener recordNameClickListener) {
        this.parent = recordNameClickListener;
    }

    @Override
    public void onClick(View v) {
        parent.parent.activity.recordNameDialog.dismiss();
    }
}

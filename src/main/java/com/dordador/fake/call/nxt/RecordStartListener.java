/*
 * Begins recording microphone audio into a new file in the external Fake Call/Recordings folder,
 * named from recordingName, and keeps the recorder, file and path URI on the activity for
 * RecordStopListener and scheduling.
 */
package com.dordador.fake.call.nxt;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

class RecordStartListener implements View.OnClickListener {
    final RecordNameSaveListener parent;

    RecordStartListener(RecordNameSaveListener recordNameSaveListener) {
        parent = recordNameSaveListener;
    }

    @Override
    public void onClick(View arg0) {
        try {
            parent.parent.parent.activity.storagePath = Environment.getExternalStorageDirectory().toString();
            File storage = new File(parent.parent.parent.activity.storagePath + "/Fake Call/Recordings");
            // mkdirs does nothing if the folder exists; createTempFile below needs the folder in
            // place.
            storage.mkdirs();
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                parent.parent.parent.activity.recordFile = new File(parent.parent.parent.activity.storagePath + "/Fake Call/Recordings/", parent.parent.parent.activity.recordingName);
            } else {
                parent.parent.parent.activity.recordFile = new File(parent.parent.parent.activity.getFilesDir(), parent.parent.parent.activity.recordingName);
            }
            // createTempFile puts random digits between the name and .mp3, so repeated recordings
            // under one name get distinct files, e.g. greeting123456.mp3.
            parent.parent.parent.activity.recordFile = File.createTempFile(parent.parent.parent.activity.recordingName, ".mp3", storage);
            // Disabling start keeps a second tap from starting another recorder while this one
            // runs.
            parent.parent.parent.activity.recordStartButton.setEnabled(false);
            // An earlier recorder is released first so its microphone and native resources are
            // freed before a new one is made.
            if (parent.parent.parent.activity.mediaRecorder != null) {
                parent.parent.parent.activity.mediaRecorder.release();
            }
            parent.parent.parent.activity.mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start; a call out of order throws IllegalStateException, caught below.
            parent.parent.parent.activity.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            parent.parent.parent.activity.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            parent.parent.parent.activity.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            parent.parent.parent.activity.mediaRecorder.setOutputFile(parent.parent.parent.activity.recordFile.getAbsolutePath());
            parent.parent.parent.activity.mediaRecorder.prepare();
            parent.parent.parent.activity.mediaRecorder.start();
            // recordedUri holds the plain file path; ScheduleClickListener passes it as the
            // recordedvoice extra.
            parent.parent.parent.activity.recordedUri = Uri.parse(parent.parent.parent.activity.recordFile.getAbsolutePath());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs on the thread whose Looper the handler was built with; there it confirms an image save with
 * a toast and reloads the contact picture.
 */
package com.dordador.fake.call.nxt;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageSavedHandler extends Handler {
    final FCNCallSettingsActivity activity;

    ImageSavedHandler(FCNCallSettingsActivity callSettingsActivity) {
        activity = callSettingsActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(activity, "Image Saved", Toast.LENGTH_SHORT).show();
        // Any message triggers this; SaveImageThread sends message 0 after saveImage returns
        // without throwing.
        activity.contactImage.setImageBitmap(activity.loadContactBitmap());
    }
}

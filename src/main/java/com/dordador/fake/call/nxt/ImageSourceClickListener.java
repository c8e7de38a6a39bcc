/*
 * Asks where the contact image should come from by showing a list dialog with camera and gallery
 * options; ImageSourceChoiceListener handles the picked position.
 */
package com.dordador.fake.call.nxt;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

class ImageSourceClickListener implements View.OnClickListener {
    final FCNCallSettingsActivity activity;

    ImageSourceClickListener(FCNCallSettingsActivity callSettingsActivity) {
        activity = callSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        // Camera must stay first and gallery second, because the choice listener treats position 0
        // as the camera.
        String[] items = new String[] {
            "" + activity.getString(R.string.pick_fromcamera),
            "" + activity.getString(R.string.pick_fromgallery)
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("" + activity.getString(R.string.select_image));
        builder.setAdapter(adapter, new ImageSourceChoiceListener(this));
        AlertDialog dialog = builder.create();
        // The dialog is only a local, so nothing else holds it; an AlertDialog built with
        // setAdapter closes itself when an item is picked.
        dialog.show();
    }
}

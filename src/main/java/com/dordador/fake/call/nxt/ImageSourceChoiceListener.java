/*
 * Acts on the camera-or-gallery choice by starting the matching activity for a result; the item
 * index follows the order of options built in ImageSourceClickListener.
 */
package com.dordador.fake.call.nxt;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

class ImageSourceChoiceListener implements DialogInterface.OnClickListener {
    final ImageSourceClickListener parent;

    ImageSourceChoiceListener(ImageSourceClickListener imageSourceClickListener) {
        parent = imageSourceClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Position 0 is the camera entry; any other position goes to the gallery.
        if (item == 0) {
            // The camera gets a file URI from createImageFile to write the photo into; its result
            // carries request code 1, while gallery picks carry 2.
            Intent intent = FCNCallSettingsActivity.createCameraIntent(parent.activity, Uri.fromFile(FCNCallSettingsActivity.createImageFile(parent.activity, parent.activity.getApplicationContext())));
            parent.activity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            parent.activity.startActivityForResult(intent, 2);
        }
    }
}

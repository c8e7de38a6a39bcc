package com.dordador.fake.call.nxt;

/**
 * Saves the image off the calling thread and notifies the handler once it is saved.
 */
class SaveImageThread extends Thread {
    final FCNCallSettingsActivity activity;

    SaveImageThread(FCNCallSettingsActivity callSettingsActivity) {
        activity = callSettingsActivity;
    }

    @Override
    public void run() {
        try {
            activity.saveImage();
        } catch (Exception ex) {
            return;
        }
        activity.imageSavedHandler.sendEmptyMessage(0);
    }
}

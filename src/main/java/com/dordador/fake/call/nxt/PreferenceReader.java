/*
 * Gives static access to the shared settings file: a flag that saveImage sets, and a lookup by key
 * into the file that saveSettings writes.
 */
package com.dordador.fake.call.nxt;

import android.content.Context;

/**
 * Reads the settings stored in StartActivity.prefsName.
 */
class PreferenceReader {
    /**
     * Turned on once a caller photo has been saved.
     */
    static boolean showContactPhoto;

    /**
     * The string stored under key, or null when there is none.
     */
    static String getPreference(Context context, String key) {
        return context.getSharedPreferences(StartActivity.prefsName, Context.MODE_WORLD_READABLE).getString(key, null);
    }
}

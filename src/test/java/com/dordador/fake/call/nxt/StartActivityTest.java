/*
 * Checks the home screen: the banner shows, the settings button opens settings, and back offers a
 * rate dialog whose answer is stored in the shared preferences. Rate opens the store page and
 * Later does not, but both store the choice and close; once a choice is stored, back leaves
 * without the dialog.
 */
package com.dordador.fake.call.nxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void homeShowsBannerAndOpensSettings() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // The banner must be visible once setup returns; the stub's loadAd calls onAdLoaded at
        // once.
        assertEquals(View.VISIBLE, start.adView.getVisibility());
        start.findViewById(R.id.btnSettings).performClick();
        assertEquals(FCNCallSettingsActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateStoresChoiceOpensStoreAndCloses() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRate).performClick();
        Intent market = shadowOf(start).getNextStartedActivity();
        // The market link for the app's own package.
        assertEquals("market://details?id=com.dordador.fake.call.nxt", market.getDataString());
        SharedPreferences prefs = start.getSharedPreferences(StartActivity.prefsName, Context.MODE_WORLD_READABLE);
        // The defaults, 0 and false, differ from the expected values, so both must have been
        // written by Rate.
        assertEquals(1, prefs.getInt("fakecallnxt", 0));
        assertTrue(prefs.getBoolean("isFirstt", false));
        assertFalse(dialog.isShowing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void laterStoresChoiceAndBackThenJustLeaves() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnLater).performClick();
        SharedPreferences prefs = start.getSharedPreferences(StartActivity.prefsName, Context.MODE_WORLD_READABLE);
        assertEquals(1, prefs.getInt("fakecallnxt", 0));
        // The default here is true, so false must have been stored by Later.
        assertFalse(prefs.getBoolean("isFirstt", true));
        assertFalse(dialog.isShowing());
        assertTrue(start.isFinishing());

        // reset clears the latest dialog, so a null below shows that the new activity opened none;
        // the preferences written by Later remain.
        ShadowDialog.reset();
        StartActivity again = Robolectric.setupActivity(StartActivity.class);
        again.onBackPressed();
        // With a choice stored, back leaves at once without a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
    }
}

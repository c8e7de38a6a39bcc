/*
 * Checks the call settings screen under Robolectric: scheduling a call and refusing incomplete
 * input, the delay list, the choice of incoming screen, the contact photo, the voice options and
 * the back warning. Each test opens a fresh settings activity through the shared call-flow
 * helpers, then drives it by clicking views and dialog items. Results are read from the
 * AlarmManager shadow, the saved intent of the scheduled PendingIntent, the preferences named by
 * StartActivity.prefsName and the latest toast. The first click on Schedule only goes to the
 * interstitial, so a real schedule needs a second click. The nested provider answers the media
 * store authority during the photo test.
 */
package com.dordador.fake.call.nxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FCNCallSettingsActivityTest extends CallFlow {

    @Test
    public void scheduleShowsTheInterstitialFirstThenSetsTheAlarmStoresAndCloses() {
        FCNCallSettingsActivity settings = openSettings();
        fillIn(settings, true);
        // The first click is expected to go to the interstitial alone, so no alarm is set and the
        // screen stays open.
        settings.findViewById(R.id.btnSchedule).performClick();
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertFalse(settings.isFinishing());

        // Taken just before the click so the trigger time can be bracketed.
        long before = System.currentTimeMillis();
        settings.findViewById(R.id.btnSchedule).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        // The alarm must fire 5000 ms after some moment during the click: if before is 1000 and
        // this check runs at 1004, any trigger from 6000 to 6004 passes.
        assertTrue(alarm.triggerAtTime >= before + 5000 && alarm.triggerAtTime <= System.currentTimeMillis() + 5000);
        // The PendingIntent's saved intent shows the alarm opens FCNICActivity when no screen was
        // picked.
        Intent call = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(FCNICActivity.class.getName(), call.getComponent().getClassName());
        SharedPreferences prefs = settings.getSharedPreferences(StartActivity.prefsName, Context.MODE_WORLD_READABLE);
        assertEquals("Mom", prefs.getString("mName", null));
        assertEquals("555-0100", prefs.getString("mNumber", null));
        // Vibration is stored as the string "true", not as a boolean.
        assertEquals("true", prefs.getString("mVibrate", null));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void noCallerOrNoDelayIsRefused() {
        FCNCallSettingsActivity settings = openSettings();
        // As above, the first click goes to the interstitial; only the second runs the input
        // checks.
        settings.findViewById(R.id.btnSchedule).performClick();
        settings.findViewById(R.id.btnSchedule).performClick();
        // With nothing filled in, the missing contact is reported, so the caller check runs before
        // the delay check.
        assertEquals(settings.getString(R.string.blank_contactdetail), ShadowToast.getTextOfLatestToast());
        ((EditText) settings.findViewById(R.id.edtNumber)).setText("555-0100");
        settings.findViewById(R.id.btnSchedule).performClick();
        assertEquals(settings.getString(R.string.blank_scheduletime), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void delayListSavesItsChoiceAndCancelLeavesIt() {
        FCNCallSettingsActivity settings = openSettings();
        TextView label = settings.findViewById(R.id.txtDuration);
        // Row 7 is picked and saved; the list is returned for the checks below.
        ListView list = chooseDelay(settings, 7, R.id.btnDialogSave);
        assertEquals(12, list.getAdapter().getCount());
        assertTrue(((CheckedTextView) list.getAdapter().getView(7, null, list)).isChecked());
        assertEquals("30 minutes", label.getText().toString());
        // 30 minutes is 30 × 60 × 1000 = 1800000 ms, held in delayMillis.
        assertEquals(1800000, settings.delayMillis);

        // Row 11 is picked but cancelled, so the label and delay keep the saved 30 minutes.
        chooseDelay(settings, 11, R.id.btnDialogCancel);
        assertEquals("30 minutes", label.getText().toString());
        assertEquals(1800000, settings.delayMillis);
    }

    @Test
    public void screenPickerChoosesTheIncomingScreen() {
        FCNCallSettingsActivity settings = openSettings();
        fillIn(settings, false);
        chooseScreen(settings, R.id.gs41);
        // gs41 leads to FCNICActivityOther; schedule returns the intent that opens the incoming
        // screen.
        assertEquals(FCNICActivityOther.class.getName(), schedule(settings).getComponent().getClassName());

        settings = openSettings();
        fillIn(settings, false);
        chooseScreen(settings, R.id.gs41);
        // A later choice replaces an earlier one: gs41 then gs21 ends on FCNICActivity.
        chooseScreen(settings, R.id.gs21);
        assertEquals(FCNICActivity.class.getName(), schedule(settings).getComponent().getClassName());
    }

    @Test
    public void photoFromCameraOrGalleryIsSavedShownAndRings() throws Exception {
        // Registers MediaScanner under the media store authority, so calls made to that authority
        // reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        FCNCallSettingsActivity settings = openSettings();
        File photo = new File(Environment.getExternalStorageDirectory(), "FakeCallNxt/fcphoto.jpg");
        // Item 0 of the photo dialog is the camera and item 1 the gallery; their request codes are
        // item + 1, so 1 and 2.
        for (int item = 0; item < 2; item++) {
            settings.findViewById(R.id.imgContact).performClick();
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
            ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals(item + 1, pick.requestCode);
            // The camera result is the file the activity asked to have written through
            // EXTRA_OUTPUT; the gallery result is a fresh temp file.
            Uri picture = item == 0 ? (Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                    : Uri.fromFile(File.createTempFile("gallery", ".jpg"));
            try (FileOutputStream out = new FileOutputStream(picture.getPath())) {
                // Writes a real 40 by 30 JPEG so the activity has an image to decode.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Deleting the saved copy first means the exists check below proves that this round
            // saved it.
            photo.delete();
            shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
            // Polls for up to 500 × 10 ms = 5 s, running main-looper tasks each time, until this
            // round's toast appears; the count equals item until then because each earlier round
            // added one.
            for (int wait = 0; wait < 500 && ShadowToast.shownToastCount() == item; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
            assertTrue(photo.exists());
            assertTrue(((ImageView) settings.findViewById(R.id.imgContact)).getDrawable() instanceof BitmapDrawable);
        }

        fillIn(settings, false);
        // The scheduled incoming screen must show the saved photo.
        FCNICActivity incoming = start(schedule(settings));
        assertNotNull(((ImageView) incoming.findViewById(R.id.imgContact)).getDrawable());
    }

    @Test
    public void voiceIsBrowsedOrRecordedUnderANameOfFourOrMore() {
        FCNCallSettingsActivity settings = openSettings();
        fillIn(settings, false);
        // One schedule is made before a fresh settings screen is opened for the voice checks.
        schedule(settings);
        settings = openSettings();
        settings.findViewById(R.id.btnVoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.record).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.audiofile)).setText("abc");
        name.findViewById(R.id.btnDialogSave).performClick();
        assertEquals(settings.getString(R.string.audio_filenameerror),
                ((EditText) name.findViewById(R.id.audiofile)).getError().toString());
        assertTrue(name.isShowing());
        name.findViewById(R.id.btnDialogCancel).performClick();
        assertFalse(name.isShowing());

        browseVoice(settings);
        // Four characters pass; the name is shown, and the recorded file's name begins with it.
        recordVoice(settings, "abcd");
        assertEquals("abcd", ((TextView) settings.findViewById(R.id.txtRecordName)).getText().toString());
        fillIn(settings, false);
        Intent call = schedule(settings);
        // The scheduled intent carries both voices: the browsed one as SONG's string and the
        // recording as a file path.
        assertEquals(SONG.toString(), call.getStringExtra("browsevoice"));
        assertTrue(new File(call.getStringExtra("recordedvoice")).getName().startsWith("abcd"));
        // voiceEnabled is static, so it outlives the activity instance.
        assertTrue(FCNCallSettingsActivity.voiceEnabled);
    }

    @Test
    public void backWarnsAndOnlyAcceptLeaves() {
        FCNCallSettingsActivity settings = openSettings();
        SharedPreferences prefs = settings.getSharedPreferences(StartActivity.prefsName, Context.MODE_WORLD_READABLE);
        // Back opens a warning dialog instead of leaving.
        settings.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDismiss).performClick();
        // Dismiss stores "false" and keeps the screen, and the warning still shows on the next
        // back.
        assertEquals("false", prefs.getString("isFirstWarning", null));
        assertFalse(settings.isFinishing());

        settings.onBackPressed();
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.btnAccept).performClick();
        assertEquals("true", prefs.getString("isFirstWarning", null));
        assertFalse(warning.isShowing());
        assertTrue(settings.isFinishing());
    }

    /**
     * The host's media scanner: it hands a scanned file back as a file Uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

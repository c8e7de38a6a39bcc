/*
 * Base for the call tests. @Before resets the static flags shared with the app, registers the
 * default ringtone and SONG as known media, and sets the ring volume to its maximum. The static
 * steps follow the user's path: openSettings from the home screen, then choices made through the
 * dialogs, then schedule to read the alarm's intent. start or show then run the screen the way the
 * host would; ring chains fillIn, chooseScreen, schedule and start, and drag holds a tab.
 */
package com.dordador.fake.call.nxt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Drives the app as its user does, from the home screen through the settings to the alarm that
 * starts the call; the host knows the default ringtone and the voices used here as media.
 */
abstract class CallFlow {
    /**
     * A media content URI used as the browsed voice; browseVoice returns it as the picker's
     * result, and the tests find its player by it.
     */
    static final Uri SONG = Uri.parse("content://media/external/audio/media/7");
    /**
     * The controller most recently passed to show; being static, it outlives the test that set it.
     */
    static ActivityController<?> shown;

    @Before
    public void knowMedia() {
        // The app keeps these in statics, which would otherwise carry from one test into the next
        // in the same JVM.
        FCNCallSettingsActivity.voiceEnabled = false;
        FCNCallSettingsActivity.voiceRecorded = false;
        PreferenceReader.showContactPhoto = false;
        knowMedia(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        knowMedia(SONG);
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
    }

    static void knowMedia(Uri uri) {
        // MediaInfo(1000, 0) gives a one-second duration and no preparation delay, so prepare
        // completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static FCNCallSettingsActivity openSettings() {
        // Settings is reached through the home button so that its intent is the one StartActivity
        // sends; setup then runs create through resume.
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.btnSettings).performClick();
        return Robolectric.buildActivity(FCNCallSettingsActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens the delay list, taps row and closes it with the button given.
     */
    static ListView chooseDelay(FCNCallSettingsActivity settings, int row, int button) {
        settings.findViewById(R.id.txtDuration).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listtypeface);
        // row serves as both position and id.
        list.performItemClick(null, row, row);
        // The list is returned so callers can still inspect its rows after the dialog is closed.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return list;
    }

    static void chooseScreen(FCNCallSettingsActivity settings, int screen) {
        settings.findViewById(R.id.btnScreen).performClick();
        // screen is the id of a choice inside the screen dialog, such as R.id.gs21 or R.id.gs41.
        ShadowDialog.getLatestDialog().findViewById(screen).performClick();
    }

    static void browseVoice(FCNCallSettingsActivity settings) {
        settings.findViewById(R.id.btnVoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.browse).performClick();
        ShadowActivity.IntentForResult browse = shadowOf(settings).getNextStartedActivityForResult();
        // Answers the picker with SONG as data, which reaches onActivityResult under the request
        // code the picker was started with.
        shadowOf(settings).receiveResult(browse.intent, Activity.RESULT_OK, new Intent().setData(SONG));
    }

    static void recordVoice(FCNCallSettingsActivity settings, String name) {
        settings.findViewById(R.id.btnVoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.record).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.audiofile)).setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogSave).performClick();
        // Each step takes the newest dialog, since a tap may open the next one; stop follows start
        // at once, so the recording has no length.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogStart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogStop).performClick();
    }

    /**
     * Enters the caller "Mom" at 555-0100, five seconds away.
     */
    static void fillIn(FCNCallSettingsActivity settings, boolean vibrate) {
        ((EditText) settings.findViewById(R.id.edtName)).setText("Mom");
        ((EditText) settings.findViewById(R.id.edtNumber)).setText("555-0100");
        // Row 0 is the first delay label, five seconds, closed with the save button.
        chooseDelay(settings, 0, R.id.btnDialogSave);
        ((CheckBox) settings.findViewById(R.id.chkVibrate)).setChecked(vibrate);
    }

    static AlarmManager alarms() {
        return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    }

    /**
     * Taps Schedule past the interstitial and gives the intent that the alarm sends.
     */
    static Intent schedule(FCNCallSettingsActivity settings) {
        // Tapped twice: the first tap meets the interstitial and the second schedules the call.
        settings.findViewById(R.id.btnSchedule).performClick();
        settings.findViewById(R.id.btnSchedule).performClick();
        // The next scheduled alarm's PendingIntent is unwrapped to the intent it would send.
        return shadowOf(shadowOf(alarms()).getNextScheduledAlarm().operation).getSavedIntent();
    }

    /**
     * Creates the screen and shows it, its window focused and visible, as the host does; it is
     * then the one shown.
     */
    static <T extends Activity> ActivityController<T> show(ActivityController<T> controller) {
        shown = controller;
        // Focus and app visibility are given the way the host gives them once a window is on
        // screen; idling the looper then runs whatever they posted.
        controller.setup().windowFocusChanged(true).get().getWindow().getDecorView().getViewRootImpl()
                .dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Starts the screen that the intent names, as the host does when the intent is sent.
     */
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the alarm's intent decides which screen
        // is built.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Earlier started intents are cleared so that a later getNextStartedActivity returns only
        // what this screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return show(Robolectric.buildActivity(screen, intent)).get();
    }

    /**
     * Schedules the call for the caller from fillIn on the screen given and lets it ring.
     */
    static <T extends Activity> T ring(FCNCallSettingsActivity settings, int screen, boolean vibrate)
            throws ClassNotFoundException {
        fillIn(settings, vibrate);
        chooseScreen(settings, screen);
        return start(schedule(settings));
    }

    /**
     * Presses the tab's icon and moves it to x.
     */
    static void drag(FCNSlidingView slider, SlidingTab tab, float x) {
        // The touch starts at the icon's centre, taken from its current layout position.
        float y = tab.iconView.getTop() + tab.iconView.getHeight() / 2f;
        float fromX = tab.iconView.getLeft() + tab.iconView.getWidth() / 2f;
        // Only ACTION_DOWN and one ACTION_MOVE are sent, with no ACTION_UP, so the tab is left
        // held at x.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
    }
}

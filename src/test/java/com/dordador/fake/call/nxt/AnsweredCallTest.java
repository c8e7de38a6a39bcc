/*
 * Robolectric tests that use CallFlow to go from the settings to an answered call on both kinds of
 * screen. They then check the voice player, the chronometer, the audio mode, and the call log row
 * written when the call ends. Every MediaPlayer created during a test is collected, so a player
 * can be found by its data source. answer chooses between the slider and the button path and
 * builds whichever screen the answer started.
 */
package com.dordador.fake.call.nxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnsweredCallTest extends CallFlow {
    /**
     * Filled in creation order by the create listener; cleared by hand where a test counts only
     * the players that follow.
     */
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void watchPlayers() {
        // Registered before each test; it sees the players of every screen, the ringtone's
        // included.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    MediaPlayer player(String source) {
        for (MediaPlayer player : players) {
            // Both sides are compared as DataSource, so a URI string or a file path matches the
            // way setDataSource recorded it; returns null when no player used that source.
            if (DataSource.toDataSource(source).equals(shadowOf(player).getDataSource())) {
                return player;
            }
        }
        return null;
    }

    /**
     * Schedules the call on the screen given, lets it ring and answers it.
     */
    static <T extends Activity> ActivityController<T> answer(FCNCallSettingsActivity settings, int screen)
            throws Exception {
        Activity incoming = ring(settings, screen, false);
        if (incoming instanceof FCNICActivity) {
            // Drags the left tab to 70% of the slider's width, past the two-thirds target from
            // layoutTab: on a 600 px slider, 420 passes 400.
            FCNSlidingView slider = incoming.findViewById(R.id.sltUnlocker);
            drag(slider, slider.leftTab, slider.getWidth() * 0.7f);
        } else {
            incoming.findViewById(R.id.btnstartcall).performClick();
        }
        // Answering only records the started intent; the test then builds and shows that screen
        // itself.
        Intent answered = shadowOf(incoming).getNextStartedActivity();
        Class<T> screenClass = (Class<T>) Class.forName(answered.getComponent().getClassName());
        return show(Robolectric.buildActivity(screenClass, answered));
    }

    /**
     * Ends the call after a second and checks the call log entry and that the screen closes,
     * releases the player and restores the audio mode.
     */
    void endAfterASecond(ActivityController<? extends Activity> controller, MediaPlayer voice) throws Exception {
        Activity answered = controller.get();
        // Real time a little over one second, so the logged duration reads 1.
        Thread.sleep(1100);
        answered.findViewById(R.id.layEndCall).performClick();
        // The first insert made through the answered screen's resolver is expected to be the call
        // log row.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(answered.getContentResolver()).getInsertStatements();
        assertEquals(CallLog.Calls.CONTENT_URI, inserts.get(0).getUri());
        ContentValues call = inserts.get(0).getContentValues();
        assertEquals("555-0100", call.getAsString(CallLog.Calls.NUMBER));
        assertEquals("Mom", call.getAsString(CallLog.Calls.CACHED_NAME));
        assertEquals("1", call.getAsString(CallLog.Calls.DURATION));
        assertEquals(CallLog.Calls.INCOMING_TYPE, (int) call.getAsInteger(CallLog.Calls.TYPE));
        assertTrue(answered.isFinishing());
        // The remaining checks run after destroy: the voice player in END, the latest wake lock
        // released and the audio mode back to normal.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice).getState());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(AudioManager.MODE_NORMAL, answered.getSystemService(AudioManager.class).getMode());
    }

    @Test
    public void sliderCallLoopsTheBrowsedVoiceOnTheEarpieceCountsAndLogs() throws Exception {
        FCNCallSettingsActivity settings = openSettings();
        browseVoice(settings);
        recordVoice(settings, "abcd");
        ActivityController<FCNAnswerCallActivity> controller = answer(settings, R.id.gs21);
        FCNAnswerCallActivity answered = controller.get();
        assertEquals("Mom", ((TextView) answered.findViewById(R.id.txtContactName)).getText().toString());
        assertNotNull(answered.findViewById(R.id.imgContact).getBackground());
        String started = answered.chronometer.getText().toString();
        // Idling the main looper for three seconds lets the chronometer tick, so its text moves
        // away from the starting value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(started, answered.chronometer.getText().toString());

        MediaPlayer voice = player(SONG.toString());
        assertTrue(voice.isPlaying() && voice.isLooping());
        // With both a browsed and a recorded voice, the browsed one plays, and there are two
        // players in all: the ringtone's and the voice's.
        assertEquals(2, players.size());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, answered.getSystemService(AudioManager.class).getMode());
        endAfterASecond(controller, voice);
    }

    @Test
    public void recordedVoicePlaysWhenNoneWasBrowsedAndNothingWhenThereIsNoVoice() throws Exception {
        FCNCallSettingsActivity settings = openSettings();
        recordVoice(settings, "abcd");
        // Registers the recording's path so the shadow player accepts it as one-second media.
        knowMedia(Uri.parse(settings.recordFile.getAbsolutePath()));
        answer(settings, R.id.gs21);
        MediaPlayer voice = player(settings.recordFile.getAbsolutePath());
        assertTrue(voice.isPlaying() && voice.isLooping());

        // Cleared so the next count covers only the call that follows.
        players.clear();
        // A new settings screen with nothing recorded or browsed on it.
        answer(openSettings(), R.id.gs41);
        assertEquals("only the ringtone's", 1, players.size());

        // A recording that cannot be opened leaves either screen up and silent.
        for (int screen : new int[] { R.id.gs21, R.id.gs41 }) {
            settings = openSettings();
            // This name is never registered with knowMedia, so the shadow player cannot open the
            // recording.
            recordVoice(settings, "unreadable");
            // The screen stays open instead of finishing when its voice cannot be opened.
            assertFalse(answer(settings, screen).get().isFinishing());
        }
    }

    @Test
    public void buttonsCallLoopsTheBrowsedVoiceCountsAndLogs() throws Exception {
        FCNCallSettingsActivity settings = openSettings();
        browseVoice(settings);
        ActivityController<FCNAnswerCallActivityOther> controller = answer(settings, R.id.gs41);
        FCNAnswerCallActivityOther answered = controller.get();
        assertEquals("555-0100", ((TextView) answered.findViewById(R.id.txtContactPhone)).getText().toString());
        String started = answered.chronometer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(started, answered.chronometer.getText().toString());
        MediaPlayer voice = player(SONG.toString());
        assertTrue(voice.isPlaying() && voice.isLooping());
        endAfterASecond(controller, voice);
    }
}

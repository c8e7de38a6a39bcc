/*
 * Rings both incoming-call screens and checks what each shows, that ringing, vibration and the
 * wake lock start, and that answering or declining stops them. Each test rings through
 * ring(screen, vibrate), which opens settings, browses a voice and passes on to the shared ring
 * flow, returning the incoming activity. ringing and vibrating read the activity's ringtone and
 * the vibrator's shadow, so repeating them after a gesture shows that the alert stopped. The
 * slider screen answers or declines when its tabs are dragged past set fractions of its width; the
 * other screen uses two buttons.
 */
package com.dordador.fake.call.nxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.Ringtone;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest extends CallFlow {

    /**
     * A voice is browsed first so the answered intent carries SONG; the generic result is cast to
     * the type the caller assigns, so a wrong screen fails with ClassCastException.
     */
    static <T extends Activity> T ring(int screen, boolean vibrate) throws Exception {
        FCNCallSettingsActivity settings = openSettings();
        browseVoice(settings);
        return ring(settings, screen, vibrate);
    }

    static boolean ringing(Activity incoming) {
        // Reads the private Ringtone field r by reflection, which fails if the activity has no
        // such field.
        return ReflectionHelpers.<Ringtone>getField(incoming, "r").isPlaying();
    }

    static boolean vibrating(Activity incoming) {
        return shadowOf(incoming.getSystemService(Vibrator.class)).isVibrating();
    }

    @Test
    public void sliderRingsShowsTheCallerAndAnswersPastTheLeftThreshold() throws Exception {
        FCNICActivity incoming = ring(R.id.gs21, true);
        assertEquals("Mom", ((TextView) incoming.findViewById(R.id.txtContactName)).getText().toString());
        assertEquals("555-0100", ((TextView) incoming.findViewById(R.id.txtContactPhone)).getText().toString());
        assertTrue(ringing(incoming));
        assertTrue(vibrating(incoming));
        // The wake lock is kept here so its release can be checked after the activity is
        // destroyed.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        // Back is ignored while the call rings.
        incoming.onBackPressed();
        assertFalse(incoming.isFinishing());

        FCNSlidingView slider = incoming.findViewById(R.id.sltUnlocker);
        // Dragging the left tab to 70% of the width answers the call.
        drag(slider, slider.leftTab, slider.getWidth() * 0.7f);
        Intent answered = shadowOf(incoming).getNextStartedActivity();
        assertEquals(FCNAnswerCallActivity.class.getName(), answered.getComponent().getClassName());
        assertEquals(SONG.toString(), answered.getStringExtra("browsevoice"));
        assertTrue(incoming.isFinishing());
        assertFalse(ringing(incoming));
        assertFalse(vibrating(incoming));
        // Taking shown through pause, stop and destroy must release the wake lock.
        shown.pause().stop().destroy();
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void sliderDeclinesOnlyPastTheRightThresholdAndVibratesOnlyWhenSet() throws Exception {
        FCNICActivity incoming = ring(R.id.gs21, false);
        assertFalse(vibrating(incoming));
        FCNSlidingView slider = incoming.findViewById(R.id.sltUnlocker);
        // The right tab's resting left edge, used to check that it returns after a short drag.
        int rightTabLeft = slider.rightTab.iconView.getLeft();
        drag(slider, slider.rightTab, slider.getWidth() * 0.4f);
        // Releasing at 40% of the width stops short of the decline point.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slider.getWidth() * 0.4f, 10, 0));
        assertFalse(incoming.isFinishing());
        // The right tab snaps back to where it began, and the left tab is given no animation.
        assertEquals(rightTabLeft, slider.rightTab.iconView.getLeft());
        assertNull(slider.leftTab.iconView.getAnimation());
        // A press in the middle, with no tab under it, is not consumed.
        assertFalse("nothing is held", slider.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.5f, 10, 0)));

        // Dragging the right tab on to 30% declines: on a 1000-pixel slider, 400 is not far enough
        // and 300 is, and no activity is started.
        drag(slider, slider.rightTab, slider.getWidth() * 0.3f);
        assertTrue(incoming.isFinishing());
        assertNull(shadowOf(incoming).getNextStartedActivity());
        assertFalse(ringing(incoming));
    }

    @Test
    public void buttonsScreenShowsTheCallerAndAnswersOrDeclines() throws Exception {
        // gs41 gives the buttons screen, whose ring animation must be running.
        FCNICActivityOther incoming = ring(R.id.gs41, true);
        assertEquals("Mom", ((TextView) incoming.findViewById(R.id.callername)).getText().toString());
        assertTrue(((AnimationDrawable) incoming.findViewById(R.id.img_anim).getBackground()).isRunning());
        assertTrue(ringing(incoming));
        assertTrue(vibrating(incoming));
        // The start button answers into FCNAnswerCallActivityOther and stops the ring and the
        // vibration.
        incoming.findViewById(R.id.btnstartcall).performClick();
        Intent answered = shadowOf(incoming).getNextStartedActivity();
        assertEquals(FCNAnswerCallActivityOther.class.getName(), answered.getComponent().getClassName());
        assertEquals(SONG.toString(), answered.getStringExtra("browsevoice"));
        assertTrue(incoming.isFinishing());
        assertFalse(ringing(incoming));
        assertFalse(vibrating(incoming));

        // A fresh ring for the end button, which only finishes.
        incoming = ring(R.id.gs41, true);
        incoming.findViewById(R.id.btnendcall).performClick();
        assertTrue(incoming.isFinishing());
        assertNull(shadowOf(incoming).getNextStartedActivity());
        assertFalse(ringing(incoming));
        assertFalse(vibrating(incoming));
        shown.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}

/*
 * Shows an incoming-call screen with separate answer and dismiss buttons instead of a slider. It
 * rings, vibrates when the "mVibrate" preference is "true" and holds a full wake lock, and it
 * shows the caller name and number from preferences. The buttons are handed to
 * AnswerOtherClickListener and DismissOtherClickListener. onTabPressed answers by starting
 * FCNAnswerCallActivity or declines by finishing, stopping ring and vibration in both cases. A
 * frame animation on img_anim is started whenever window focus changes.
 */
package com.dordador.fake.call.nxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class FCNICActivityOther extends Activity implements SlidingListener {


	private Activity activity = null;
	private Ringtone r;
	private TextView nameView, phoneView;
	private Button startButton;
	private Button endButton;
	private PowerManager.WakeLock wl;
	Bundle extras;

	private void startRingtone() {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		r = RingtoneManager.getRingtone(getApplicationContext(), notification);
		r.play();
	}

	/**
	 * Package-visible and null-safe, so it can be called before any ringtone has started.
	 */
	final void stopRingtone() {

		if (r != null) {
			r.stop();
		}

	}

	private void acquireWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Power Wake");
		wl.acquire();
	}

	public void startVibration() {

		try {
			// Needs the activity field that onCreate sets just before calling this; any exception,
			// including a missing preference, is printed and vibration is skipped.
			String v = PreferenceReader.getPreference(activity, "mVibrate");

			if (v.equalsIgnoreCase("true")) {

				Vibrator vi = (Vibrator) getSystemService(VIBRATOR_SERVICE);

				// Start immediately
				// Vibrate for 500 milliseconds
				// Sleep for 500 milliseconds
				long[] pattern = { 0, 500, 500 };

				// Repeat the pattern from index 0 until cancelled
				vi.vibrate(pattern, 0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onTabPressed(View v, int tab) {

		// Unlike FCNICActivity, answering forwards only extras and does not copy the voice-clip
		// extras.
		if (tab == 1) {
				
			Intent i = new Intent(FCNICActivityOther.this, FCNAnswerCallActivity.class);
			if (extras != null) {
				i.putExtras(extras);
			}
			// The answer screen starts before ringing and vibration stop and this activity
			// finishes.
			startActivity(i);
			stopRingtone();
			stopVibration();
			this.finish();
			overridePendingTransition(R.anim.screenfinish, R.anim.screenfinish);

		} else if (tab == 2) {

			stopRingtone();
			stopVibration();
			this.finish();
			overridePendingTransition(R.anim.screenfinish, R.anim.screenfinish);
		}

	}

	public void stopVibration() {
		try {
			// Stops the repeating pattern from startVibration; any failure is printed and ignored.
			Vibrator vi = (Vibrator) getSystemService(VIBRATOR_SERVICE);

			vi.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTabReleased(View v, int n) {

	}

	/**
	 * Back is ignored, so only the on-screen buttons end this screen.
	 */
	@Override
	public void onBackPressed() {
		// do nothing.
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window flags are added before setContentView so the screen appears over the lock screen
		// and wakes the display.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | 
			WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
	        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
	        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.fcnincoming_other);

		// Set before startVibration, which reads preferences through this field.
		activity = FCNICActivityOther.this;
		
		startRingtone();
		startVibration();
		acquireWakeLock();

		String name = PreferenceReader.getPreference(FCNICActivityOther.this, "mName").toString();
		String number = PreferenceReader.getPreference(FCNICActivityOther.this, "mNumber").toString();

		nameView = findViewById(R.id.callername);
		phoneView = findViewById(R.id.callernumber);
		startButton = findViewById(R.id.btnstartcall);
		endButton = findViewById(R.id.btnendcall);
		nameView.setText("" + name);
		phoneView.setText("" + number);
		startButton.setOnClickListener(
				new AnswerOtherClickListener(FCNICActivityOther.this));
		endButton.setOnClickListener(new DismissOtherClickListener(FCNICActivityOther.this));

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    System.out.println("Focus changed..");
	    // The background of img_anim must be an AnimationDrawable or the cast throws; start runs
	    // on every focus change, whether focus is gained or lost.
	    ImageView callStart = findViewById(R.id.img_anim);
	    AnimationDrawable frameAnimation = (AnimationDrawable) callStart.getBackground();
	    frameAnimation.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the lock acquired in onCreate.
		wl.release();
	}
	
}

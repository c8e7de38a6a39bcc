/*
 * Shows the incoming-call screen that rings, vibrates and wakes the device over the lock screen
 * until the user slides a tab. It registers itself as the SlidingListener of an FCNSlidingView
 * whose left tab answers and right tab declines. Answering starts FCNAnswerCallActivity, passing
 * on the voice-clip extras when voice is enabled. Either choice stops the ringtone and vibration
 * and finishes this activity. onCreate must run before onDestroy, since onDestroy releases the
 * wake lock that onCreate acquires.
 */
package com.dordador.fake.call.nxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class FCNICActivity extends Activity implements SlidingListener {

	String photoName = "fcphoto";
	private Activity activity = null;
	int screenHeight, screenWidth;
	private Ringtone r;
	private TextView nameView, phoneView;
	private ImageView photoView;
	private Bundle extras;
	private PowerManager.WakeLock wl;
	protected FCNSlidingView slider;

	/**
	 * Plays the device's default ringtone; the Ringtone is kept in r so stopRingtone can stop it
	 * later.
	 */
	private void startRingtone() {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		r = RingtoneManager.getRingtone(getApplicationContext(), notification);
		r.play();
	}

	/**
	 * Safe to call before startRingtone has run, because r is checked for null.
	 */
	private void stopRingtone() {

		if (r != null) {
			r.stop();
		}

	}

	private void acquireWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Power Wake");
		wl.acquire();
	}

	/**
	 * Gives null when fcphoto.jpg is missing from the FakeCallNxt folder; the decode is bounded by
	 * screenWidth and screenHeight, which onCreate fills in first.
	 */
	public Bitmap loadContactPhoto() {
		Bitmap resultBmp = null;
		File imgFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "FakeCallNxt" + File.separator + photoName
				+ ".jpg");

		if (imgFile.exists()) {

			resultBmp = BitmapLoader.decodeSampledBitmap(imgFile, screenWidth,
					screenHeight);

		}

		return resultBmp;
	}

	@Override
	public void onTabPressed(View v, int tab) {

		// Tab 1 is the left (answer) tab and tab 2 the right (decline) tab, matching the values
		// FCNSlidingView passes.
		if (tab == 1) {
			
			Intent i = new Intent(FCNICActivity.this,
					FCNAnswerCallActivity.class);
			// Any saved extras are copied onto the intent before the voice extras, so a voice
			// extra set here replaces one of the same key in extras.
			if (extras != null) {
				i.putExtras(extras);
			}
			if (FCNCallSettingsActivity.voiceEnabled) {
				if (getIntent().getStringExtra("browsevoice") != null) {
					i.putExtra("browsevoice", getIntent().getStringExtra("browsevoice"));
				}
				
				if (getIntent().getStringExtra("recordedvoice") != null) {
					i.putExtra("recordedvoice", getIntent().getStringExtra("recordedvoice"));
				}
				
			}
			
			// The answer screen is started first, and ringing and vibration are stopped
			// afterwards.
			startActivity(i);
			stopRingtone();
			stopVibration();
			FCNICActivity.this.finish();
			// Using the same animation for entry and exit applies screenfinish to the switch.
			overridePendingTransition(R.anim.screenfinish,
					R.anim.screenfinish);

		} else if (tab == 2) {

			stopRingtone();
			stopVibration();
			this.finish();
			overridePendingTransition(R.anim.screenfinish,
					R.anim.screenfinish);
		}

	}

	public void startVibration() {

		try {
			// Reads through the activity field, so this must run after onCreate sets activity; a
			// missing preference ends in the catch block with no vibration.
			String v = PreferenceReader.getPreference(activity, "mVibrate");

			// Only the text "true", in any case, turns vibration on.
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

	/**
	 * Releasing a tab needs no action on this screen.
	 */
	@Override
	public void onTabReleased(View v, int n) {

	}

	public void stopVibration() {
		try {
			// cancel stops the repeating pattern started in startVibration; errors are printed and
			// ignored.
			Vibrator vi = (Vibrator) getSystemService(VIBRATOR_SERVICE);

			vi.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back is ignored, so the call must be answered or declined with the slider.
	 */
	@Override
	public void onBackPressed() {
		// do nothing.
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// These flags let the screen show over the keyguard and turn the display on before the
		// layout is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.fcnincoming);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		// activity is assigned before startVibration, which reads preferences through it.
		activity = this;

		slider = findViewById(R.id.sltUnlocker);
		slider.setLeftTabResources(R.drawable.ic_jog_dial_answer,
				R.drawable.jog_tab_target_green,
				R.drawable.jog_tab_bar_left_answer,
				R.drawable.jog_tab_left_answer);
		slider.setRightTabResources(R.drawable.ic_jog_dial_decline,
				R.drawable.jog_tab_target_red,
				R.drawable.jog_tab_bar_right_decline,
				R.drawable.jog_tab_right_decline);
		// The slider reports tab choices back through onTabPressed and onTabReleased.
		slider.setOnTriggerListener(FCNICActivity.this);
		startRingtone();
		startVibration();
		acquireWakeLock();

		String name = PreferenceReader.getPreference(FCNICActivity.this, "mName").toString();
		String number = PreferenceReader.getPreference(FCNICActivity.this, "mNumber").toString();

		nameView = findViewById(R.id.txtContactName);
		phoneView = findViewById(R.id.txtContactPhone);
		nameView.setText("" + name);
		phoneView.setText("" + number);

		photoView = findViewById(R.id.imgContact);

		// When photos are on but no file is found, the image view keeps what the layout gave it.
		if (PreferenceReader.showContactPhoto) {

			if (loadContactPhoto() != null) {

				photoView.setImageBitmap(loadContactPhoto());
			}
		} else {
			photoView.setBackgroundResource(R.drawable.no_photo);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the lock from onCreate; the ringtone and vibration are stopped only in
		// onTabPressed.
		wl.release();
	}

}

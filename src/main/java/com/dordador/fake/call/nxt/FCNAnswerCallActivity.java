/*
 * Shows the in-call screen that follows an answered fake call. It starts a chronometer, holds a
 * full wake lock, shows the caller name and number from preferences and, when contact photos are
 * on, a photo scaled to the screen. With voice enabled, it loops the clip named by the
 * "browsevoice" intent extra, or by "recordedvoice" when "browsevoice" is absent. The static
 * logCall inserts an incoming-call row whose duration is in whole seconds, and handleCallEnd
 * forwards to it. onDestroy releases the wake lock, cancels the static timer, frees the player and
 * restores normal audio mode, so it relies on onCreate having acquired the lock.
 */
package com.dordador.fake.call.nxt;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.CallLog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Timer;

public class FCNAnswerCallActivity extends Activity {

	Chronometer chronometer;
	private TextView nameView, phoneView;
	/**
	 * Static, so one timer is shared by every instance of this class; onDestroy cancels it only
	 * when it is non-null.
	 */
	protected static Timer timer;
	long startTime, elapsedTime;
	int callState = 0;
	String photoName = "fcphoto";
	int screenHeight, screenWidth;
	private ImageView photoView;
	private PowerManager.WakeLock wl;
	private MediaPlayer player;
	private AudioManager audioManager;

	/**
	 * Integer division truncates toward zero, so 2999 ms gives "1" and 999 ms gives "0"; the int
	 * cast bounds the input to about 24 days before it wraps.
	 */
	public static String formatDuration(long duration) {
		int seconds = (int) (duration / 1000);
		return "" + seconds;

	}

	/**
	 * Writes the ended call to the call log.
	 */
	public static void handleCallEnd(Context context, long durationMillis) {
		logCall(context, durationMillis);
	}

	/**
	 * NUMBER and CACHED_NUMBER_LABEL both take the "mNumber" preference, and DATE is the time of
	 * insertion rather than the time the call started.
	 */
	public static void logCall(Context context, long callDurationMillis) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER,
				PreferenceReader.getPreference(context, "mNumber"));
		values.put(CallLog.Calls.DATE, System.currentTimeMillis());
		values.put(CallLog.Calls.DURATION,
				formatDuration(callDurationMillis));
		values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		// NEW = 1 makes the entry show as not yet seen in the call log.
		values.put(CallLog.Calls.NEW, 1);
		values.put(CallLog.Calls.CACHED_NAME,
				PreferenceReader.getPreference(context, "mName"));
		values.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
		values.put(CallLog.Calls.CACHED_NUMBER_LABEL,
				PreferenceReader.getPreference(context, "mNumber"));

		// Any insert failure, such as a SecurityException when call-log write permission is
		// missing, is dropped so ending the call is not interrupted.
		try {
			context.getContentResolver().insert(CallLog.Calls.CONTENT_URI,
					values);
		} catch (Exception e) {
		}
	}

	/**
	 * Back is ignored, so the screen can only be left through the end-call control.
	 */
	@Override
	public void onBackPressed() {
		// do nothing.
	}

	private void acquireWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on at full brightness for as long as the activity lives;
		// onDestroy releases it.
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Power Wake");
		wl.acquire();
	}

	/**
	 * Returns null when fcphoto.jpg is not in the FakeCallNxt folder of external storage;
	 * screenWidth and screenHeight must already be set, because they bound the decode size.
	 */
	public Bitmap loadContactPhoto() {
		Bitmap resultBmp = null;
		File imgFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "FakeCallNxt" + File.separator + photoName
				+ ".jpg");

		if (imgFile.exists()) {

			// Decode a bitmap scaled to the screen size

			resultBmp = BitmapLoader.decodeSampledBitmap(imgFile, screenWidth,
					screenHeight);

		}

		return resultBmp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fcnaccept);

		// The display size is read before the photo is loaded, since loadContactPhoto sizes its
		// decode from these fields.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		chronometer = findViewById(R.id.chronometer);
		startTime = System.currentTimeMillis();
		chronometer.start();
		chronometer.setOnChronometerTickListener(new AnswerCallTickListener(
				FCNAnswerCallActivity.this));
		acquireWakeLock();
		findViewById(R.id.layEndCall).setOnClickListener(

		new AnswerEndClickListener(FCNAnswerCallActivity.this));

		String name = PreferenceReader.getPreference(
				FCNAnswerCallActivity.this, "mName").toString();
		String number = PreferenceReader.getPreference(
				FCNAnswerCallActivity.this, "mNumber").toString();

		nameView = findViewById(R.id.txtContactName);
		phoneView = findViewById(R.id.txtContactPhone);
		nameView.setText("" + name);
		phoneView.setText("" + number);

		photoView = findViewById(R.id.imgContact);


		// With photos enabled but no file present, the image view keeps whatever the layout gave
		// it; no_photo is applied only when photos are turned off.
		if (PreferenceReader.showContactPhoto) {

			if (loadContactPhoto() != null) {
				photoView.setImageBitmap(loadContactPhoto());
			}

		} else {
			photoView.setBackgroundResource(R.drawable.no_photo);
		}
		
		if (FCNCallSettingsActivity.voiceEnabled) {
			// A "browsevoice" extra takes precedence, so when both extras are set only the browsed
			// clip plays.
			if (getIntent().getStringExtra("browsevoice") != null) {
					audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		            // Communication mode with the speakerphone off routes the clip as if it were
		            // call audio; the key click marks the moment of pickup.
		            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		            audioManager.setSpeakerphoneOn(false);
		            audioManager.loadSoundEffects();
		            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);

		            player = new MediaPlayer();
		            try {
			
						player.setDataSource(getApplicationContext(),Uri.parse(getIntent().getStringExtra("browsevoice")));
						// prepare is synchronous, and any failure from setDataSource onward is
						// printed while the screen stays up with no sound.
						player.prepare();
						player.setLooping(true);
						player.start();
					
		            } catch (Exception e) {
						e.printStackTrace();
					}
		   } else if (getIntent().getStringExtra("browsevoice") == null && getIntent().getStringExtra("recordedvoice") != null) {
				audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	            audioManager.setSpeakerphoneOn(false);
	            audioManager.loadSoundEffects();
	            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
				// create prepares the player itself, so no separate prepare call is made; it gives null for a
				// clip it cannot open, and the screen stays up silent.
				player = MediaPlayer.create(this, Uri.parse(getIntent().getStringExtra("recordedvoice")));
				if (player != null) {
					player.setLooping(true);
					player.start();
				}
			}
		}
			
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the acquire in onCreate.
		wl.release();
		if (timer != null) {
			timer.cancel();
		}

		if (player!= null) {
			player.stop();
			player.release();
			player = null;
		}
		if (audioManager!= null) {
			// The mode always ends at MODE_NORMAL, so the device leaves the communication mode set
			// in onCreate.
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
            audioManager = null;
          
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}

/*
 * Shows the in-call screen for the fcnaccept_other layout, which has no contact photo. It starts a
 * chronometer with a ChronoTickListener, keeps the screen on with a full wake lock, wires the
 * end-call area to AnswerEndOtherClickListener and shows name and number from preferences. With
 * voice enabled, it loops the "browsevoice" clip, or the "recordedvoice" clip when no browsed one
 * is given. Its static logCall writes the same incoming-call row as FCNAnswerCallActivity.logCall,
 * and onDestroy undoes the wake lock, timer, player and audio mode.
 */
package com.dordador.fake.call.nxt;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.CallLog;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.TextView;

import java.util.Timer;

public class FCNAnswerCallActivityOther extends Activity {

	Chronometer chronometer;
	private TextView nameView, phoneView;
	/**
	 * This static timer is separate from FCNAnswerCallActivity.timer; onDestroy here cancels only this
	 * one.
	 */
	protected static Timer timer;
	long startTime, elapsedTime;
	int callState = 0; 
	private PowerManager.WakeLock wl;
	private MediaPlayer player;
	private AudioManager audioManager;

	/**
	 * Truncates to whole seconds: 61500 ms gives "61".
	 */
	public static String formatDuration(long duration) {
		int seconds = (int) (duration / 1000);
		return "" + seconds;

	}

	/**
	 * The lock is held from onCreate until onDestroy releases it.
	 */
	private void acquireWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Power Wake");
		wl.acquire();
	}

	/**
	 * Writes the ended call to the call log.
	 */
	public static void handleCallEnd(Context context, long durationMillis) {
		logCall(context, durationMillis);
	}

	/**
	 * Both the number and the cached label come from "mNumber"; DATE is the time of the insert.
	 */
	public static void logCall(Context context, long callDurationMillis) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER,
				PreferenceReader.getPreference(context, "mNumber"));
		values.put(CallLog.Calls.DATE, System.currentTimeMillis());
		values.put(CallLog.Calls.DURATION,
				formatDuration(callDurationMillis));
		values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		values.put(CallLog.Calls.NEW, 1);
		values.put(CallLog.Calls.CACHED_NAME,
				PreferenceReader.getPreference(context, "mName"));
		values.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
		values.put(CallLog.Calls.CACHED_NUMBER_LABEL,
				PreferenceReader.getPreference(context, "mNumber"));

		// A failed insert, for example one lacking call-log permission, is ignored so the end-call
		// path carries on.
		try {
			context.getContentResolver().insert(CallLog.Calls.CONTENT_URI,
					values);
		} catch (Exception e) {
		}
	}

	/**
	 * Back is ignored, so only the end-call control closes this screen.
	 */
	@Override
	public void onBackPressed() {
		// do nothing.
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fcnaccept_other);

		chronometer = findViewById(R.id.chronometer);
		// startTime is stamped when the screen is created, which is also when the chronometer
		// starts.
		startTime = System.currentTimeMillis();
		chronometer.start();
		chronometer.setOnChronometerTickListener(new ChronoTickListener(
				FCNAnswerCallActivityOther.this));
		acquireWakeLock();
		findViewById(R.id.layEndCall).setOnClickListener(

		new AnswerEndOtherClickListener(FCNAnswerCallActivityOther.this));

		String name = PreferenceReader.getPreference(FCNAnswerCallActivityOther.this, "mName").toString();
		String number = PreferenceReader.getPreference(FCNAnswerCallActivityOther.this, "mNumber").toString();

		nameView = findViewById(R.id.txtContactName);
		phoneView = findViewById(R.id.txtContactPhone);
		
		nameView.setText("" + name);
		phoneView.setText("" + number);

		// Voice playback runs only when the settings flag is on and one of the two clip extras is
		// present; otherwise no audio is touched and audioManager stays null.
		if (FCNCallSettingsActivity.voiceEnabled) {
			if (getIntent().getStringExtra("browsevoice") != null) {
					audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		            audioManager.setSpeakerphoneOn(false);
		            audioManager.loadSoundEffects();
		            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);

		            player = new MediaPlayer();
		            try {
			
						player.setDataSource(getApplicationContext(),Uri.parse(getIntent().getStringExtra("browsevoice")));
						// A synchronous prepare; on any exception the trace is printed and the
						// call screen stays without sound.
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
				// MediaPlayer.create prepares the player itself and returns null if it cannot open
				// the clip, which the null check below handles.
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
		// Balances the acquire made in onCreate.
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
			// Whatever mode was active, the audio manager finishes in MODE_NORMAL with the
			// speakerphone off.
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

/*
 * Collects everything a scheduled call needs and keeps it in fields that the listeners set up in
 * onCreate read and write, since each listener receives this activity. The delay labels, the
 * interstitial and the listeners are prepared at creation. saveSettings writes the caller and the
 * vibration choice to the shared preferences file and derives voiceEnabled. Picked voices and
 * photos come back through onActivityResult, and photos are then saved on a separate thread. The
 * static helpers take the activity explicitly and store their results on it.
 */
package com.dordador.fake.call.nxt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Call settings: the caller, photo, voice, screen, delay and vibration, then the scheduled call.
 */
public class FCNCallSettingsActivity extends Activity {

	/**
	 * Static, so these survive this activity and carry over to later instances; the tests reset
	 * both before each run, and saveSettings derives voiceEnabled from voiceRecorded and
	 * browsedUri.
	 */
	static boolean voiceEnabled, voiceRecorded;
	Dialog dialog, delayDialog, recordNameDialog, recordDialog;
	EditText recordNameEdit, contactNameEdit, contactPhoneEdit;
	Button saveNameButton, cancelNameButton, recordStartButton, recordStopButton;
	TextView recordNameText, durationText;
	ImageView contactImage;
	MediaRecorder mediaRecorder;
	/**
	 * contactName and contactPhone are what saveSettings stores. A null passed to putString acts
	 * as a removal, so PreferenceReader then returns null for that key.
	 */
	String recordingName, storagePath, contactName, contactPhone;
	String screenName = "Screen21";
	File recordFile, cameraFile;
	Uri recordedUri, browsedUri, imageUri;
	Bundle extras;
	String[] delays;
	/**
	 * Position in delays of the chosen delay; FontListAdapter checks the row whose position equals
	 * it.
	 */
	int delayIndex;
	long delayMillis;
	InterstitialAd adHelper;
	ImageSavedHandler imageSavedHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fcncall_settings);
		// getExtras returns null when the starting intent carries no extras.
		extras = getIntent().getExtras();
		// In FontSaveClickListener's order.
		delays = new String[] { getString(R.string.five_sec), getString(R.string.ten_sec),
				getString(R.string.fifteen_sec), getString(R.string.thirteen_sec),
				getString(R.string.one_min), getString(R.string.five_min), getString(R.string.ten_min),
				getString(R.string.thirteen_min), getString(R.string.one_hrs), getString(R.string.two_hrs),
				getString(R.string.three_hrs), getString(R.string.five_hrs) };
		imageSavedHandler = new ImageSavedHandler(this);
		adHelper = new InterstitialAd(this);
		// Loading starts at creation; CallFlow.schedule taps Schedule twice to get past the
		// interstitial.
		adHelper.loadAd(new AdRequest.Builder().build());

		contactNameEdit = findViewById(R.id.edtName);
		contactPhoneEdit = findViewById(R.id.edtNumber);
		contactImage = findViewById(R.id.imgContact);
		recordNameText = findViewById(R.id.txtRecordName);
		durationText = findViewById(R.id.txtDuration);
		// The delay list opens from durationText rather than from a button.
		contactImage.setOnClickListener(new ImageSourceClickListener(this));
		findViewById(R.id.btnScreen).setOnClickListener(new ScreenSelectClickListener(this));
		findViewById(R.id.btnVoice).setOnClickListener(new VoiceSelectClickListener(this));
		durationText.setOnClickListener(new FontSelectClickListener(this));
		findViewById(R.id.btnSchedule).setOnClickListener(new ScheduleClickListener(this));
	}

	/**
	 * Stores the caller and vibration under the keys that the call screens read.
	 */
	void saveSettings() {
		// Same file name and mode that PreferenceReader reads, so the values written here are what
		// it returns.
		SharedPreferences.Editor edit = getSharedPreferences(StartActivity.prefsName, MODE_WORLD_READABLE).edit();
		edit.putString("mName", contactName);
		edit.putString("mNumber", contactPhone);
		// Stored as the text "true" or "false", not as a boolean, so readers must compare strings.
		edit.putString("mVibrate", "" + ((CheckBox) findViewById(R.id.chkVibrate)).isChecked());
		// commit writes before returning, so a screen started right afterwards reads the new
		// values.
		edit.commit();
		// Either source counts as a voice: a finished recording or a browsed file.
		voiceEnabled = voiceRecorded || browsedUri != null;
	}

	/**
	 * Request 6 is a browsed voice, 1 a camera photo and 2 a gallery photo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns here and leaves every field as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 6) {
			browsedUri = data.getData();
		} else if (requestCode == 1 || requestCode == 2) {
			// The camera wrote to cameraFile, which createImageFile set before launch, so request
			// 1 ignores data; request 2 takes the gallery's URI.
			imageUri = requestCode == 1 ? Uri.fromFile(cameraFile) : data.getData();
			// Saving runs on its own thread, which is started here.
			new SaveImageThread(this).start();
		}
	}

	/**
	 * Stores the file on the activity so onActivityResult can find the camera photo. Naming it
	 * with the current milliseconds gives each call a new file in the external cache directory.
	 */
	static File createImageFile(FCNCallSettingsActivity activity, Context context) {
		activity.cameraFile = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
		return activity.cameraFile;
	}

	/**
	 * EXTRA_OUTPUT makes the camera write the full photo to uri instead of returning it in the
	 * result data.
	 */
	static Intent createCameraIntent(FCNCallSettingsActivity activity, Uri uri) {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
	}

	/**
	 * A single fixed path: saveImage writes it and loadContactBitmap reads it, so each new photo
	 * replaces the last.
	 */
	static File contactPhotoFile() {
		return new File(Environment.getExternalStorageDirectory(), "FakeCallNxt/fcphoto.jpg");
	}

	/**
	 * Writes the chosen picture as the caller photo that the call screens show.
	 */
	void saveImage() throws IOException {
		// A failure to open the stream leaves through the declared IOException before any file is
		// touched; the image is decoded at full size.
		Bitmap picture = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
		File photo = contactPhotoFile();
		// The result of mkdirs is not checked; FileOutputStream throws if the folder is still
		// missing.
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// JPEG at quality 90; try-with-resources closes the stream even when compress throws.
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Set only after the file is written, so a failed write leaves the flag as it was.
		PreferenceReader.showContactPhoto = true;
	}

	Bitmap loadContactBitmap() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Sampled to the screen size, so a photo at least twice the screen in both sides loads at
		// half size or smaller.
		return BitmapLoader.decodeSampledBitmap(contactPhotoFile(), dm.widthPixels, dm.heightPixels);
	}

	@Override
	public void onBackPressed() {
		// A new dialog is built on every Back press, and super.onBackPressed is never called here,
		// so leaving depends on the dialog's two listeners.
		Dialog warning = new Dialog(this);
		warning.setContentView(R.layout.fcnwarning_dialog);
		warning.findViewById(R.id.btnAccept).setOnClickListener(new WarningAcceptListener(this, warning));
		warning.findViewById(R.id.btnDismiss).setOnClickListener(new WarningDismissListener(this, warning));
		warning.show();
	}
}

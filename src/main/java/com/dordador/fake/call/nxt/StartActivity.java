/*
 * Home screen. It loads a banner whose listener receives this activity and opens the settings from
 * its button. On Back, a stored int decides between leaving and showing a rating dialog.
 */
package com.dordador.fake.call.nxt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Home screen. It leads into the call settings and shows the banner once its ad has loaded.
 */
public class StartActivity extends Activity {

	/**
	 * The one preferences file that every screen reads and writes.
	 */
	static final String prefsName = "FakeCallNxt";
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fcnstart);

		adView = findViewById(R.id.adView);
		adView.setAdListener(new AdShowListener(this));
		adView.loadAd(new AdRequest.Builder().build());

		// Inside the lambda, this is the activity, so the intent uses it as its context.
		findViewById(R.id.btnSettings).setOnClickListener(
				v -> startActivity(new Intent(this, FCNCallSettingsActivity.class)));
	}

	/**
	 * Asks for a rating until the user has answered it once; after that Back just leaves.
	 */
	@Override
	public void onBackPressed() {
		// The flag is an int under its own key in the shared file and reads 0 when missing, so
		// Back keeps showing the dialog until 1 is stored there.
		if (getSharedPreferences(prefsName, MODE_WORLD_READABLE).getInt("fakecallnxt", 0) == 1) {
			super.onBackPressed();
			return;
		}
		// A new dialog on each press; its two buttons' listeners decide what happens next.
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.fcnrate_dialog);
		dialog.findViewById(R.id.btnRate).setOnClickListener(new RateAppClickListener(this, dialog));
		dialog.findViewById(R.id.btnLater).setOnClickListener(new LaterClickListener(this, dialog));
		dialog.show();
	}
}

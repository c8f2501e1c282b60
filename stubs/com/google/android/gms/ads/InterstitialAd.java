// Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt): the called members only.
// A loaded interstitial shows once, as a full-screen dialog of one solid colour.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class InterstitialAd {
	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// Loaded at once here; the SDK loads asynchronously.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		View ad = new View(context);
		ad.setBackgroundColor(Color.rgb(0, 120, 215));
		Dialog dialog = new Dialog(context,
				android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.show();
	}
}

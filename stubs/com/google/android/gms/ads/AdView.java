// Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt): the called members only.
// A banner is a view of its size that shows one solid colour once its ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize size;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	/**
	 * Here any call "loads" at once, even with no ad unit ID; the SDK throws unless the size and
	 * the ad unit ID are set first.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.rgb(255, 160, 0));
	}

	public void pause() {
	}

	public void resume() {
	}

	protected void onMeasure(int widthSpec, int heightSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * d), (int) (size.height * d));
	}
}

// Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt): the called members only.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height; // dp

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

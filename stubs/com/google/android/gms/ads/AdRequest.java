// Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt): the called members only.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

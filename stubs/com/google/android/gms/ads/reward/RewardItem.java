// Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt): the called members only.
package com.google.android.gms.ads.reward;

public class RewardItem {
	private final String type;
	private final int amount;

	RewardItem(String type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public String getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}
}

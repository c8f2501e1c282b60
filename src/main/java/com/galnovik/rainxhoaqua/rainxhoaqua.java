/*
 * Hosts the Cocos2d-x game activity and gives the game static helpers that show or hide a banner,
 * an interstitial and a rewarded video through Google Mobile Ads, open web or Facebook pages, and
 * raise the exit dialog. Every static helper reads the act or context fields set in onCreate, so
 * none can be called before the activity is created. Ad and dialog work is posted to the UI thread
 * with runOnUiThread. The banner, interstitial and video helpers return early while isstartapp is
 * false. onCreate also starts a background thread that runs LoadExit.regExit, which fills in the
 * exit dialog's message and link.
 */
package com.galnovik.rainxhoaqua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import dt.util.gameout.DialogExit;
import dt.util.gameout.LoadExit;
import dt.util.gamepu.UtilTools;

import org.cocos2dx.lib.Cocos2dxActivity;

public class rainxhoaqua extends Cocos2dxActivity implements
		RewardedVideoAdListener {
	/**
	 * Gate checked by every ad helper except removeAds; it is set true here, in onCreate, and
	 * again by LoadExit.regExit when the first downloaded field is "1", and nothing shown sets it
	 * false.
	 */
	public static boolean isstartapp = true;

	/**
	 * Set in onCreate and shared by all static helpers, and by DialogExit and LoadExit through
	 * rainxhoaqua.act.
	 */
	public static Context context;
	public static Activity act;
	/**
	 * Ad unit IDs for the banner, the interstitial and the rewarded video, in that order.
	 */
	public static String adsstr = "ca-app-pub-0000000000000000/0000000001";
	public static String adsintstr = "ca-app-pub-0000000000000000/0000000002";
	public static String adsvideostr = "ca-app-pub-0000000000000000/0000000003";
	/**
	 * Both ad objects are created lazily on the UI thread, either by addInterstitialAd or by the
	 * first show call.
	 */
	private static InterstitialAd mInterstitialAd;
	private static RewardedVideoAd mAd;

	/**
	 * The banner view is kept across addAds, addAds2 and removeAds, while lnAd is the full-screen
	 * overlay holding it and is non-null only while attached to the content view.
	 */
	private static AdView adView = null;

	private static RelativeLayout lnAd = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		context = getContext();
		isstartapp = true;
		// regExit downloads over the network, so it runs off the UI thread and is given the
		// application context rather than the activity.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LoadExit.regExit(getApplicationContext());
			}
		}).start();
	}

	/**
	 * Prepares both ad objects without loading either; the activity registers itself as the
	 * rewarded video listener, which is why it implements RewardedVideoAdListener.
	 */
	private static void addInterstitialAd() {

		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mInterstitialAd = new InterstitialAd(act);
				mInterstitialAd.setAdUnitId(adsintstr);

				mAd = MobileAds.getRewardedVideoAdInstance(act);
				mAd.setRewardedVideoAdListener((RewardedVideoAdListener) act);
			}
		});

	}

	private static void showVideoAd() {

		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isstartapp) {
					return;
				}
				if (mAd == null) {
					mAd = MobileAds.getRewardedVideoAdInstance(act);
					mAd.setRewardedVideoAdListener((RewardedVideoAdListener) act);
				}
				// Show-or-load: a call made while nothing is loaded only starts a load, so the
				// video appears on a later call after onRewardedVideoAdLoaded.
				if (mAd != null && mAd.isLoaded()) {
					mAd.show();
				} else {
					mAd.loadAd(adsvideostr, new AdRequest.Builder().build());
				}
			}
		});
	}

	private static void showInterstitialAd() {

		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isstartapp) {
					return;
				}
				if (mInterstitialAd == null) {
					mInterstitialAd = new InterstitialAd(act);
					mInterstitialAd.setAdUnitId(adsintstr);
				}
				// Same show-or-load pattern: the first call usually only requests an ad, and a
				// later call shows it once isLoaded is true.
				if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					AdRequest adRequest = new AdRequest.Builder().build();
					mInterstitialAd.loadAd(adRequest);

				}
			}
		});
	}

	private static void addAds() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isstartapp) {
					return;
				}
				// Detaches any earlier overlay before building a new one so repeated calls don't
				// stack layouts; resume undoes the pause left by removeAds.
				if (adView != null && lnAd != null) {
					lnAd.removeView(adView);
					adView.resume();
					((ViewGroup) lnAd.getParent()).removeView(lnAd);
					lnAd = null;
				}
				// Position codes: vertical "0" is top, "1" is centre and anything else is bottom,
				// and horizontal uses the same codes for left, centre and right; "2" and "1" put
				// the banner at bottom centre.
				String vertical = "2";
				String horizontal = "1";
				if (adView == null) {
					adView = new AdView(act);

					adView.setAdUnitId(adsstr);
					adView.setAdSize(AdSize.BANNER);
				}

				if (lnAd == null)
					lnAd = new RelativeLayout(act);
				// The overlay covers the whole content area above the game view, and the rules
				// below place the banner inside it.
				act.addContentView(lnAd, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				if (vertical.equals("0")) {
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				} else if (vertical.equals("1")) {
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
				} else {
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
				if (horizontal.equals("0")) {
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				} else if (horizontal.equals("1")) {
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				} else {
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				}
				lnAd.addView(adView, lp);
				AdRequest request = new AdRequest.Builder().build();
				adView.loadAd(request);

			}
		});
	}

	/**
	 * Same steps as addAds, but vertical is "0", so the banner sits at top centre.
	 */
	private static void addAds2() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isstartapp) {
					return;
				}
				if (adView != null && lnAd != null) {
					lnAd.removeView(adView);
					adView.resume();
					((ViewGroup) lnAd.getParent()).removeView(lnAd);
					lnAd = null;
				}
				String vertical = "0";
				String horizontal = "1";
				if (adView == null) {
					adView = new AdView(act);

					adView.setAdUnitId(adsstr);
					adView.setAdSize(AdSize.BANNER);
				}

				if (lnAd == null)
					lnAd = new RelativeLayout(act);
				act.addContentView(lnAd, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				if (vertical.equals("0")) {
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				} else if (vertical.equals("1")) {
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
				} else {
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
				if (horizontal.equals("0")) {
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				} else if (horizontal.equals("1")) {
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				} else {
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				}
				lnAd.addView(adView, lp);
				AdRequest request = new AdRequest.Builder().build();
				adView.loadAd(request);

			}
		});
	}

	/**
	 * Does nothing when no banner is attached; otherwise it detaches and pauses the banner but
	 * keeps the AdView so the next addAds call reuses it.
	 */
	public static void removeAds() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null && lnAd != null) {
					lnAd.removeView(adView);
					adView.pause();
					((ViewGroup) lnAd.getParent()).removeView(lnAd);
					lnAd = null;
				}
			}
		});
	}

	// exit
	public static void addExit() {

		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// DialogExit reads LoadExit's fields when it is built, so its text reflects
				// whatever regExit had fetched by the time this runs.
				new DialogExit(act).show();
			}
		});
	}

	// popup pa
	public static void postPa() {
		UtilTools.postPa(act);
	}

	/**
	 * Opens the page only when the network is available; any exception, such as no app able to
	 * handle the intent, is swallowed.
	 */
	public static void postRa() {
		try {
			if (!UtilTools.isNetworkAvailable(context))
				return;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://home.studio.example"));
			act.startActivity(intent);
		} catch (Exception e) {
		}

	}

	public static void starGame() {
		try {
			if (!UtilTools.isNetworkAvailable(context))
				return;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://ext.studio.example"));
			act.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static void postMessageToFB() {
		try {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The network check runs on the UI thread inside the posted task, so an
					// offline call returns silently.
					if (!UtilTools.isNetworkAvailable(context))
						return;
					Intent intent = null;
					// falls back to the web page when the Facebook app is missing
					try {
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("fb://page/000000000000000"));
						context.startActivity(intent);
					} catch (Exception e) {
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.facebook.com/examplegamepage"));
						context.startActivity(intent);
					}
				}
			});

		} catch (Exception e) {
		}
	}

	// video
	@Override
	public void onRewarded(RewardItem reward) {
		// The listener callbacks only show a toast; onRewarded reports the reward type and amount
		// but grants nothing in this class.
		Toast.makeText(
				this,
				"onRewarded! currency: " + reward.getType() + "  amount: "
						+ reward.getAmount(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		Toast.makeText(this, "onRewardedVideoAdLeftApplication",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRewardedVideoAdClosed() {
		Toast.makeText(this, "onRewardedVideoAdClosed", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		Toast.makeText(this, "onRewardedVideoAdFailedToLoad",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		Toast.makeText(this, "onRewardedVideoAdLoaded", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onRewardedVideoAdOpened() {
		Toast.makeText(this, "onRewardedVideoAdOpened", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onRewardedVideoStarted() {
		Toast.makeText(this, "onRewardedVideoStarted", Toast.LENGTH_SHORT)
				.show();
	}

}

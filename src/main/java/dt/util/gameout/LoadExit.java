/*
 * Fetches a text config from Constants.URL_EXIT and parses it into the exit dialog's message and
 * link. The text is split on "@": a first field of "1" sets rainxhoaqua.isstartapp, and the second
 * field holds comma-separated entries of the form code#message#link. One entry is picked at
 * random, and a non-blank message sets IsCheck so later calls skip the download.
 */
package dt.util.gameout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.galnovik.rainxhoaqua.rainxhoaqua;

import dt.util.gamepu.Constants;
import dt.util.gamepu.UtilTools;

public class LoadExit {
	public static boolean ispa = false;
	public static boolean IsCheck = false;
	public static String MessExit = null;
	public static String LinkExit = null;

	@SuppressLint("NewApi")
	public static void regExit(Context context) {
		// Skips work when offline or when a message was already loaded.
		if (!UtilTools.isNetworkAvailable(context) || IsCheck)
			return;
		MessExit = null;
		LinkExit = null;

		// Permits network access on the calling thread; onCreate already calls this from a
		// background thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		String mAds = UtilTools.downloadUrlToString(Constants.URL_EXIT);
		if (mAds == null)
			mAds = "";

		if (!UtilTools.isStrNullOrEmpty(mAds)) {
			String[] arrAds = mAds.split("@");
			if (arrAds.length > 0) {
				String startApp = arrAds[0];
				if (startApp.equalsIgnoreCase("1")) {
					rainxhoaqua.isstartapp = true;
				}
			}
			if (arrAds.length >= 2) {
				arrAds = arrAds[1].split("[,]");
				// Math.round yields 0 to n, and n wraps to 0, so every index is equally likely:
				// for n=3, [0,0.5) and [2.5,3) give 0, [0.5,1.5) gives 1 and [1.5,2.5) gives 2.
				int rd = (int) Math.round(Math.random() * arrAds.length);
				try {
					if (rd == arrAds.length)
						rd = 0;
					arrAds = arrAds[rd].split("[#]");
					// Entries with fewer than three parts, or with code "30000", leave both fields
					// null.
					if (arrAds.length >= 3
							&& !arrAds[0]
									.equalsIgnoreCase("30000")) {
						MessExit = arrAds[1].trim();
						LinkExit = arrAds[2].trim();
						if (UtilTools.isStrNullOrEmpty(MessExit)) {
							MessExit = null;
							LinkExit = null;
						} else {
							IsCheck = true;
						}
					}
				} catch (Exception e) {
					MessExit = null;
					LinkExit = null;
				}
			}
		}
	}

	/**
	 * Finishes the activity unless DialogExit.CancelClick has set ispa.
	 */
	public static void CancelClick() {
		if (!ispa)
			rainxhoaqua.act.finish();
	}
}

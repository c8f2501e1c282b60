/*
 * Static helpers for a network check, fetching a text file as one string, a blank-string test,
 * posting a notification that opens a link, and a broadcast to OpenTxt. downloadUrlToString
 * signals every failure with null, so a null or blank result both mean that nothing usable came
 * back.
 */
package dt.util.gamepu;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class UtilTools {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, which counts as offline.
		return info != null && info.isConnected();
	}

	public static String downloadUrlToString(String url) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new URL(url).openStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			// readLine drops line ends, so "a\nb" is returned as "ab".
			while ((line = in.readLine()) != null)
				sb.append(line);
			in.close();
			return sb.toString();
		} catch (Exception e) {
			// Any failure, whether a bad URL, I/O or decoding, gives null rather than a partial
			// string.
			return null;
		}
	}

	public static boolean isStrNullOrEmpty(String str) {
		// Whitespace counts as empty: " " gives true.
		return str == null || str.trim().length() == 0;
	}

	// item: id#message#link
	public static void generateNotification(Context context, String[] item,
			int id) {
		// item needs at least three elements: item[2] is the link opened on tap and item[1] is the
		// text; item[0] is not read here.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item[2]));
		Notification notification = new Notification.Builder(context)
				.setContentTitle(context.getApplicationInfo().loadLabel(
						context.getPackageManager()))
				.setContentText(item[1])
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentIntent(PendingIntent.getActivity(context, id, intent, 0))
				.setAutoCancel(true).build();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}

	public static void postPa(Activity act) {
		act.sendBroadcast(new Intent(act, OpenTxt.class));
	}
}

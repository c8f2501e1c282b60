/*
 * On each broadcast, starts a background thread that downloads a comma-separated list of app ids.
 * Only if the hard-coded id is in that list does it download a second comma-separated list, split
 * each entry on "#", and post a notification for it. Entries whose first field equals the same id
 * are skipped.
 */
package dt.util.gamepu;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

public class OpenTxt extends BroadcastReceiver {
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Lifts all thread-policy checks for the calling thread on API levels above 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		// ************* check kiem tra appid **************************
		String app_id = "30000";
		String url_app = Constants.URL_APP;
		String url = Constants.URL_LINK;
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadMsg(context, app_id, url_app, url);
			}
		}).start();
		// ************* end - check kiem tra app_id **************************
	}

	private void loadMsg(Context context, String app_id, String url_app, String url){
		if (UtilTools.isNetworkAvailable(context)) {
			String str = UtilTools.downloadUrlToString(url_app);
			if (!UtilTools.isStrNullOrEmpty(str)) {
				String[] arr = str.split(",");
				//check appid
				boolean isnotification = false;
				for (int i = 0; i < arr.length; i++) {
					if (!UtilTools.isStrNullOrEmpty(arr[i])) {
						Log.i("Kiem tra appid a:"+i, arr[i]+"="+app_id);
						// The match is trimmed and case-insensitive, so " 30000 " counts as a hit;
						// the first hit stops the scan.
						if(arr[i].trim().equalsIgnoreCase(app_id))
						{
							isnotification = true;
							Log.i("Kiem tra appid bang roi:", "");
							break;
						}
					}
				}
				// kiem tra appid trong file txt. chi hien thong bao neu no co
				if(isnotification){
					Log.i("Kiem tra appid c:", "");
					str = UtilTools.downloadUrlToString(url);
					if (!UtilTools.isStrNullOrEmpty(str)) {
						int iCount = 1;
						arr = str.split(",");
						for (int i = 0; i < arr.length; i++) {
							if (!UtilTools.isStrNullOrEmpty(arr[i])) {
								String[] arritem = arr[i].split("#");
								//kiem tra appid2 ko hien thi cho chinh no
								if(!arritem[0].equalsIgnoreCase(app_id)){
									// The count starts at 1 and rises only for posted entries, so
									// "30000#a,12#b,34#c" posts "12" with 1 and "34" with 2.
									UtilTools.generateNotification(context, arritem,iCount);
									iCount++;
								}
							}
						}
					}
				}
			}
		}
	}
}

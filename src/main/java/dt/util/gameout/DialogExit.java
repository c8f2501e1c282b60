/*
 * Builds the exit dialog from whatever LoadExit last downloaded. With a message set, it shows that
 * message; the positive button opens LinkExit and finishes the activity, and the negative button
 * also finishes it. Without a message, it asks whether to quit; the positive button finishes and
 * the negative button only dismisses. Each path that finishes clears LoadExit.IsCheck, so a later
 * regExit fetches again.
 */
package dt.util.gameout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galnovik.rainxhoaqua.rainxhoaqua;

import dt.util.gamepu.Constants;

public class DialogExit extends AlertDialog.Builder {

	public DialogExit(final Context context) {
		super(context);
		// The cast needs an Activity, which rainxhoaqua.addExit supplies by passing act.
		final Activity mContext = (Activity) context;
		if (LoadExit.MessExit != null) {
			setTitle("Tải game mới");
			setMessage(LoadExit.MessExit);
		} else {
			setTitle("Thoát game");
			setMessage("Bạn có muốn thoát game ngay không?");
		}

		setCancelable(true);

		setPositiveButton("Có", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				onOpenLink(mContext);
				mContext.finish();
				LoadExit.IsCheck = false;
				dialog.dismiss();
			}
		});

		setNegativeButton("Không", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (LoadExit.MessExit != null) {
					mContext.finish();
					LoadExit.IsCheck = false;
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Does nothing when no message was downloaded; a failure to start the view intent is
	 * swallowed.
	 */
	public static void onOpenLink(Activity mContext) {
		if (LoadExit.MessExit != null) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(LoadExit.LinkExit));
				mContext.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Compares the running package name with a name built from the char array: on a mismatch it
	 * finishes the activity, otherwise it sets flags, including LoadExit.ispa, which stops
	 * LoadExit.CancelClick from finishing.
	 */
	public static void CancelClick() {
		char[] ads = new char[] { 'c', 'o', 'm', '.', 'r', 'a', 'i', 'n', 'x',
				'.', 'r', 'a', 'i', 'n', 'x', 'h', 'o', 'a', 'q', 'u', 'a' };
		if (!rainxhoaqua.act.getPackageName()
				.equals(String.valueOf(ads))) {
			rainxhoaqua.act.finish();
		} else {
			Constants.game = true;
			LoadExit.ispa = true;
		}
	}
}

import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galnovik.rainxhoaqua.rainxhoaqua;

import dt.util.gameout.DialogExit;
import dt.util.gameout.LoadExit;
import dt.util.gamepu.Constants;

/** The start: Robolectric launches the activity, then this plays the engine's part (JNI calls). */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	/**
	 * The same reflection helper as in JobsTest: each name is a static no-argument method on
	 * rainxhoaqua.
	 */
	static void call(String... methods) throws Exception {
		for (String method : methods)
			ReflectionHelpers.callStaticMethod(rainxhoaqua.class, method);
		JobsTest.settle();
	}

	@Test
	public void start() throws Exception {
		// The path is relative to the working directory, so the run must start from the project
		// root.
		String server = studio.TextServer.start(new File("stubs/studio"));
		Constants.URL_EXIT = server + "exit.txt";
		Constants.URL_APP = server + "app.txt";
		Constants.URL_LINK = server + "link.txt";

		Activity act = Robolectric.setupActivity(rainxhoaqua.class);
		JobsTest.settle();
		System.out.println("1 launch, promo: " + LoadExit.MessExit + " -> " + LoadExit.LinkExit);

		call("addExit");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("2 exit dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());

		call("addAds");
		ViewGroup content = act.findViewById(android.R.id.content);
		// Assumes the last content child is a layout that holds the banner first; if no banner was
		// added, this cast or lookup fails.
		View banner = ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
		System.out.println("3 banner in " + content.getWidth() + "x" + content.getHeight() + " at left " + banner.getLeft()
				+ ", top " + banner.getTop() + ", " + banner.getWidth() + "x" + banner.getHeight());

		call("addInterstitialAd", "showInterstitialAd", "showInterstitialAd");
		System.out.println("4 interstitial shown: " + ShadowDialog.getLatestDialog().isShowing());

		call("showVideoAd", "showVideoAd");
		for (Toast t : shadowOf(act.getApplication()).getShownToasts())
			System.out.println("5 toast: " + ReflectionHelpers.getField(Shadow.extract(t), "text"));

		call("postRa", "starGame", "postMessageToFB");
		// Drains started activities in order until none are left, printing the links that postRa,
		// starGame and postMessageToFB opened.
		for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null;)
			System.out.println("6 link opened: " + i.getData());

		call("postPa");
		NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications())
			System.out.println("7 notification: " + n.extras.get(Notification.EXTRA_TITLE) + ": "
					+ n.extras.get(Notification.EXTRA_TEXT) + " -> " + shadowOf(n.contentIntent).getSavedIntent().getData());

		DialogExit.CancelClick();
		LoadExit.CancelClick();
		// True here if either CancelClick call finished the activity.
		System.out.println("8 package check, activity finished: " + act.isFinishing());
	}
}

/*
 * Robolectric tests that call rainxhoaqua's static entry points by reflection, the way the engine
 * would. The lists are files in a temp folder served by TextServer. Because LoadExit, Constants
 * and the activity's ad fields are static and survive across tests in one JVM, reset() restores
 * them before each test. settle() runs posted work and then joins the app's background threads, so
 * assertions see finished downloads. held() stands in for a slow server, so a test can show that
 * work happens off the main thread.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galnovik.rainxhoaqua.rainxhoaqua;

import dt.util.gameout.DialogExit;
import dt.util.gameout.LoadExit;
import dt.util.gamepu.Constants;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * The temp folder whose files the server sends; list() writes into it.
	 */
	static File lists;
	/**
	 * Base address ending in '/', so a file name can be appended directly.
	 */
	static String server;
	/**
	 * Latch of the latest held() server; countDown releases its answer.
	 */
	static CountDownLatch held;
	rainxhoaqua act;

	@BeforeClass
	public static void serve() throws Exception {
		lists = Files.createTempDirectory("lists").toFile();
		// One server serves the whole class; each request reads its file again, so files can be
		// rewritten between launches.
		server = studio.TextServer.start(lists);
	}

	@Before
	public void reset() {
		// Tests may point these at a held() server, so every test starts with them back on the
		// shared server.
		Constants.URL_EXIT = server + "exit.txt";
		Constants.URL_APP = server + "app.txt";
		Constants.URL_LINK = server + "link.txt";
		// Clears these so that a promo read by one launch cannot leak into the next.
		LoadExit.IsCheck = false;
		LoadExit.MessExit = null;
		// Nulling the static ad objects makes each test build new ones.
		for (String field : new String[] { "mInterstitialAd", "mAd", "adView", "lnAd" })
			ReflectionHelpers.setStaticField(rainxhoaqua.class, field, null);
	}

	static void list(String name, String text) throws Exception {
		Files.write(new File(lists, name).toPath(), text.getBytes("UTF-8"));
	}

	void launch(String exitList) throws Exception {
		list("exit.txt", exitList);
		// setupActivity drives the activity through create, start and resume, so the launch
		// download starts here.
		act = Robolectric.setupActivity(rainxhoaqua.class);
		settle();
	}

	static void call(String... methods) throws Exception {
		for (String method : methods)
			ReflectionHelpers.callStaticMethod(rainxhoaqua.class, method);
		settle();
	}

	/** Runs what is posted, then waits for the app's own threads (unnamed, so "Thread-N"). */
	static void settle() throws InterruptedException {
		// Idling first runs posted runnables, so any threads they start already exist when the
		// join loop looks for them.
		ShadowLooper.idleMainLooper();
		// Unnamed threads get the default name "Thread-N"; the "held" server thread and framework
		// threads have other names and are not joined.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().startsWith("Thread-"))
				thread.join();
	}

	/** A server for one request, that answers with text only when the test counts held down, or after 5 s. */
	static String held(String text) throws Exception {
		// Port 0 lets the system pick a free port.
		ServerSocket socket = new ServerSocket(0);
		held = new CountDownLatch(1);
		new Thread("held") {
			public void run() {
				// Both sockets are closed after one answer, so this server serves exactly one
				// request.
				try (socket; Socket s = socket.accept()) {
					s.getInputStream().read(new byte[4096]);
					// If the test never counts down, the answer is still sent after the 5 s
					// timeout.
					held.await(5, TimeUnit.SECONDS);
					// HTTP/1.0 with no Content-Length, so the body ends when the socket closes.
					s.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + text).getBytes("UTF-8"));
				} catch (Exception e) {
				}
			}
		}.start();
		return "http://localhost:" + socket.getLocalPort() + "/";
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	String opened() {
		// getNextStartedActivity consumes the intent, so repeated calls return later intents and
		// then null.
		Intent intent = shadowOf(act).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	AlertDialog exitDialog() throws Exception {
		call("addExit");
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	View banner() {
		ViewGroup content = act.findViewById(android.R.id.content);
		// The banner is expected to be the first child of a RelativeLayout added last to the
		// content; any other layout gives null.
		View last = content.getChildAt(content.getChildCount() - 1);
		return last instanceof RelativeLayout ? ((RelativeLayout) last).getChildAt(0) : null;
	}

	static boolean rule(View banner, int verb) {
		// getRules is indexed by verb; a rule that is set holds a nonzero value, while an unset
		// rule holds 0.
		return ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[verb] != 0;
	}

	@Test
	public void launchReadsOnePromoFromTheExitListWithoutWaitingForIt() throws Exception {
		Constants.URL_EXIT = held("1@30001#Game mới#http://new.example");
		Robolectric.setupActivity(rainxhoaqua.class);
		// setupActivity has already returned while the list is held back, which shows the exit
		// list is read off the main thread.
		assertNull(LoadExit.MessExit);
		held.countDown();
		settle();
		assertEquals("Game mới", LoadExit.MessExit);
		assertEquals("http://new.example", LoadExit.LinkExit);
	}

	@Test
	public void noPromoForOwnIdEmptyMessageOrOffline() throws Exception {
		// Each launch reads the list again. An entry with id 30000 gives no promo and an entry
		// with id 30001 does, so the id decides; a blank message gives no promo either.
		launch("1@30000#Trò chơi này#http://self.example");
		assertNull(LoadExit.MessExit);
		launch("1@30001# #http://new.example");
		assertNull(LoadExit.MessExit);
		// No network stays in effect for the rest of this test, so this launch leaves MessExit
		// null even though the list names a promo.
		offline();
		launch("1@30001#Game mới#http://new.example");
		assertNull(LoadExit.MessExit);
	}

	@Test
	public void exitDialogWithPromoOpensItOrFinishes() throws Exception {
		launch("1@30001#Game mới#http://new.example");
		AlertDialog dialog = exitDialog();
		assertEquals("Tải game mới", shadowOf(dialog).getTitle());
		assertEquals("Game mới", shadowOf(dialog).getMessage());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://new.example", opened());
		// The positive button both opens the link and finishes the activity.
		assertTrue(act.isFinishing());

		launch("1@30001#Game mới#http://new.example");
		// The negative button finishes the activity without opening anything.
		click(exitDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(opened());
		assertTrue(act.isFinishing());
	}

	@Test
	public void exitDialogWithoutPromoAsksToQuit() throws Exception {
		launch("1@30000#Trò chơi này#http://self.example");
		AlertDialog dialog = exitDialog();
		assertEquals("Thoát game", shadowOf(dialog).getTitle());
		assertEquals("Bạn có muốn thoát game ngay không?", shadowOf(dialog).getMessage());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		// Without a promo, the negative button only dismisses the dialog.
		assertFalse(dialog.isShowing());
		assertFalse(act.isFinishing());
		// exitDialog calls addExit again, so this is a new dialog.
		click(exitDialog(), AlertDialog.BUTTON_POSITIVE);
		assertNull(opened());
		assertTrue(act.isFinishing());
	}

	@Test
	public void bannerAtBottomCentredAndLoaded() throws Exception {
		launch("");
		call("addAds");
		View banner = banner();
		assertTrue(rule(banner, RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertTrue(rule(banner, RelativeLayout.CENTER_HORIZONTAL));
		assertNotNull(banner.getBackground());
	}

	@Test
	public void bannerAtTopThenRemovedAndNoneWhenNotStarted() throws Exception {
		launch("");
		call("addAds2");
		View banner = banner();
		assertTrue(rule(banner, RelativeLayout.ALIGN_PARENT_TOP));
		assertTrue(rule(banner, RelativeLayout.CENTER_HORIZONTAL));
		call("removeAds");
		assertNull(banner.getParent());

		launch("");
		// isstartapp is cleared after the launch, so this addAds adds no layout at all.
		rainxhoaqua.isstartapp = false;
		call("addAds");
		assertNull(banner());
	}

	@Test
	public void interstitialLoadsThenShows() throws Exception {
		launch("");
		call("addInterstitialAd");
		call("showInterstitialAd");
		assertNull(ShadowDialog.getLatestDialog());
		call("showInterstitialAd");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rewardedVideoLoadsThenShowsAndEachCallbackToasts() throws Exception {
		launch("");
		call("showVideoAd");
		assertEquals("onRewardedVideoAdLoaded", ShadowToast.getTextOfLatestToast());
		call("showVideoAd");
		assertTrue(ShadowToast.showedToast("onRewardedVideoAdOpened"));
		assertTrue(ShadowToast.showedToast("onRewardedVideoStarted"));
		assertTrue(ShadowToast.showedToast("onRewarded! currency: coins  amount: 10"));
		assertEquals("onRewardedVideoAdClosed", ShadowToast.getTextOfLatestToast());
		act.onRewardedVideoAdFailedToLoad(3);
		assertEquals("onRewardedVideoAdFailedToLoad", ShadowToast.getTextOfLatestToast());
		act.onRewardedVideoAdLeftApplication();
		assertEquals("onRewardedVideoAdLeftApplication", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksOpenTheirPagesOnlyOnline() throws Exception {
		launch("");
		call("postRa");
		assertEquals("http://home.studio.example", opened());
		call("starGame");
		assertEquals("http://ext.studio.example", opened());
		call("postMessageToFB");
		assertEquals("fb://page/000000000000000", opened());
		offline();
		call("postRa", "starGame", "postMessageToFB");
		assertNull(opened());
	}

	@Test
	public void facebookFallsBackToTheWebPage() throws Exception {
		launch("");
		shadowOf(act.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("browser.example", "Browser");
		ShadowPackageManager pm = shadowOf(act.getPackageManager());
		pm.addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		// Only an http viewer is registered, so the web page is the only link that can resolve.
		pm.addIntentFilterForActivity(browser, web);
		call("postMessageToFB");
		assertEquals("http://www.facebook.com/examplegamepage", opened());
	}

	@Test
	public void promoNotificationsSkipOwnIdOnlyWhenAppIsListedWithoutWaitingForThem() throws Exception {
		launch("");
		Constants.URL_APP = held("29999,30000");
		// Three comma-separated id#message#link entries, one of them with id 30000.
		list("link.txt", "30001#Game mới#http://new.example,30000#Trò chơi này#http://self.example,30002#Game đua xe#http://race.example");
		ReflectionHelpers.callStaticMethod(rainxhoaqua.class, "postPa");
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		// Nothing is posted while app.txt is held back, so notifications are built off the main
		// thread.
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		held.countDown();
		settle();
		assertEquals(2, shadowOf(nm).getAllNotifications().size());
		// The notification id follows the entry's position, so skipping the entry at 1 leaves ids
		// 0 and 2; id 2 is the third entry.
		Notification second = shadowOf(nm).getNotification(2);
		assertEquals("rainxhoaqua", second.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Game đua xe", second.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("http://race.example", shadowOf(second.contentIntent).getSavedIntent().getDataString());

		nm.cancelAll();
		Constants.URL_APP = server + "app.txt";
		list("app.txt", "29999,30001");
		call("postPa");
		// An app list without 30000 posts nothing at all, even for the other entries.
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}

	@Test
	public void packageCheckFinishesTheActivity() throws Exception {
		launch("");
		// These calls finish the current activity without any dialog being shown.
		DialogExit.CancelClick();
		assertTrue(act.isFinishing());
		launch("");
		LoadExit.CancelClick();
		assertTrue(act.isFinishing());
	}
}

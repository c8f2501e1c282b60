package dt.util.gamepu;

/**
 * These are mutable statics, so a change made anywhere is seen by every caller in the process.
 */
public class Constants {
	// the studio's text server; a run may point these at another server
	public static String URL_EXIT = "http://text.studio.example/exit.txt";
	public static String URL_APP = "http://text.studio.example/app.txt";
	public static String URL_LINK = "http://text.studio.example/link.txt";

	public static boolean game = false;
}

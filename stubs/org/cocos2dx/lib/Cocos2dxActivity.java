// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): a plain Activity that sets
// its content and answers getContext().
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		// An empty layout, where the engine shows its GL view.
		setContentView(new FrameLayout(this));
	}

	public static Context getContext() {
		return sContext;
	}
}

package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Egame SDK's statistics agent (billing type 3): logs each call.
 */
public class EgameAgent {

	private static final String TAG = "EgameAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}
}

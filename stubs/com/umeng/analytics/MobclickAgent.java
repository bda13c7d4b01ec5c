package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics agent (the served 6.x package has no onResume(Context, String,
 * String)): logs each event with its values.
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context, String appkey, String channelId) {
		// Only logs; real Umeng reports sessions to its service.
		Log.i(TAG, "onResume " + appkey + " " + channelId);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}
}

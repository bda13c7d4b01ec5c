package com.umeng.analytics.game;

import android.util.Log;

/**
 * Stand-in for the Umeng game analytics agent: logs each event with its values.
 */
public class UMGameAgent {

	private static final String TAG = "UMGameAgent";

	/**
	 * Only logs; real Umeng sends these game events to its analytics service.
	 */
	public static void startLevel(String level) {
		Log.i(TAG, "startLevel " + level);
	}

	public static void failLevel(String level) {
		Log.i(TAG, "failLevel " + level);
	}

	public static void finishLevel(String level) {
		Log.i(TAG, "finishLevel " + level);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		Log.i(TAG, "pay " + money + " " + item + " " + number + " " + price + " " + source);
	}

	public static void use(String item, int number, double price) {
		Log.i(TAG, "use " + item + " " + number + " " + price);
	}
}

package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Unicom offline payment SDK (billing type 2); the real SDK and its billing
 * service can't be had here. Every payment answers unpaid (flag PAY_FAILED) unless a test sets
 * flag to PAY_SUCCESS (or PAY_CANCEL).
 */
public class Utils {

	private static final String TAG = "UnicomUtils";
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;
	public static final int PAY_CANCEL = 3;
	public static int flag = PAY_FAILED;
	private static Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int timetodo, String desc);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void pay(Context context, String paycode,
			UnipayPayResultListener listener) {
		listener.PayResult(paycode, flag, 0, flag == PAY_SUCCESS ? "paid" : "unpaid");
	}

	public void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public void onPause(Context context) {
		Log.d(TAG, "onPause");
	}
}

package com.qypay.sdk;

import android.content.Context;

/**
 * Stand-in for the QYPay payment SDK (billing type 20); the real SDK and its billing service can't
 * be had here. Every payment answers unpaid (result, a failure code) unless a test sets result to
 * RESULT_SUCCESS (or RESULT_CANCEL).
 */
public class QYPay {

	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_CANCEL = 2;
	public static final int RESULT_FAILED = 3;
	public static int result = RESULT_FAILED;

	public interface QYPayCallback {
		void onResult(String orderId, int resultCode, String message);
	}

	public static void init(Context context, String appId, String channel) {
	}

	public static void pay(Context context, String payCode, String price,
			String orderId, String extra, QYPayCallback callback) {
		callback.onResult(orderId, result, result == RESULT_SUCCESS ? "paid" : "unpaid");
	}
}

package com.upay.billing.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Upay SDK (billing type 6); the real SDK and its billing service can't be had
 * here. initInstance makes the instance that getInstance returns; every payment answers unpaid
 * (resultCode, a failure code) unless a test sets resultCode to RESULT_SUCCESS (or
 * RESULT_CANCEL).
 */
public class Upay {

	private static final String TAG = "Upay";
	public static final int RESULT_SUCCESS = 200;
	public static final int RESULT_CANCEL = 110;
	public static final int RESULT_FAILED = 500;
	public static int resultCode = RESULT_FAILED;
	private static Upay instance;
	private int tradeCount;

	public static Upay initInstance(Context context, String upayKey,
			String secret, String channel, String version) {
		instance = new Upay();
		return instance;
	}

	public static Upay getInstance(String upayKey) {
		return instance;
	}

	public void pay(String goodsKey, String productName, UpayCallback callback) {
		String tradeId = String.valueOf(++tradeCount);
		callback.onPaymentResult(goodsKey, tradeId, resultCode,
				resultCode == RESULT_SUCCESS ? null : "unpaid", productName);
	}

	public void exit() {
		Log.d(TAG, "exit");
	}
}

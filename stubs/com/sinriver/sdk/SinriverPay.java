package com.sinriver.sdk;

import android.content.Context;

/**
 * Stand-in for the Sinriver payment SDK (billing type 22); the real SDK and its billing service
 * can't be had here. Every payment answers unpaid (status, a failure code) unless a test sets
 * status to STATUS_SUCCESS (or STATUS_CANCEL).
 */
public class SinriverPay {

	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_CANCEL = 1;
	public static final int STATUS_FAILED = -1;
	public static int status = STATUS_FAILED;
	private static SinriverPay instance = new SinriverPay();

	public interface PayCallback {
		void onPayFinish(String orderId, int status);
	}

	public static SinriverPay getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
	}

	public void pay(Context context, String feeCode, String orderId,
			PayCallback callback) {
		callback.onPayFinish(orderId, status);
	}
}

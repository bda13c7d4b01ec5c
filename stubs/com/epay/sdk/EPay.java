package com.epay.sdk;

import android.content.Context;

/**
 * Stand-in for the EPay payment SDK (billing type 13); the real SDK and its billing service can't
 * be had here. Every payment answers unpaid (result, a failure code) unless a test sets result to
 * PAY_SUCCESS (or PAY_CANCEL).
 */
public class EPay {

	public static final int PAY_SUCCESS = 0;
	public static final int PAY_CANCEL = 1;
	public static final int PAY_FAILED = 2;
	public static int result = PAY_FAILED;
	private static EPay instance = new EPay();

	public interface EPayListener {
		void onPayResult(int resultCode, String orderId);
	}

	public static EPay getInstance() {
		return instance;
	}

	public void init(Context context, String appId, String appKey) {
	}

	public void pay(Context context, String payCode, String orderId,
			String productName, EPayListener listener) {
		listener.onPayResult(result, orderId);
	}
}

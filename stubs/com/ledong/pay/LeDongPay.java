package com.ledong.pay;

import android.content.Context;

/**
 * Stand-in for the LeDong payment SDK (billing type 14); the real SDK and its billing service
 * can't be had here. Every payment answers unpaid (onFailed with result, a failure code) unless a
 * test sets result to PAY_SUCCESS (or PAY_CANCEL).
 */
public class LeDongPay {

	public static final int PAY_SUCCESS = 0;
	public static final int PAY_CANCEL = -2;
	public static final int PAY_FAILED = -1;
	public static int result = PAY_FAILED;

	public interface LeDongPayListener {
		void onSuccess(String orderId);

		void onFailed(String orderId, int errorCode);

		void onCancel(String orderId);
	}

	public static void init(Context context, String appKey) {
	}

	public static void pay(Context context, String payCode, String orderId,
			LeDongPayListener listener) {
		if (result == PAY_SUCCESS) {
			listener.onSuccess(orderId);
		} else if (result == PAY_CANCEL) {
			listener.onCancel(orderId);
		} else {
			listener.onFailed(orderId, result);
		}
	}
}

package com.jpay.sdk;

import android.app.Activity;

/**
 * Stand-in for the JPay payment SDK (billing type 21); the real SDK and its billing service can't
 * be had here. Every charge answers unpaid (result, a failure code) unless a test sets result to
 * CHARGE_SUCCESS (or CHARGE_CANCEL).
 */
public class JPay {

	public static final int CHARGE_SUCCESS = 0;
	public static final int CHARGE_FAILED = 1;
	public static final int CHARGE_CANCEL = 4;
	public static int result = CHARGE_FAILED;
	private static JPay instance = new JPay();

	public interface IChargeResult {
		void onChargeResult(int result, String desc);
	}

	public static JPay getInstance() {
		return instance;
	}

	public void init(Activity activity) {
	}

	public void charge(String price, String transactionId, String feeData,
			String feeName, String feeDesc, IChargeResult chargeResult) {
		chargeResult.onChargeResult(result, feeName + " " + price);
	}
}

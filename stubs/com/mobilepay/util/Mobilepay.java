package com.mobilepay.util;

import android.app.Activity;

/**
 * Stand-in for the Wimi URL payment SDK (billing type 9); the real SDK and its billing service
 * can't be had here. A purchase starts (true) and answers unpaid (orderCode, a failure code)
 * unless a test sets orderCode to ORDER_SUCCESS.
 */
public class Mobilepay {

	public static final int ORDER_SUCCESS = 200;
	public static final int ORDER_FAILED = 500;
	public static int orderCode = ORDER_FAILED;

	public interface BuyListener {
		void callBack(String orderId, int orderCode);
	}

	public static boolean MobilepayBuy(Activity activity, String code,
			String count, String extraInfo, BuyListener listener) {
		listener.callBack(extraInfo, orderCode);
		return true;
	}
}

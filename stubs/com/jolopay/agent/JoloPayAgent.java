package com.jolopay.agent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Stand-in for the Jolo payment agent (billing type 15); the real SDK and its billing service can't
 * be had here. A payment answers through the given Handler with a Bundle whose result_code is
 * resultCode: unpaid ("1") unless a test sets it to "0".
 */
public class JoloPayAgent {

	private static final String TAG = "JoloPayAgent";
	public static String resultCode = "1";

	public static void onCreate(Context context) {
	}

	public static void operatorPay(Context context, String orderId,
			String payCode, String userId, int fee, String productName,
			String notifyUrl, String reserved, Handler handler) {
		Bundle data = new Bundle();
		data.putString("result_code", resultCode);
		Message msg = handler.obtainMessage();
		msg.obj = data;
		msg.sendToTarget();
	}

	public static void onResume() {
		Log.d(TAG, "onResume");
	}

	public static void onDestroy() {
		Log.d(TAG, "onDestroy");
	}
}

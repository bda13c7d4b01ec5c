package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Egame payment SDK (billing type 3); the real SDK and its billing service can't
 * be had here. Every payment answers unpaid (result, a failure code) unless a test sets result to
 * PAY_SUCCESS (or PAY_CANCEL).
 */
public class EgamePay {

	public static final int PAY_SUCCESS = 0;
	public static final int PAY_CANCEL = 1;
	public static final int PAY_FAILED = -1;
	public static int result = PAY_FAILED;

	public static void init(Context context) {
	}

	public static void pay(Context context, Map<String, String> params,
			EgamePayListener listener) {
		if (result == PAY_SUCCESS) {
			listener.paySuccess(params);
		} else if (result == PAY_CANCEL) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, result);
		}
	}
}

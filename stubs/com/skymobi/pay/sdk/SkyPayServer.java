package com.skymobi.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * Stand-in for the SkyPay SDK (billing type 19); the real SDK and its billing service can't be had
 * here. Init succeeds (0); a payment answers through the init Handler with message 1000,
 * "msg_code=100&pay_status=...&pay_price=...", whose pay_status is payStatus: unpaid (101)
 * unless a test sets it to 102.
 */
public class SkyPayServer {

	public static final int MSG_WHAT_TO_APP = 1000;
	public static final int PAY_STATUS_FAILED = 101;
	public static final int PAY_STATUS_SUCCESS = 102;
	public static int payStatus = PAY_STATUS_FAILED;
	private static SkyPayServer instance = new SkyPayServer();
	private Handler handler;

	public static SkyPayServer getInstance() {
		return instance;
	}

	/**
	 * The signer's values as "name=value" pairs joined by "&".
	 */
	public String getSignOrderString(SkyPaySignerInfo signerInfo) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : signerInfo.values.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return sb.toString();
	}

	public int init(Handler handler) {
		this.handler = handler;
		return 0;
	}

	public int startActivityAndPay(Activity activity, String orderInfo) {
		String price = "0";
		for (String pair : orderInfo.split("&")) {
			if (pair.startsWith("price=")) {
				price = pair.substring("price=".length());
			}
		}
		Message msg = handler.obtainMessage(MSG_WHAT_TO_APP);
		msg.obj = "msg_code=100&pay_status=" + payStatus + "&pay_price=" + price;
		msg.sendToTarget();
		return 0;
	}
}

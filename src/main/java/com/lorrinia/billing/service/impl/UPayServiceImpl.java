/*
 * Wraps the Upay SDK. init stores the upaykey from params in a static field, starts the SDK with
 * it and the secret, and posts message 11. pay and destroy both look up the instance again by that
 * stored key, so init must come first. pay buys the goodsKey from params with extraInfo.
 * onPaymentResult maps 200 to success, 110 to cancel and any other code to failure, each with the
 * numeric code as mok_order_status.
 */
package com.lorrinia.billing.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;

import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;
import com.upay.billing.sdk.Upay;
import com.upay.billing.sdk.UpayCallback;

import java.util.HashMap;
import java.util.Map;

public class UPayServiceImpl extends PayService {

	/**
	 * This field is static, so all instances share it, and it stays null until init runs.
	 */
	private static String uPayKey;

	@Override
	public void init(Context context, Map<String, String> params,
			HandlerAbstract handler) {
		uPayKey = params.get("upaykey");
		String secret = params.get("secret");
		Upay.initInstance(context, uPayKey, secret, "1000", "20150424");
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = 11;
			message.sendToTarget();
		}
	}

	@Override
	public void pay(Context context, final String nodeName, final String orderId,
			final Map<String, String> params, String extraInfo,
			final HandlerAbstract handler, final Object displayView,
			final ProgressDialog progressDialog) {
		String goodsKey = params.get("goodsKey");
		Upay up = Upay.getInstance(uPayKey);
		up.pay(goodsKey, extraInfo, new UpayCallback() {

			public void onTradeProgress(String goodsKey,
					String tradeId, int code, int progress,
					String info, int state) {
			}

			public void onPaymentResult(String goodsKey,
					String tradeId, int resultCode, String errorMsg,
					String retInfo) {
				// For example, resultCode 110 sends what 0 with mok_order_status "110", and 500
				// sends what -1 with "500".
				if (resultCode == 200) {
					sendToTarget(resultCode, 1);
				} else if (resultCode == 110) {
					// 取消计费
					sendToTarget(resultCode, 0);
				} else {
					sendToTarget(resultCode, -1);
				}
			}

			private Map<String, Object> getMessageObj(int status) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("node_name", nodeName);
				map.put("view_name", displayView);
				map.put("ProgressDialog", progressDialog);
				map.put("mok_order_id", orderId);
				try {
					map.put("mok_order_status", String.valueOf(status));
				} catch(Exception e) {
				}
				return map;
			}

			private void sendToTarget(int status, int what) {
				Message msg = handler.obtainMessage();
				msg.obj = getMessageObj(status);
				msg.what = what;
				msg.arg1 = Integer.valueOf(params.get(PARAM_SCORE));
				msg.sendToTarget();
			}

		});

	}

	@Override
	public void destroy(Context context) {
		// destroy exits the instance registered under the key that init stored.
		Upay up = Upay.getInstance(uPayKey);
		up.exit();
	}

	public void resume(Context context) {

	}

	@Override
	public boolean isShowProgressDialog() {
		return false;
	}
}

/*
 * Connects the LeDong payment SDK: init hands the appkey to the SDK and reports init finished
 * without waiting on it, and pay starts a payment for the paycode whose three listener callbacks
 * each send one result through sendResult.
 */
package com.lorrinia.billing.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.ledong.pay.LeDongPay;
import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;

import java.util.Map;

public class LeDongServiceImpl extends PayService {

	@Override
	public void init(Context context, Map<String, String> params,
			HandlerAbstract handler) {
		LeDongPay.init(context, params.get("appkey"));
		sendInitFinish(handler);
	}

	@Override
	public void pay(final Context context, final String name,
			final String orderId, final Map<String, String> params,
			final String extraInfo, final HandlerAbstract handler,
			final Object displayView, final ProgressDialog progressDialog) {
		String payCode = params.get("paycode");
		LeDongPay.pay(context, payCode, orderId,
				new LeDongPay.LeDongPayListener() {

					private void sendToTarget(String status, int what) {
						sendResult(handler, name, displayView, orderId,
								progressDialog, params, status, what);
					}

					public void onSuccess(String payOrderId) {
						// the status of successful payment is 40000.
						sendToTarget("40000", 1);
					}

					public void onFailed(String payOrderId, int errorCode) {
						// A failure carries the SDK's error code as its status, so the server
						// learns which error it was; error 3, for example, goes out as status "3"
						// with what -1.
						sendToTarget(String.valueOf(errorCode), -1);
					}

					public void onCancel(String payOrderId) {
						// the status of canceling payment is 20000.
						sendToTarget("20000", 0);
					}
				});
	}
}

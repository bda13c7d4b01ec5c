/*
 * Connects the Sinriver SDK: init passes only the appid and reports init finished at once, and pay
 * starts a payment for the node's feecode, then maps the finish status to a status string and what
 * code for sendResult.
 */
package com.lorrinia.billing.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;
import com.sinriver.sdk.SinriverPay;

import java.util.Map;

public class SinriverServiceImpl extends PayService {

	@Override
	public void init(Context context, Map<String, String> params,
			HandlerAbstract handler) {
		SinriverPay.getInstance().init(context, params.get("appid"));
		sendInitFinish(handler);
	}

	@Override
	public void pay(final Context context, final String name,
			final String orderId, final Map<String, String> params,
			final String extraInfo, final HandlerAbstract handler,
			final Object displayView, final ProgressDialog progressDialog) {
		// This provider reads feecode, not paycode as the other services do, so its config nodes
		// need that attribute.
		String feeCode = params.get("feecode");
		SinriverPay.getInstance().pay(context, feeCode, orderId,
				new SinriverPay.PayCallback() {

					private void sendToTarget(String status, int what) {
						sendResult(handler, name, displayView, orderId,
								progressDialog, params, status, what);
					}

					@Override
					public void onPayFinish(String payOrderId, int status) {
						if (status == SinriverPay.STATUS_SUCCESS) {
							sendToTarget("40000", 1);
						} else if (status == SinriverPay.STATUS_CANCEL) {
							sendToTarget("20000", 0);
						} else {
							sendToTarget(String.valueOf(status), -1);
						}
					}
				});
	}
}

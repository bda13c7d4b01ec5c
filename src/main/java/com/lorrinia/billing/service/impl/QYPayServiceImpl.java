/*
 * Connects the QYPay SDK: init passes appid and channel from the init params and reports init
 * finished at once, and pay sends the item's paycode and price with the order id and extra info,
 * then maps the single result callback to a status and what code for sendResult.
 */
package com.lorrinia.billing.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;
import com.qypay.sdk.QYPay;

import java.util.Map;

public class QYPayServiceImpl extends PayService {

	@Override
	public void init(Context context, Map<String, String> params,
			HandlerAbstract handler) {
		QYPay.init(context, params.get("appid"), params.get("channel"));
		sendInitFinish(handler);
	}

	@Override
	public void pay(final Context context, final String name,
			final String orderId, final Map<String, String> params,
			final String extraInfo, final HandlerAbstract handler,
			final Object displayView, final ProgressDialog progressDialog) {
		String payCode = params.get("paycode");
		// Price comes from the node's own params, so each item in the config must carry it; a
		// missing price passes null to the SDK.
		String price = params.get("price");
		QYPay.pay(context, payCode, price, orderId, extraInfo,
				new QYPay.QYPayCallback() {

					private void sendToTarget(String status, int what) {
						sendResult(handler, name, displayView, orderId,
								progressDialog, params, status, what);
					}

					@Override
					public void onResult(String payOrderId, int resultCode,
							String message) {
						if (resultCode == QYPay.RESULT_SUCCESS) {
							sendToTarget("40000", 1);
						} else if (resultCode == QYPay.RESULT_CANCEL) {
							sendToTarget("20000", 0);
						} else {
							sendToTarget(String.valueOf(resultCode), -1);
						}
					}
				});
	}
}

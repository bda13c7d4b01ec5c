/*
 * Connects the EPay SDK to the billing library: init passes appid and appkey from the init params
 * to the SDK and reports init finished at once, and pay starts a payment for the item's paycode,
 * then turns the SDK's result into a status string and a what code for sendResult.
 */
package com.lorrinia.billing.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.epay.sdk.EPay;
import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;

import java.util.Map;

public class EPayServiceImpl extends PayService {

	@Override
	public void init(Context context, Map<String, String> params,
			HandlerAbstract handler) {
		EPay.getInstance().init(context, params.get("appid"),
				params.get("appkey"));
		sendInitFinish(handler);
	}

	@Override
	public void pay(final Context context, final String name,
			final String orderId, final Map<String, String> params,
			final String extraInfo, final HandlerAbstract handler,
			final Object displayView, final ProgressDialog progressDialog) {
		String payCode = params.get("paycode");
		EPay.getInstance().pay(context, payCode, orderId, extraInfo,
				new EPay.EPayListener() {

					private void sendToTarget(String status, int what) {
						sendResult(handler, name, displayView, orderId,
								progressDialog, params, status, what);
					}

					@Override
					public void onPayResult(int resultCode, String payOrderId) {
						// Success sends status 40000 with what 1, cancel 20000 with 0, and any
						// other code its own number with -1; HandlerAbstract turns these into
						// onSuccess, onCancel or onFail.
						if (resultCode == EPay.PAY_SUCCESS) {
							sendToTarget("40000", 1);
						} else if (resultCode == EPay.PAY_CANCEL) {
							sendToTarget("20000", 0);
						} else {
							sendToTarget(String.valueOf(resultCode), -1);
						}
					}
				});
	}
}

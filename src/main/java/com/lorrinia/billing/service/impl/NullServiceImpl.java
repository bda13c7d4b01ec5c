/*
 * Lets the billing flow run with no provider: init reports finished immediately, and pay contacts
 * nothing but answers at once.
 */
package com.lorrinia.billing.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;

import java.util.Map;

/**
 * Billing type 99: no payment provider. Init succeeds; every payment answers unpaid.
 */
public class NullServiceImpl extends PayService {

	@Override
	public void init(Context context, Map<String, String> params,
			HandlerAbstract handler) {
		sendInitFinish(handler);
	}

	@Override
	public void pay(Context context, String name, String orderId,
			Map<String, String> params, String extraInfo,
			HandlerAbstract handler, Object displayView,
			ProgressDialog progressDialog) {
		// Status "-1" with what -1 takes HandlerAbstract's failure path, so the game gets onFail
		// for the item.
		sendResult(handler, name, displayView, orderId, progressDialog, params,
				"-1", -1);
	}
}

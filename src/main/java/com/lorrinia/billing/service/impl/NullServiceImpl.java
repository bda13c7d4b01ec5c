package com.lorrinia.billing.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;

import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing type 99: no payment provider. Init succeeds; every payment answers unpaid.
 */
public class NullServiceImpl extends PayService {

	@Override
	public void init(Context context, Map<String, String> params,
			HandlerAbstract handler) {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = 11;
			message.sendToTarget();
		}
	}

	@Override
	public void pay(Context context, String name, String orderId,
			Map<String, String> params, String productName,
			HandlerAbstract handler, Object displayView,
			ProgressDialog progressDialog) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("node_name", name);
		map.put("view_name", displayView);
		map.put("mok_order_id", orderId);
		map.put("ProgressDialog", progressDialog);
		map.put("mok_order_status", "-1");
		Message msg = handler.obtainMessage();
		msg.obj = map;
		msg.what = -1;
		msg.arg1 = Integer.valueOf(params.get(PARAM_SCORE));
		msg.sendToTarget();
	}
}

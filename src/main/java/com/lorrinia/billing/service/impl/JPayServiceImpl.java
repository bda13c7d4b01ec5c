/*
 * Adapts the JPay SDK to PayService. init hands the context, which must be an Activity because of
 * the cast, to JPay and posts message 11. pay charges the price from params, with the app name as
 * fee description and extraInfo as fee data. The single onChargeResult callback becomes a result
 * message: 0 is success with status 40000, 4 is cancel with 20000, and any other code is logged
 * and sent as a failure with the raw code as status.
 */
package com.lorrinia.billing.service.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.jpay.sdk.JPay;
import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;
import com.lorrinia.billing.utils.BillingUtils;

import java.util.HashMap;
import java.util.Map;

public class JPayServiceImpl extends PayService {

	public void init(Context context, Map<String, String> params,
			HandlerAbstract handler) {
		// A Context that is not an Activity throws ClassCastException here, before the handler
		// hears anything.
		JPay.getInstance().init((Activity) context);
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = 11;
			message.sendToTarget();
		}
	}

	public void pay(final Context context, final String name, final String orderId,
	final Map<String, String> params, final String extraInfo,
			final HandlerAbstract handler, final Object displayView, final ProgressDialog progressDialog) {

		String price = params.get("price");
		// The transaction id is always sent empty.
		String transactionId = "";
		String appName = BillingUtils.getApplicationName(context);
		String feeName = params.get("feeName");
		// 计费点描述
		String feeDesc = appName;
		String feeData = extraInfo;
		JPay.getInstance().charge(price, transactionId, feeData,
		feeName, feeDesc, new JPay.IChargeResult() {
			@Override
			public void onChargeResult(int result, String desc) {
				
				if (result == 0) {// 计费成功
					sendToTarget("40000", 1);
				} else if (result == 4){// 取消计费
					sendToTarget("20000", 0);
				}else  {
					Log.e("JPayServiceImpl", desc);
					// For example, result 7 sends what -1 with mok_order_status "7".
					sendToTarget(String.valueOf(result), -1);
				}
				
			}
			
			private Map<String, Object> getMessageObj(String status) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("node_name", name);
				map.put("view_name", displayView);
				map.put("mok_order_id", orderId);
				map.put("ProgressDialog", progressDialog);

				if (status != null)
					map.put("mok_order_status", status);

				return map;
			}

			private void sendToTarget(String status, int what) {

				Message msg = handler.obtainMessage();
				msg.obj = getMessageObj(status);
				msg.what = what;
				msg.arg1 = Integer.valueOf(params.get(PayService.PARAM_SCORE));
				msg.sendToTarget();
			}
		});
	}

	@Override
	public void destroy(Context context) {
	}

}

/*
 * Routes purchases through the EgamePay SDK. init starts the SDK and at once posts message 11; pay
 * builds a map of the tool alias and description from params and hands it to EgamePay.pay. An
 * anonymous listener turns the SDK's cancel, failure and success callbacks into result messages
 * with the shared map layout. The status is 20000, the SDK's error code or 40000, and what is 0,
 * -1 or 1. Resume and pause forward to EgameAgent.
 */
package com.lorrinia.billing.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;

import java.util.HashMap;
import java.util.Map;

public class EgameServiceImpl extends PayService {

	public void init(Context context, Map<String, String> params,
			final HandlerAbstract handler) {
		EgamePay.init(context);
		// Init finish is signalled as soon as EgamePay.init returns, without waiting for an SDK
		// callback; a null handler is told nothing.
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = 11;
			message.sendToTarget();
		}
	}

	public void pay(final Context context, final String name,
			final String orderId, final Map<String, String> params,
			final String extraInfo, final HandlerAbstract handler,
			final Object displayView, final ProgressDialog progressDialog) {
		// alias and desc are passed on as given, so a missing key puts null into the SDK map.
		String alias = params.get("alias");
		String desc = params.get("desc");
		Map<String, String> map = new HashMap<String, String>();
		map.put("toolsAlias", alias);
		map.put("toolsDesc", desc);
		EgamePay.pay(context, map, new EgamePayListener() {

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
				msg.arg1 = Integer.valueOf(params.get(PARAM_SCORE));
				msg.sendToTarget();
			}

			public void payCancel(Map<String, String> result) {
				// the status of canceling payment is 20000.
				sendToTarget("20000", 0);
			}

			public void payFailed(Map<String, String> result, int errorCode) {
				// The SDK's error code becomes the status text, so callers can tell kinds of
				// failure apart by mok_order_status; for example, errorCode 3 gives status "3"
				// with what -1.
				sendToTarget(String.valueOf(errorCode), -1);
			}

			public void paySuccess(Map<String, String> result) {
				// the status of successful payment is 40000.
				sendToTarget("40000", 1);
			}

		});
	}
	
	@Override
	public void resume(Context context) {
		EgameAgent.onResume(context);
	}
	
	@Override
	public void pause(Context context) {
		EgameAgent.onPause(context);
	}

}

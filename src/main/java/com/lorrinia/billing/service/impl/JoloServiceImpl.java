/*
 * Connects purchases to JoloPayAgent's operator payment. init calls onCreate and posts message 11.
 * pay reads fee and payCode from params and passes them, with the order id and extraInfo, to
 * operatorPay along with an anonymous Handler. That Handler gets the SDK's result as a Bundle and
 * turns result_code into the shared result message. destroy and resume forward to the agent, and
 * the progress dialog is requested.
 */
package com.lorrinia.billing.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jolopay.agent.JoloPayAgent;
import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;

import java.util.HashMap;
import java.util.Map;

public class JoloServiceImpl extends PayService {

	@Override
	public void init(Context context, Map<String, String> params,
			final HandlerAbstract handler) {
		JoloPayAgent.onCreate(context);
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = 11;
			message.sendToTarget();
		}
	}

	@Override
	public void pay(final Context context, final String name, final String orderId,
			final Map<String, String> params, final String extraInfo,
			final HandlerAbstract handler, final Object displayView,
			final ProgressDialog progressDialog) {
		// fee must be present and numeric, or Integer.valueOf throws NumberFormatException before
		// the SDK is called.
		int fee = Integer.valueOf(params.get("fee")).intValue();
		String payCode = params.get("payCode");
		// 调用Operator支付
		JoloPayAgent.operatorPay(context, orderId, payCode, "", fee, extraInfo,
				"", "", new Handler(){

                    private Map<String, Object> getMessageObj(String status) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("node_name", name);
                        map.put("view_name", displayView);
                        map.put("mok_order_id", orderId);
                        map.put("ProgressDialog", progressDialog);

                        // A null result_code reaches here as a null status, so mok_order_status is
                        // left out of the map instead of being stored as null.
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
                    @Override
					public void handleMessage(Message msg) {
						// Every message this Handler receives is treated as a result: obj is cast
						// to Bundle and result_code is read from it.
						Bundle data = (Bundle) msg.obj;
						String result_code = data.getString("result_code");
						// Only "0" counts as success, with status 40000; any other code, null
						// included, is a failure with what -1, and this channel never sends a
						// cancel.
						if ("0".equals(result_code)) {
							sendToTarget("40000", 1);
						}else{
							sendToTarget(result_code, -1);
						}
					}
				});
	}

	@Override
	public void destroy(Context context) {
		JoloPayAgent.onDestroy();
	}
	
	@Override
	public void resume(Context context) {
		JoloPayAgent.onResume();
	}
	
	@Override
	public boolean isShowProgressDialog() {
		return true;
	}
}

package com.lorrinia.billing.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;

import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

public class UniPayOutLineServiceImpl extends PayService {

	@Override
	public void init(Context context, Map<String, String> params,
			HandlerAbstract handler) {
		Utils.getInstances().initSDK(context, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String paycode, int flag, int timetodo, String desc) {}
		});
		if(handler!=null){
			Message message = handler.obtainMessage();
			message.what = 11;
			message.sendToTarget();
		}
	}

	@Override
	public void pay(Context context, final String name, final String orderId,
			final Map<String, String> params, String extraInfo,
			final HandlerAbstract handler, final Object displayView,
			final ProgressDialog progressDialog) {
		String number  = params.get("number");
		Utils.getInstances().pay(context, number ,new Utils.UnipayPayResultListener() {
			private Map<String, Object> getMessageObj(int mok_state){
				Map<String, Object> messageObj = new HashMap<String, Object>();
				messageObj.put("node_name", name);
				messageObj.put("view_name", displayView);
				messageObj.put("ProgressDialog", progressDialog);
				messageObj.put("mok_order_id", orderId);
				try {
					messageObj.put("mok_order_status", String.valueOf(mok_state));
				} catch (Exception e) {}
				return messageObj;
			}
			
			private void sendToTarget(int flag, int reslut){
				Message msg = handler.obtainMessage();
				msg.obj = getMessageObj(flag);
				msg.what = reslut;
				msg.arg1 = Integer.valueOf(params.get(PARAM_SCORE));
				msg.sendToTarget();
			}

			@Override
			public void PayResult(String paycode, int flag, int timetodo, String desc) {
				// 1: success, 2: failed, 3: tip
				switch(flag){
				case 1:
					sendToTarget(flag, 1);
					break;
				case 2:
					sendToTarget(flag, -1);
					break;
				case 3:
					sendToTarget(flag, 0);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void resume(Context context) {
		Utils.getInstances().onResume(context);
	}

	@Override
	public void pause(Context context) {
		Utils.getInstances().onPause(context);
	}

	@Override
	public void destroy(Context context) {
		
	}

	@Override
	public boolean isShowProgressDialog() {
		return false;
	}
}

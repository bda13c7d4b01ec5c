package com.lorrinia.billing.service.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;

import com.mobilepay.util.Mobilepay;
import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;
import com.lorrinia.billing.utils.BillingUtils;

import java.util.HashMap;
import java.util.Map;

public class WimipayUrlServiceImpl extends PayService {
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
	public void pay(final Context context, final String name,
			final String orderId, final Map<String, String> params,
			final String extraInfo, final HandlerAbstract handler,final Object displayView,
			final ProgressDialog progressDialog) {
		new Thread() {
			private Map<String, Object> getMessageObj(String mok_state) {
				Map<String, Object> messageObj = new HashMap<String, Object>();
				messageObj.put("node_name", name);
				messageObj.put("view_name", displayView);
				messageObj.put("mok_order_id", orderId);
				messageObj.put("ProgressDialog", progressDialog);
				if(mok_state!=null){
					messageObj.put("mok_order_status", mok_state);
				}
				return messageObj;
			}
			
			final void sendToTarget(String status, int reslut) {
				Message msg = handler.obtainMessage();
				msg.obj = getMessageObj(status);
				msg.what = reslut;
				msg.arg1 = Integer.valueOf(params.get(PARAM_SCORE));
				msg.sendToTarget();
			}

			@Override
			public void run() {
				String wimicode = params.get("wimicode");
				if (wimicode.indexOf(",") != -1) {
					int operator = Integer.valueOf(BillingUtils
							.getProviders(context));
					String[] temp = wimicode.split(",");
					wimicode = temp[operator - 1];
				}
				String extraInfo_wimi = extraInfo.replaceAll("z", "9");
				extraInfo_wimi = extraInfo_wimi.replaceAll("Z", "9");
				// 执行wimipayUrl的计费过程
				boolean result = Mobilepay.MobilepayBuy((Activity) context,
						wimicode, "0001", extraInfo_wimi,
						new Mobilepay.BuyListener() {
							@Override
							public void callBack(String payOrderId, int orderCode) {
								if (orderCode == 200) {
									sendToTarget("40000", 1);
									return;
								} else {
									sendToTarget(String.valueOf(orderCode), -1);
								}
							}

						});
				if (!result) {
					sendToTarget("-1", -1);
				}
			}
		}.start();
	}

	@Override
	public void resume(Context context) {

	}

	@Override
	public void destroy(Context context) {
	}

	@Override
	public boolean isShowProgressDialog() {
		return true;
	}
}

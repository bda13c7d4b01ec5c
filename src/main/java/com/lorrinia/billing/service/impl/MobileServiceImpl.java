/*
 * Drives the mm.purchasesdk Purchase singleton. init sets the app id and key from params and
 * starts the SDK, and it posts message 11 only when the SDK's onInitFinish callback fires. pay
 * orders one unit of the paycode from params with extraInfo. The billing callback turns the SDK
 * status into a success or failure message, with the numeric status as mok_order_status. Callbacks
 * arrive through OnPurchaseAbstract, where only onInitFinish and onBillingFinish are overridden.
 */
package com.lorrinia.billing.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.Purchase;

public class MobileServiceImpl extends PayService {

	private static final String PARAM_NAME_MOBILE_APPID = "appid";
	private static final String PARAM_NAME_MOBILE_APPKEY = "appkey";
	private static final String PARAM_NAME_MOBILE_PAYCODE = "paycode";
        
	public void init(Context context, Map<String, String> params,
                final HandlerAbstract handler) {
		Purchase purchase = Purchase.getInstance();

		try {
			purchase.setAppInfo(params.get(PARAM_NAME_MOBILE_APPID),
					params.get(PARAM_NAME_MOBILE_APPKEY));
			// The init status is only logged, and message 11 follows for any status code.
			purchase.init(context, new OnPurchaseAbstract() {
				@Override
				public void onInitFinish(int status) {
					Log.d("MobileServiceImpl", "Init finish, status code = "
							+ status);
                                        Message message = handler.obtainMessage();
                                        message.what = 11;
                                        message.sendToTarget();
				}
			});
		} catch (Exception e) {
			Log.i("init error:", e != null && e.getMessage() != null ? e.getMessage()
					: "" );
		}
	}

	public void pay(final Context context, final String name, final String orderId,
			final Map<String, String> params, final String extraInfo,
			final HandlerAbstract handler, final Object displayView, final ProgressDialog progressDialog) {
		final String paycode = params.get(PARAM_NAME_MOBILE_PAYCODE);

		Purchase.getInstance().order(context, paycode, 1, extraInfo, false,
				new OnPurchaseAbstract() {

				private Map<String, Object> getMessageObj(int status) {
                                    Map<String, Object> map = new HashMap<String, Object>();
					map.put("node_name", name);
					map.put("view_name", displayView);
					map.put("mok_order_id", orderId);
					map.put("mok_order_status", String.valueOf(status));
					map.put("ProgressDialog", progressDialog);

                                    return map;
				}

				@Override
				public void onBillingFinish(int status, HashMap hashmap) {
					Message msg = handler.obtainMessage();
                                        // arg1 is set before the branch, so a bad score throws
                                        // before any result is sent.
                                        msg.arg1 = Integer.valueOf(params.get(PARAM_SCORE));

					// Statuses 102, 104 and 1001 count as success; every other status goes out
					// with what -1, because this channel has no separate cancel result. For
					// example, status 104 sends what 1 with mok_order_status "104".
					if (status == 102 || status == 104 || status == 1001) {
						msg.what = 1;
						msg.obj = getMessageObj(status);
						msg.sendToTarget();
					} else {
						msg.what = -1;	
						msg.obj = getMessageObj(status);
						msg.sendToTarget();
					}
				}
			});
	}

	/**
	 * MobileService does nothing on destroy.
	 */
	public void destroy(Context context) {
	}

	/**
	 * MobileService does nothing on resume.
	 */
	public void resume(Context context) {
	}
	
	@Override
	public boolean isShowProgressDialog() {
		return false;
	}
}

/*
 * Uses the same Purchase singleton as MobileServiceImpl, but with a theme id and the plain
 * OnPurchaseListener interface, so every callback must be written out even when it is empty. init
 * reads appid, appkey and an optional skin from params, registers the app info and then starts the
 * SDK, and it posts message 11 from onInitFinish. pay orders one unit of the paycode with
 * extraInfo and turns the billing status into the shared result message.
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

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MobileSmsServiceImpl extends PayService {

	public MobileSmsServiceImpl() {
	}

	public void init(Context context, Map<String, String> params,
			final HandlerAbstract handler) {
		final String appID = params.get("appid");
		final String appKey = params.get("appkey");
		final String skin = params.get("skin");
		// The theme defaults to 2, and a skin that is not an integer is ignored. For example, skin
		// "5" gives 5, while skin "abc" or no skin keeps 2.
		int themeId = 2;
		if (skin != null)
			try {
				themeId = Integer.valueOf(skin).intValue();
			} catch (Exception e) {
			}
		// A failure in setAppInfo is logged, but init still goes on to call Purchase.init.
		try {
			Purchase.getInstance().setAppInfo(appID, appKey, themeId);
		} catch (Exception e) {
			Log.i("MobileSmsServiceImpl init error:", e != null
					&& e.getMessage() != null ? e.getMessage() : "");
		}
		try {
			Purchase.getInstance().init(context, new OnPurchaseListener() {

				public void onAfterApply() {
				}

				public void onAfterDownload() {
				}

				public void onBeforeApply() {
				}

				public void onBeforeDownload() {
				}

				// Billing results are ignored in the init listener; pay registers its own listener
				// with order to receive them.
				public void onBillingFinish(int status, HashMap hashmap) {
				}

				// Message 11 is sent for any init code, but only when a handler was given.
				public void onInitFinish(int code) {
					if (handler != null) {
						Message message = handler.obtainMessage();
						message.what = 11;
						message.sendToTarget();
					}
				}

				public void onQueryFinish(int status, HashMap hashmap) {
				}

				public void onUnsubscribeFinish(int status) {
				}

			});
		} catch (Exception e) {
			Log.e("MobileSmsServiceImpl", e != null && e.getMessage() != null ? e.getMessage()
					: "");
		}
	}

	public void pay(final Context context, final String name, final String orderId,
	final Map<String, String> params, final String extraInfo,
			final HandlerAbstract handler, final Object displayView, final ProgressDialog progressDialog) {
		final String paycode = params.get("paycode");

		// Quantity is fixed at 1, and the boolean argument is true here, where MobileServiceImpl
		// passes false.
		Purchase.getInstance().order(context, paycode, 1, extraInfo, true,
				new OnPurchaseListener() {

					public void onAfterApply() {
					}

					public void onAfterDownload() {
					}

					public void onBeforeApply() {

					}

					public void onBeforeDownload() {

					}

					public void onBillingFinish(int status, HashMap hashmap) {
						// The success set matches MobileServiceImpl: 102, 104 and 1001 give what
						// 1, and anything else gives what -1. The status is always converted to a
						// string, so mok_order_status is always present.
						if (status == 102 || status == 104 || status == 1001) {
							sendToTarget(String.valueOf(status), 1);	
						} else {
							sendToTarget(String.valueOf(status), -1);	
						}
					}

					public void onInitFinish(int code) {
						
					}

					public void onQueryFinish(int status, HashMap hashmap) {
						
					}

					public void onUnsubscribeFinish(int status) {
						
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
						msg.arg1 = Integer.valueOf(params.get(PARAM_SCORE));
						msg.sendToTarget();
					}
				});
	}

	public void destroy(Context context) {
	}

	public void resume(Context context) {
	}
	
	@Override
	public boolean isShowProgressDialog() {
		return false;
	}
}

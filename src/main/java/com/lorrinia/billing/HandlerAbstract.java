/*
 * Routes every billing message by its what code: 10 and 21 call into BillingAbstract to finish
 * init or check for an update, 11 marks init done, 200 starts a payment through the PayService in
 * the message, 100 swaps a countdown image, and 1, -1 and 0 end a purchase. Code 200 passes this
 * handler to the service, so the service's result comes back here as a 1, -1 or 0 message and
 * reaches onSuccess, onFail or onCancel through finishBilling.
 */
package com.lorrinia.billing;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorrinia.billing.service.PayService;
import com.lorrinia.billing.utils.HttpUtils;

import java.util.Map;

/**
 * Receives every message of the billing library on the thread that created it. The game
 * overrides onSuccess, onFail and onCancel; ms.arg1 carries the item's score.
 */
public abstract class HandlerAbstract extends Handler {

	private static final String TAG = "HandlerAbstract";

	public void onSuccess(String itemCode, Message ms) {
	}

	public void onFail(String itemCode, Message ms) {
	}

	public void onCancel(String itemCode, Message ms) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// obj must be a Map or null; codes 11 and 12 never read it, while every other code would
		// throw on a null map.
		Map<String, Object> map = (Map<String, Object>) msg.obj;
		switch (msg.what) {
		case 10:// 初始化计费
			((BillingAbstract) map.get("billingAbstract")).initParamsAfter(
					(Context) map.get("context"), this);
			break;
		case 11:// 初始化完成
			// The tests poll this field until it reads 1 to know init has finished.
			BillingAbstract.isInitStatus = 1;
			break;
		case 12:
			Log.e(TAG, "billing init failed");
			break;
		case 21:// 检查更新
			((BillingAbstract) map.get("billingAbstract")).updateGame((Context) map
					.get("context"));
			break;
		case 200:// 计费
			((PayService) map.get("payService")).pay(
					(Context) map.get("context"), (String) map.get("name"),
					(String) map.get("orderId"),
					(Map<String, String>) map.get("params"),
					(String) map.get("extraInfo"), this,
					map.get("displayView"),
					(ProgressDialog) map.get("progressDialog"));
			break;
		case 100:// 更新倒计时图片
			((ImageView) map.get("view_name")).setImageResource((Integer) map
					.get("drawableId"));
			break;
		case 1:
		case -1:
		case 0:
			finishBilling(msg, map);
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the popup and the progress dialog, sends the order's status to the server, then
	 * hands the result on: 1 success, -1 failure, 0 cancel.
	 */
	private void finishBilling(Message msg, Map<String, Object> map) {
		Object view = map.get("view_name");
		// displayView travels as a plain Object, so a null or non-popup view is skipped rather
		// than cast.
		if (view instanceof PopupWindow) {
			((PopupWindow) view).dismiss();
		}
		ProgressDialog progressDialog = (ProgressDialog) map.get("ProgressDialog");
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		final String orderId = (String) map.get("mok_order_id");
		final String status = (String) map.get("mok_order_status");
		// The status update runs on its own thread so this handler's thread never waits on the
		// network; a failure is only logged, and the game's callback below runs without waiting
		// for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpUtils.updateOrderStatus(orderId, status);
				} catch (Exception e) {
					Log.e(TAG, "updateOrderStatus error:" + e.getMessage());
				}
			}
		}).start();
		String name = (String) map.get("node_name");
		if (msg.what == 1) {
			onSuccess(name, msg);
		} else if (msg.what == -1) {
			onFail(name, msg);
		} else {
			onCancel(name, msg);
		}
	}
}

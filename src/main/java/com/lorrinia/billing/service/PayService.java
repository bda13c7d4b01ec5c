/*
 * Defines what every payment channel provides: init prepares the channel's SDK and pay starts one
 * purchase, and both report back to a HandlerAbstract as Android Messages. A result message
 * carries a map in obj with the keys node_name, view_name, mok_order_id, ProgressDialog and
 * mok_order_status, the outcome code in what, and the item's score from params in arg1. The
 * lifecycle hooks do nothing by default and isShowProgressDialog returns false, so a subclass
 * overrides only what its SDK needs.
 */
package com.lorrinia.billing.service;

import android.app.ProgressDialog;
import android.content.Context;

import android.os.Message;

import com.lorrinia.billing.HandlerAbstract;

import java.util.HashMap;
import java.util.Map;

public abstract class PayService {

	/**
	 * Key in the params map whose value is parsed into arg1 of every result message; each subclass
	 * reads it the same way.
	 */
	public static final String PARAM_SCORE = "score";

	/**
	 * before pay at least need to call init method
	 * 
	 * @param context
	 * @param params
	 * @param handler
	 */
	public abstract void init(Context context, Map<String, String> params,
			HandlerAbstract handler);

	/**
	 * 
	 * @param context
	 * @param nodeName
	 *            node name for apply
	 * @param orderId
	 *            internal order id
	 * @param params
	 * @param extraInfo
	 *            extra info handed to the payment SDK
	 * @param handler
	 * @param displayView
	 * @param progressDialog
	 */
	public abstract void pay(Context context, String nodeName, String orderId,
			Map<String, String> params, String extraInfo,
			HandlerAbstract handler, Object displayView,
			ProgressDialog progressDialog);

	public void destroy(Context context) {
	}

	public void resume(Context context) {
	}

	public void pause(Context context) {
	}

	public boolean isShowProgressDialog() {
		return false;
	}

	/**
	 * Tells the handler that the service's init has finished (message 11); a null handler is told
	 * nothing.
	 */
	protected static void sendInitFinish(HandlerAbstract handler) {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = 11;
			message.sendToTarget();
		}
	}

	/**
	 * Sends a payment's result to the handler: what 1 success, -1 failure, 0 cancel, with the
	 * order's status and the item's score in arg1.
	 */
	protected static void sendResult(HandlerAbstract handler, String name,
			Object displayView, String orderId, ProgressDialog progressDialog,
			Map<String, String> params, String status, int what) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("node_name", name);
		map.put("view_name", displayView);
		map.put("mok_order_id", orderId);
		map.put("ProgressDialog", progressDialog);
		map.put("mok_order_status", status);
		Message msg = handler.obtainMessage();
		msg.obj = map;
		msg.what = what;
		// Integer.valueOf throws NumberFormatException when the score is missing or not a number,
		// so params must always carry it.
		msg.arg1 = Integer.valueOf(params.get(PARAM_SCORE));
		msg.sendToTarget();
	}

}

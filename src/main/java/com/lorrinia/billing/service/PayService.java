package com.lorrinia.billing.service;

import android.app.ProgressDialog;
import android.content.Context;

import com.lorrinia.billing.HandlerAbstract;

import java.util.Map;

public abstract class PayService {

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
	 * @param productName
	 *            extra info handed to the payment SDK
	 * @param handler
	 * @param displayView
	 * @param progressDialog
	 */
	public abstract void pay(Context context, String nodeName, String orderId,
			Map<String, String> params, String productName,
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

}

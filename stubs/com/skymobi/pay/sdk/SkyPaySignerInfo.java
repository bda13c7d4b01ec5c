package com.skymobi.pay.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the SkyPay SDK's order signer info (billing type 19): keeps each value under its
 * name for SkyPayServer.getSignOrderString.
 */
public class SkyPaySignerInfo {

	final Map<String, String> values = new LinkedHashMap<String, String>();

	public void setMerchantPasswd(String merchantPasswd) {
		values.put("merchantPasswd", merchantPasswd);
	}

	public void setMerchantId(String merchantId) {
		values.put("merchantId", merchantId);
	}

	public void setAppId(String appId) {
		values.put("appId", appId);
	}

	public void setAppName(String appName) {
		values.put("appName", appName);
	}

	public void setAppVersion(String appVersion) {
		values.put("appVersion", appVersion);
	}

	public void setPayType(String payType) {
		values.put("payType", payType);
	}

	public void setPrice(String price) {
		values.put("price", price);
	}

	public void setOrderId(String orderId) {
		values.put("orderId", orderId);
	}

	public void setNotifyAddress(String notifyAddress) {
		values.put("notifyAddress", notifyAddress);
	}

	public void setReserved1(String reserved1, boolean encode) {
		values.put("reserved1", reserved1);
	}
}

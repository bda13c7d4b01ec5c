package com.upay.billing.sdk;

/**
 * Stand-in for the Upay SDK's callback (billing type 6).
 */
public interface UpayCallback {

	void onTradeProgress(String goodsKey, String tradeId, int code,
			int progress, String info, int state);

	void onPaymentResult(String goodsKey, String tradeId, int resultCode,
			String errorMsg, String retInfo);
}

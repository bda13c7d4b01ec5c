/*
 * Pays through SkyPayServer by building a signed order string and launching the SDK's payment
 * activity. init only copies configuration from params into static fields and posts no message, so
 * it must run before pay, and a later init overwrites the values for every instance. pay fills a
 * SkyPaySignerInfo from these statics and the order's params, gets the signature string, and
 * starts the SDK with a Handler that parses its replies. It then reports 11 or 12 for that start,
 * assembles the order info and opens the payment activity. Results arrive as message 1000 carrying
 * a key=value string joined with '&'.
 */
package com.lorrinia.billing.service.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.service.PayService;
import com.lorrinia.billing.utils.BillingUtils;
import com.skymobi.pay.sdk.SkyPayServer;
import com.skymobi.pay.sdk.SkyPaySignerInfo;

import java.util.HashMap;
import java.util.Map;

public class SkyPayServiceImpl extends PayService {

	// 订单信息字段
	private static final String ORDER_INFO_PAY_METHOD = "payMethod";
	private static final String ORDER_INFO_SYSTEM_ID = "systemId";
	private static final String ORDER_INFO_CHANNEL_ID = "channelId";
	private static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";
	private static final String ORDER_INFO_GAME_TYPE = "gameType";
	private static final String ORDER_INFO_PRODUCT_NAME = "productName";
	private static final String ORDER_INFO_ORDER_DESC = "orderDesc";

	// 配置
	private static String PAYMETHOD = "sms";
	private static String MERCHANTPASSWD = "YOUR_MERCHANT_PASSWD";
	private static String MERCHANTID = "YOUR_MERCHANT_ID";
	private static String APPID;
	private static String APPNAME;
	private static String APPVERSION;
	private static String SYSTEMID = "300024";
	private static String CHANNELID;
	private static String GAMETYPE;

	public SkyPayServiceImpl() {
		super();
	}

	@Override
	public void init(Context context, Map<String, String> params,
			HandlerAbstract handler) {
		// These are static fields, so all instances share the values and the last init wins.
		APPID = params.get("appid");
		APPNAME = params.get("appname");
		// The version code from BillingUtils is kept as a string for the signer.
		APPVERSION = String.valueOf(BillingUtils.getVersionCode(context));
		GAMETYPE = params.get(ORDER_INFO_GAME_TYPE);
		// gameType falls back to "0" and channelId to a built-in id when params lacks them.
		if (GAMETYPE == null)
			GAMETYPE = "0";
		CHANNELID = params.get(ORDER_INFO_CHANNEL_ID);
		if (CHANNELID == null)
			CHANNELID = "daiji_001";
	}

	@Override
	public void pay(final Context context, final String name, final String orderId,
			final Map<String, String> params, String extraInfo,
			final HandlerAbstract handler, final Object displayView,
			final ProgressDialog progressDialog) {
		String price = params.get("price");
		String payType = params.get("payType");
		// payType falls back to "1" when params has none.
		if (payType == null) {
			payType = "1";
		}
		String payPointNum = params.get(ORDER_INFO_PAY_POINT_NUM);
		String orderDesc = params.get(ORDER_INFO_ORDER_DESC);

		// 把签名相关的信息，通过以下接口传递给计费SDK，然后获取到一个签名字符串signOrderInfo
		SkyPaySignerInfo signerInfo = new SkyPaySignerInfo();

		signerInfo.setMerchantPasswd(MERCHANTPASSWD);
		signerInfo.setMerchantId(MERCHANTID);
		signerInfo.setAppId(APPID);
		signerInfo.setAppName(APPNAME);
		signerInfo.setAppVersion(APPVERSION);
		signerInfo.setPayType(payType);
		signerInfo.setPrice(price);
		signerInfo.setOrderId(orderId);
		signerInfo.setNotifyAddress("http://notify.example/skypay");
		// extraInfo travels to the SDK in the signer's reserved field.
		signerInfo.setReserved1(extraInfo, false);

		SkyPayServer paySdk = SkyPayServer.getInstance();

		// The signature is computed before the SDK is started and is appended unchanged at the end
		// of the order string.
		String signOrderInfo = paySdk.getSignOrderString(signerInfo);

		// new Handler() binds to the calling thread's Looper, so the SDK's replies are handled on
		// the thread that called pay.
		int initResult = paySdk.init(new Handler() {
			public static final String STRING_PAY_PRICE = "pay_price";
			public static final String STRING_PAY_STATUS = "pay_status";
			public static final String STRING_MSG_CODE = "msg_code";
			public static final String STRING_ERROR_CODE = "error_code";
			public static final String STRING_CHARGE_STATUS = "3rdpay_status";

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

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1000: {
					String retInfo = (String) msg.obj;
					Map<String, String> resultMap = new HashMap<String, String>();
					// Splitting on either '&' or '=' flattens the reply into alternating keys and
					// values. For example, "msg_code=100&pay_status=102&pay_price=500" gives six
					// tokens and three entries, and the i + 1 bound drops a trailing unpaired
					// token.
					String[] propertyArr = retInfo.split("&|=");

					// 每次拆2个
					final int step = 2;
					for (int i = 0; i + 1 < propertyArr.length; i += step) {
						resultMap.put(propertyArr[i], propertyArr[i + 1]);
					}

					// Only msg_code 100 leads to reading pay_status; any other code is reported as
					// a failure with error_code as its status. A missing msg_code makes parseInt
					// throw NumberFormatException here.
					if (Integer.parseInt(resultMap.get(STRING_MSG_CODE)) == 100) {
						if (resultMap.get(STRING_PAY_STATUS) != null) {
							int payStatus = Integer.parseInt(resultMap
									.get(STRING_PAY_STATUS));
							// pay_price must be present and numeric whenever pay_status is,
							// because parseInt runs on it unconditionally.
							int payPrice = Integer.parseInt(resultMap
									.get(STRING_PAY_PRICE));
							int errorCode = -1;
							if (resultMap.get(STRING_ERROR_CODE) != null)
								errorCode = Integer.parseInt(resultMap
										.get(STRING_ERROR_CODE));

							// 101 sends a failure and 102 a success. Any other pay status sends
							// nothing, so the caller gets no result message for it.
							switch (payStatus) {
							case 101:
								sendToTarget(String.valueOf(payStatus), -1);
								break;
							case 102:
								sendToTarget(String.valueOf(payStatus), 1);
								break;
							default:
								break;
							}
						}
					} else {
						// The failure message goes out before the parse below, so it reaches the
						// caller even when error_code is missing and the parse throws. A null
						// error_code also leaves mok_order_status out of the map.
						sendToTarget(resultMap.get(STRING_ERROR_CODE), -1);
						Integer.parseInt(resultMap.get(STRING_ERROR_CODE));
					}

					break;
				}
				default:
					break;
				}
			}
		});

		// A return of 0 sends message 11 and anything else sends 12. The payment activity below is
		// launched in both cases.
		if (initResult == 0) {
			if (handler != null) {
				Message message = handler.obtainMessage();
				message.what = 11;
				message.sendToTarget();
			}
		} else {
			if (handler != null) {
				Message message = handler.obtainMessage();
				message.what = 12;
				message.sendToTarget();
			}
		}

		// Each pair is joined as key=value with '&', followed by useAppUI=true and the signature,
		// as in payMethod=sms&systemId=...&useAppUI=true&<signature>. A missing payPointNum or
		// orderDesc is written as the text "null".
		String mOrderInfo = ORDER_INFO_PAY_METHOD + "=" + PAYMETHOD + "&"
				+ ORDER_INFO_SYSTEM_ID + "=" + SYSTEMID + "&"
				+ ORDER_INFO_CHANNEL_ID + "=" + CHANNELID + "&"
				+ ORDER_INFO_PAY_POINT_NUM + "=" + payPointNum + "&"
				+ ORDER_INFO_GAME_TYPE + "=" + GAMETYPE + "&"
				+ ORDER_INFO_ORDER_DESC + "=" + orderDesc + "&"
				+ "useAppUI=true&" + signOrderInfo;

		// context must be an Activity, or the cast throws ClassCastException.
		paySdk.startActivityAndPay((Activity) context, mOrderInfo);
	}

	@Override
	public void destroy(Context context) {
	}

	public void resume(Context context) {

	}

	@Override
	public boolean isShowProgressDialog() {
		return true;
	}
}

/*
 * Runs a game's in-app billing: it picks a payment backend, initialises it and carries each
 * purchase from order creation, through an optional confirmation popup, to the chosen PayService.
 * The backend type comes from a persisted value, a server lookup or the XML configuration, and is
 * stored through DataUtils so later getBillingType calls reuse it. Work that needs the UI thread
 * is not done here directly; numbered messages with a map payload go to the supplied
 * HandlerAbstract (10 init, 21 update check, 200 billing, 100 countdown tick, 0 cancel, -1 error).
 * Subclasses supply the game id.
 */
package com.lorrinia.billing;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrinia.billing.service.PayService;
import com.lorrinia.billing.service.impl.EPayServiceImpl;
import com.lorrinia.billing.service.impl.EgameServiceImpl;
import com.lorrinia.billing.service.impl.JPayServiceImpl;
import com.lorrinia.billing.service.impl.JoloServiceImpl;
import com.lorrinia.billing.service.impl.LeDongServiceImpl;
import com.lorrinia.billing.service.impl.MobileServiceImpl;
import com.lorrinia.billing.service.impl.MobileSmsServiceImpl;
import com.lorrinia.billing.service.impl.NullServiceImpl;
import com.lorrinia.billing.service.impl.QYPayServiceImpl;
import com.lorrinia.billing.service.impl.SinriverServiceImpl;
import com.lorrinia.billing.service.impl.SkyPayServiceImpl;
import com.lorrinia.billing.service.impl.UPayServiceImpl;
import com.lorrinia.billing.service.impl.UniPayOutLineServiceImpl;
import com.lorrinia.billing.service.impl.WimipayUrlServiceImpl;
import com.lorrinia.billing.utils.BillingUtils;
import com.lorrinia.billing.utils.BillingXmlParse;
import com.lorrinia.billing.utils.CompressEncodeing;
import com.lorrinia.billing.utils.DataUtils;
import com.lorrinia.billing.utils.HttpUtils;
import com.lorrinia.billing.utils.UUIDUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses must implement getGameId and may override isCheckUpdate and initParamsAfter.
 */
public abstract class BillingAbstract {

	private static final String TAG = "BillingAbstract";
	/**
	 * These codes are what getBillingType returns and what instancePayService switches on;
	 * TRIPLE_PLAY is only read from XML and resolved to an operator-specific code before it is
	 * saved.
	 */
	public static final int BILLING_TYPE_YDMM = 1;// 移动MM
	public static final int BILLING_TYPE_UNI_OUT_LINE = 2;// 联通,线下计费
	public static final int BILLING_TYPE_EGAME = 3;// 电信
	public static final int BILLING_TYPE_MOK = 4;
	public static final int BILLING_TYPE_DJ = 5;
	public static final int BILLING_TYPE_UPAY = 6;// upay
	public static final int BILLING_TYPE_WIMI_URL = 9;// wimi计费
	public static final int BILLING_TYPE_DAQU = 12;

	public static final int BILLING_TYPE_EPAY = 13;
	public static final int BILLING_TYPE_LEDONG = 14;
	public static final int BILLING_TYPE_JOLO = 15;
	public static final int BILLING_TYPE_YDMM_OFFLINE = 16;// 移动MM,线下计费
	public static final int BILLING_TYPE_SKYPAY = 19;// skypay
	public static final int BILLING_TYPE_QYPAY = 20;// qypay
	public static final int BILLING_TYPE_JPAY = 21;// jpay
	public static final int BILLING_TYPE_SINRIVER = 22;// sinriver
	public static final int BILLING_TYPE_TRIPLE_PLAY = 80;// 按运营商选择计费
	public static final int BILLING_TYPE_NULL = 99;// null
	private static final String BILLING_TYPE = "billing_type";
	private static final String USER_ID = "_user_id";
	private static final String ORDER_NUM = "order_num";
	/**
	 * Static, so it is shared by every instance in the process; a second instance's init skips
	 * initParams.
	 */
	private static boolean isInit = false;
	/**
	 * Sent to the server in type lookups and order creation, and placed at the front of the
	 * extra-info strings.
	 */
	private static String version = "8";
	/**
	 * Overwritten by every getCustomerId call, including with the "9999" fallback.
	 */
	private static String strCustomId = null;
	/**
	 * Held per instance so the popup buttons can stop the countdown started for the same popup.
	 */
	private Timer countdownTimer;
	public static int isInitStatus = 0;

	/**
	 * The update check runs on every call, but parameter initialisation runs only on the first
	 * call in the process.
	 */
	public void init(Context context, HandlerAbstract handler) {
		checkUpdateGame(context, handler);
		if (!isInit) {
			initParams(context, handler);
			isInit = true;
		}
	}

	/**
	 * Re-runs initialisation even after init has done so, for example to resolve the billing type
	 * again.
	 */
	public void compulsoryInit(Context context, HandlerAbstract handler) {
		checkUpdateGame(context, handler);
		initParams(context, handler);
		isInit = true;
	}

	/**
	 * Called from initParamsByNetwork's worker thread; posting what=10 with this instance lets the
	 * handler finish the work on its own looper.
	 */
	private void initBillingByHandler(final Context context,
			final HandlerAbstract handler) {
		Message msg = handler.obtainMessage();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("context", context);
		map.put("billingAbstract", getThis());
		msg.what = 10;// 初始化计费
		msg.obj = map;
		msg.sendToTarget();
	}

	/**
	 * Builds the extra info and optional progress dialog here, then passes everything in a
	 * what=200 message; the dialog travels in the map so the receiver can close it.
	 * ProgressDialog.show needs a thread with a looper, so this runs on the UI thread.
	 */
	private void billing(final Context context, final String name,
			final String orderId, final Map<String, String> params,
			final HandlerAbstract handler, final Object displayView) {
		PayService payService = instancePayService(context);
		final String extraInfo = getExtraInfoAddName(context, orderId, name);

		ProgressDialog progressDialog = null;
		if (payService.isShowProgressDialog()) {
			progressDialog = ProgressDialog.show(context, null, "正在处理，请稍候......");
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("context", context);
		map.put("orderId", orderId);
		map.put("params", params);
		map.put("extraInfo", extraInfo);
		map.put("displayView", displayView);
		map.put("payService", payService);
		map.put("progressDialog", progressDialog);

		Message msg = handler.obtainMessage();
		msg.what = 200;// 计费
		msg.obj = map;
		msg.sendToTarget();

	}

	/**
	 * A failed parameter lookup, such as a node name missing from the XML for the current type,
	 * becomes a what=-1 message with error and order status "10000" instead of an exception.
	 */
	private void billingByName(final Context context, final String name,
			final String orderId, final HandlerAbstract handler,
			final Object displayView) {
		try {
			final Map<String, String> params = getBillingParams(context, name);
			billing(context, name, orderId, params, handler, displayView);
		} catch (Exception e) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("node_name", name);
			map.put("view_name", displayView);
			map.put("error_status", "10000");
			map.put("error_msg", e.getMessage());
			map.put("mok_order_id", orderId);
			map.put("mok_order_status", "10000");
			Message msg = handler.obtainMessage();
			msg.what = -1;// 错误
			msg.obj = map;
			msg.sendToTarget();
		}
	}

	/**
	 * Each call uses up a new order number; the server order is created on a background thread,
	 * and billing goes ahead without waiting for it.
	 */
	public void billingByName(final Context context, final String name,
			final HandlerAbstract handler, final Object displayView) {
		final String orderId = generateOrderId(context);
		createOrder(context, orderId, name);
		billingByName(context, name, orderId, handler, displayView);
	}

	/**
	 * Node parameters are read for the currently stored billing type, so the same name can give
	 * different values under different backends.
	 */
	public Map<String, String> getBillingParams(final Context context,
			final String name) throws Exception {
		return BillingXmlParse.getBillingNodeParams(context, name,
				getBillingType(context));
	}

	public Map<String, String> getBillingInitParams(final Context context)
			throws Exception {
		return BillingXmlParse.getInitParams(context, getBillingType(context));
	}

	/**
	 * The layout name joins the purchase name and the billing type, e.g. name "gold" with type 16
	 * resolves the layout "gold_16".
	 */
	public PopupWindow getPopupWindowByName(final Context context,
			final String name, final String orderId,
			final HandlerAbstract handler) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		View popupView = mLayoutInflater.inflate(BillingUtils
				.getLayoutIdByName(context, name + "_" + getBillingType(context)),
				null);
		// 创建PopupWindow对象
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// Together with setFocusable, this lets a touch outside the window dismiss it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		showCountdown(context, name, popupWindow, orderId, handler);
		return popupWindow;
	}

	/**
	 * Runs only if the layout has an imageView_countdown view; countdown_params must then read
	 * prefix_seconds, e.g. "cd_5".
	 */
	private void showCountdown(final Context context, final String name,
			final PopupWindow popupWindow, final String orderId,
			final HandlerAbstract handler) {
		final View countdownView = popupWindow.getContentView().findViewById(
				BillingUtils.getIdByName(context, "imageView_countdown"));
		if (countdownView != null) {
			TextView paramsTextView = (TextView) popupWindow.getContentView()
					.findViewById(
							BillingUtils.getIdByName(context,
									"countdown_params"));

			// 格式: 图片名前缀_剩余秒数
			final String[] temps = paramsTextView.getText().toString()
					.split("_");
			countdownTimer = new Timer();
			// With "cd_5", the first tick after one second posts drawable "cd_4" with what=100;
			// the fifth tick reaches 0, stops the timer and posts a cancel with status "20000".
			// Ticks run on the Timer thread, so image updates go through the handler.
			countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// temps is captured by the task and rewritten each tick, so it holds the
					// remaining seconds between runs.
					String viewName = temps[0];
					// A countdown_params text without a number after "_" throws here, on the Timer
					// thread.
					int num = Integer.valueOf(temps[1]);
					num--;
					temps[1] = String.valueOf(num);
					if (num <= 0) {
						countdownCannel();
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("node_name", name);
						map.put("view_name", popupWindow);
						map.put("mok_order_id", orderId);
						map.put("mok_order_status", "20000");
						Message msg = handler.obtainMessage();
						msg.what = 0;// 取消
						msg.obj = map;
						msg.sendToTarget();
					} else {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view_name", countdownView);
						map.put("context", context);
						map.put("drawableId", BillingUtils.getDrawableByName(
								context, viewName + "_" + num));
						Message msg = handler.obtainMessage();
						msg.what = 100;// 更新倒计时图片
						msg.obj = map;
						msg.sendToTarget();
					}
				}
			}, 1000, 1000);
		}
	}

	/**
	 * Can be called more than once; a timer that is already cancelled or null does nothing, and
	 * exceptions are only logged.
	 */
	private void countdownCannel() {
		try {
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
		} catch (Exception e) {
			Log.e("countdownCannel", e.getMessage());
		}
	}

	/**
	 * With a dialog, payment waits for the OK button; without one, billing starts at once and the
	 * method returns null.
	 */
	public PopupWindow popupWindowAndBilling(Context context,
			String name, HandlerAbstract handler) {
		PopupWindow popupWindow = null;
		final String orderId = generateOrderId(context);
		createOrder(context, orderId, name);
		if (isShowDialog(context)) {
			popupWindow = getPopupWindowByName(context,  name, orderId, handler);
			setPopupWindowOnClickListener(popupWindow,  context,
					name, orderId, handler);
		} else {
			billingByName(context, name, orderId, handler, popupWindow);
		}
		return popupWindow;
	}

	/**
	 * Buttons are found by the names "ok" and "cannel"; either may be missing from a layout, and
	 * then it gets no listener.
	 */
	private void setPopupWindowOnClickListener(final PopupWindow popupWindow,
			final Context context, final String name, final String orderId,
			final HandlerAbstract handler) {
		final View okView = popupWindow.getContentView().findViewById(
				BillingUtils.getIdByName(context, "ok"));
		final View cancelView = popupWindow.getContentView().findViewById(
				BillingUtils.getIdByName(context, "cannel"));
		if (okView != null) {
			okView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The countdown is cancelled first so its timer can't send a cancel while
					// payment is under way, and neither button takes a second tap, which would
					// pay or cancel the same order again.
					try {
						countdownCannel();
						v.setEnabled(false);
						if (cancelView != null) {
							cancelView.setEnabled(false);
						}
						billingByName(context, name, orderId, handler,
								popupWindow);
					} catch (Exception e) {
						// Same error message as the private billingByName, but with the popup as
						// the view.
						Log.e(TAG, e.getMessage());
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("node_name", name);
						map.put("view_name", popupWindow);
						map.put("error_status", "10000");
						map.put("error_msg", e.getMessage());
						map.put("mok_order_id", orderId);
						map.put("mok_order_status", "10000");
						Message msg = handler.obtainMessage();
						msg.what = -1;
						msg.obj = map;
						msg.sendToTarget();
					}
				}
			});
		}
		if (cancelView != null) {
			// Sends the same what=0, status "20000" message as countdown expiry, so the receiver
			// sees a user cancel and a timeout alike.
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					countdownCannel();
					v.setEnabled(false);
					if (okView != null) {
						okView.setEnabled(false);
					}
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("node_name", name);
					map.put("view_name", popupWindow);
					map.put("mok_order_id", orderId);
					map.put("mok_order_status", "20000");
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = map;
					msg.sendToTarget();
				}
			});
		}
	}

	/**
	 * A new service object is built on each call and none is kept in a field; codes without a
	 * case, including 0, return null.
	 */
	private PayService instancePayService(final Context context) {
		PayService payService = null;
		switch (getBillingType(context)) {
		case BILLING_TYPE_YDMM:
			payService = new MobileServiceImpl();
			break;
		case BILLING_TYPE_UNI_OUT_LINE:
			payService = new UniPayOutLineServiceImpl();
			break;
		case BILLING_TYPE_WIMI_URL:
			payService = new WimipayUrlServiceImpl();
			break;
		case BILLING_TYPE_EGAME:
			payService = new EgameServiceImpl();
			break;
		case BILLING_TYPE_UPAY:
			payService = new UPayServiceImpl();
			break;
		case BILLING_TYPE_EPAY:
			payService = new EPayServiceImpl();
			break;
		case BILLING_TYPE_LEDONG:
			payService = new LeDongServiceImpl();
			break;
		case BILLING_TYPE_JOLO:
			payService = new JoloServiceImpl();
			break;
		case BILLING_TYPE_YDMM_OFFLINE:
			payService = new MobileSmsServiceImpl();
			break;
		case BILLING_TYPE_SKYPAY:
			payService = new SkyPayServiceImpl();
			break;
		case BILLING_TYPE_QYPAY:
			payService = new QYPayServiceImpl();
			break;
		case BILLING_TYPE_JPAY:
			payService = new JPayServiceImpl();
			break;
		case BILLING_TYPE_SINRIVER:
			payService = new SinriverServiceImpl();
			break;
		case BILLING_TYPE_NULL:
			payService = new NullServiceImpl();
			break;
		default:
			break;
		}
		return payService;
	}

	/**
	 * TRIPLE_PLAY is resolved locally from the SIM operator; other types are asked of the server
	 * when any network is up, else taken from storage or XML. If the XML read fails, billingType
	 * stays 0 and the network or offline path runs.
	 */
	private void initParams(final Context context, final HandlerAbstract handler) {
		int billingType = 0;
		try {
			billingType = BillingXmlParse.getBillingType(context);
		} catch (Exception e1) {
			Log.e(TAG, "获取billingType 失败");
		}

		if (billingType == BILLING_TYPE_TRIPLE_PLAY) {
			initParamsByTriplePlay(context, handler);
		} else {
			if (BillingUtils.OnCheckNetWrokType(context) >= 0) {
				initParamsByNetwork(context, handler);
			} else {
				initParamsByNoNetwork(context, handler);
			}
		}
	}

	/**
	 * Returns true only for operator code "2" when the XML type list includes type 2; any read or
	 * parse error gives false.
	 */
	public static boolean isInitByApplication(final Context context) {
		String operator = BillingUtils.getProviders(context);
		if("2".equals(operator)){
			try {
				String s = BillingXmlParse.getAllBillingType(context);
				String[] types = s.split(",");
				if (typeIsExit(BILLING_TYPE_UNI_OUT_LINE, types)) {
					return true;
				}
			} catch (Exception e1) {
				Log.e(TAG, "获取AllBillingType 失败");
			}
		}
		return false;
	}

	/**
	 * Operator "1" prefers type 1, then 16; "2" takes 2 and "3" takes 3, each only if listed.
	 * Anything else falls back to 16, e.g. list "1, 16" with operator "3" saves 16. A list read or
	 * parse failure also ends in 16.
	 */
	private void initParamsByTriplePlay(final Context context,
			final HandlerAbstract handler) {
		int billingType = 0;
		try {
			String s = BillingXmlParse.getAllBillingType(context);
			String[] types = s.split(",");
			String operator = BillingUtils.getProviders(context);
			if ("1".equals(operator)) {// 移动
				if (typeIsExit(BILLING_TYPE_YDMM, types)) {
					billingType = BILLING_TYPE_YDMM;
				} else if (typeIsExit(BILLING_TYPE_YDMM_OFFLINE, types)) {
					billingType = BILLING_TYPE_YDMM_OFFLINE;
				}
			} else if ("2".equals(operator)) {// 联通
				if (typeIsExit(BILLING_TYPE_UNI_OUT_LINE, types)) {
					billingType = BILLING_TYPE_UNI_OUT_LINE;
				}
			} else if ("3".equals(operator)) {// 电信
				if (typeIsExit(BILLING_TYPE_EGAME, types)) {
					billingType = BILLING_TYPE_EGAME;
				}
			}
		} catch (Exception e1) {
			Log.e(TAG, "获取AllBillingType 失败");
		}
		if (billingType == 0) {
			billingType = BILLING_TYPE_YDMM_OFFLINE;
		}
		saveBillingType(context, billingType);
		initParamsAfter(context, handler);
	}

	/**
	 * Entries are trimmed before parsing; a non-numeric entry throws NumberFormatException to the
	 * caller.
	 */
	private static boolean typeIsExit(int type, String[] types) {
		for (int i = 0; i < types.length; i++) {
			int currType = Integer.valueOf(types[i].trim()).intValue();
			if (type == currType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the stored type for both the service and its init parameters; any exception from either
	 * is logged and not rethrown.
	 */
	protected void initParamsAfter(final Context context,
			final HandlerAbstract handler) {
		PayService payService = instancePayService(context);
		try {
			Map<String, String> params = BillingXmlParse.getInitParams(context,
					getBillingType(context));
			payService.init(context, params, handler);
		} catch (Exception e) {
			Log.e(
					TAG,
					"初始化异常："
							+ (e != null
									&& e.getMessage() != null ? e.getMessage()
									: ""));
		}
	}

	/**
	 * Runs on a new thread; a server answer of 0 keeps the stored type. On success it hands off
	 * through the what=10 message; on any failure it takes the offline path on this same worker
	 * thread.
	 */
	private void initParamsByNetwork(final Context context,
			final HandlerAbstract handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int billingType = HttpUtils.getBillingType(context,
							version, getGameId(), getCustomerId(context));
					if (billingType != 0) {
						saveBillingType(context, billingType);
					}
					initBillingByHandler(context, handler);
				} catch (Exception e) {
					Log.e(TAG, "initParamsByNetwork error:"
							+ (e != null && e.getMessage() != null ? e
									.getMessage() : ""));
					initParamsByNoNetwork(context, handler);
				}
			}
		}).start();
	}

	/**
	 * XML is consulted only when nothing is stored, so a type saved earlier by the server or
	 * triple-play logic survives.
	 */
	private void initParamsByNoNetwork(final Context context,
			HandlerAbstract handler) {
		int temp = DataUtils.getInt(context, BILLING_TYPE);
		if (temp == 0) {
			try {
				int billingType = BillingXmlParse.getBillingType(context);
				saveBillingType(context, billingType);
			} catch (Exception e) {
				Log.e(TAG,
						"initParamsByNoNetwork error:"
								+ (e != null && e.getMessage() != null ? e
										.getMessage() : ""));
			}
		}
		initParamsAfter(context, handler);
	}

	private void saveBillingType(final Context context,
			final int billingType) {
		DataUtils.save(context, BILLING_TYPE, billingType);
	}

	/**
	 * 0 means not yet stored; the XML value is then cached. If XML fails, 0 is returned.
	 */
	public int getBillingType(final Context context) {
		int billingType = DataUtils.getInt(context, BILLING_TYPE);
		if (billingType == 0) {
			try {
				billingType = BillingXmlParse.getBillingType(context);
				saveBillingType(context, billingType);
			} catch (Exception e) {
				Log.e(TAG,
						"initParamsByNoNetwork error:"
								+ (e != null && e.getMessage() != null ? e
										.getMessage() : ""));
			}
		}
		return billingType;
	}

	public static final String EXTRA_INFO_SEPARATOR = "@";

	/**
	 * Only SkyPay skips the confirmation popup.
	 */
	public boolean isShowDialog(final Context context) {
		return getBillingType(context) != BILLING_TYPE_SKYPAY;
	}

	/**
	 * The name is appended with no separator; a null extra info gives null.
	 */
	public String getExtraInfoAddName(final Context context,
			 final String orderId, final String name) {
		String strExtra = getExtraInfo(context, orderId);
		return strExtra != null ?strExtra + (name == null ? "" : name) :null;
	}

	/**
	 * Type 9 uses the short form, types 1 and 16 the MM form, type 12 the normal form with "_" in
	 * place of the order id, and all others the normal form with the order id. Each getBillingType
	 * call reads storage again.
	 */
	public String getExtraInfo(final Context context,
			final String orderId) {
		return getBillingType(context) == BILLING_TYPE_WIMI_URL ? getShortExtraInfo(context)
				: getBillingType(context) == BILLING_TYPE_YDMM || getBillingType(context) == BILLING_TYPE_YDMM_OFFLINE ? getMMSmsExtraInfo(context)
						: getBillingType(context) == BILLING_TYPE_DAQU ? getNormalExtraInfo(
								context, "_")
								:getNormalExtraInfo(
										context, orderId);
	}

	public String getNormalExtraInfo(final Context context,
			final String orderId) {
		StringBuilder sb = new StringBuilder();
		sb.append(version).append(EXTRA_INFO_SEPARATOR);
		sb.append(getGameId()).append(EXTRA_INFO_SEPARATOR);
		sb.append(getShortCustomerId(context)).append(EXTRA_INFO_SEPARATOR);
		sb.append(BillingUtils.getProviders(context)).append(
				EXTRA_INFO_SEPARATOR);
		sb.append(orderId).append(EXTRA_INFO_SEPARATOR);
		return sb.toString();
	}

	/**
	 * Game id and customer id in base 32, joined with no separator.
	 */
	private String getShortExtraInfo(final Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(get32GameId()).append(get32CustomerId(context));
		return sb.toString();
	}

	/**
	 * E.g. game 100 and customer 1000 give "zz" + "8" + "34" + "0v8" = "zz8340v8".
	 */
	private String getMMSmsExtraInfo(final Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append("zz").append(version).append(get32GameId())
				.append(get32CustomerId(context));
		return sb.toString();
	}

	/**
	 * Parses the XML on every call instead of reading the cached field; any failure gives "9999".
	 */
	public static String getCustomerId(final Context context) {
		try {
			strCustomId = BillingXmlParse.parseCustomId(context);
		} catch (Exception e) {
			e.printStackTrace();
			strCustomId = "9999";
		}
		return strCustomId;
	}

	/**
	 * Only the part before "-" is used, e.g. "1234-5" becomes 1234, which goes to CompressNumber
	 * with width 6. If parsing or compression fails, the full customer id is returned.
	 */
	private String getShortCustomerId(final Context context) {
		String s = null;
		try {
			String customerId = getCustomerId(context);
			int index = customerId.indexOf("-");
			if (index != -1) {
				customerId = customerId.substring(0, index);
			}

			s = CompressEncodeing
					.CompressNumber(Long.valueOf(customerId), 6);
		} catch (Exception e) {
			s = getCustomerId(context);
		}
		return s;
	}

	/**
	 * E.g. "1234-5" becomes 1234, which is "16i" in base 32; shorter results are left-padded with
	 * zeros to three characters. If the id is not numeric, the part before "-" is returned.
	 */
	private String get32CustomerId(final Context context) {
		String s = null;
		String customerId = getCustomerId(context);
		try {
			int index = customerId.indexOf("-");
			if (index != -1) {
				customerId = customerId.substring(0, index);
			}
			s = Integer.toString(Integer.parseInt(customerId), 32);
			if (s.length() == 1) {
				s = "00" + s;
			} else if (s.length() == 2) {
				s = "0" + s;
			}
		} catch (Exception e) {
			s = customerId;
		}
		return s;
	}

	/**
	 * Padded to at least two characters, e.g. "5" becomes "05"; a non-numeric game id is returned
	 * unchanged.
	 */
	private String get32GameId() {
		String s = null;
		String gameId = getGameId();
		try {
			s = Integer.toString(Integer.parseInt(gameId), 32);
			if (s.length() == 1) {
				s = "0" + s;
			}
		} catch (Exception e) {
			s = gameId;
		}
		return s;
	}

	/**
	 * Generated once and persisted, so it stays the same across launches until app data is
	 * cleared.
	 */
	public String getUserId(final Context context) {
		String  userId = DataUtils.get(context, USER_ID);
		if (userId == null) {
			userId =UUIDUtils.generateShortUuid();		
			DataUtils.save(context, USER_ID, userId);
		}
		return userId;
	}

	/**
	 * E.g. user id "Ab3xQz" with order number 7 gives "Ab3xQz_7".
	 */
	public String generateOrderId(final Context context) {
		return getUserId(context) + "_" + getOrderNum(context);
	}

	/**
	 * Reads, increments and saves the persisted counter, so each call gives the next number.
	 */
	private int getOrderNum(Context context) {
		int orderNum = DataUtils.getInt(context, ORDER_NUM);
		orderNum++;
		DataUtils.save(context, ORDER_NUM, orderNum);
		return orderNum;
	}

	/**
	 * Fire-and-forget: failures are only logged, and the caller carries on with billing.
	 */
	public void createOrder(final Context context, final String orderId,
			final String name) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpUtils.createOrder(context, version, getGameId(),
							getCustomerId(context), orderId,
							getBillingType(context), name);
				} catch (Exception e) {
					Log.e(TAG,
							"createOrder error:"
									+ (e != null && e.getMessage() != null ? e
											.getMessage() : ""));
				}
			}
		}).start();
	}

	/**
	 * Used in server calls and extra-info strings; the base-32 forms need it to be numeric.
	 */
	public abstract String getGameId();

	private BillingAbstract getThis() {
		return this;
	}

	/**
	 * Posts what=21 so the handler can call updateGame with this instance.
	 */
	private void checkUpdateGame(Context context, HandlerAbstract handler) {
		if (isCheckUpdate()) {
			Message msg = handler.obtainMessage();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("context", context);
			map.put("billingAbstract", getThis());
			msg.what = 21;// 检查更新
			msg.obj = map;
			msg.sendToTarget();
		}

	}

	/**
	 * Skipped when there is no network.
	 */
	public void updateGame(Context context) {
		if (BillingUtils.OnCheckNetWrokType(context) != BillingUtils.TYPE_NONETWORK) {
			UpdateManager mUpdateManager = new UpdateManager(context);
			mUpdateManager.checkUpdate(getGameId());
		}
	}

	/**
	 * Subclasses return false to turn off the update check.
	 */
	public boolean isCheckUpdate() {
		return true;
	}

	/**
	 * Like resume and pause, this forwards to a newly built service and ignores any exception.
	 */
	public void destroy(Context context) {
		try {
			PayService payService = instancePayService(context);
			payService.destroy(context);
		} catch (Exception e) {
		}
	}

	public void resume(Context context) {
		try {
			PayService payService = instancePayService(context);
			payService.resume(context);
		} catch (Exception e) {
		}
	}

	public void pause(Context context) {
		try {
			PayService payService = instancePayService(context);
			payService.pause(context);
		} catch (Exception e) {
		}
	}

}

package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the MM purchase SDK (billing types 1 and 16); the real SDK and its billing service
 * can't be had here. Init finishes at once; every order answers unpaid (billingStatus, a failure
 * code) unless a test sets billingStatus to a paid code (102, 104 or 1001).
 */
public class Purchase {

	public static final int INIT_OK = 100;
	public static final int BILLING_FAILED = 401;
	public static int billingStatus = BILLING_FAILED;
	private static Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void setAppInfo(String appId, String appKey, int themeId) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, int count,
			String productName, boolean showUi, OnPurchaseListener listener) {
		listener.onBillingFinish(billingStatus, new HashMap());
	}
}

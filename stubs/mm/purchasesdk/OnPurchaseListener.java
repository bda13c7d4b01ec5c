package mm.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the MM purchase SDK's listener (billing types 1 and 16): the callbacks that the
 * services implement.
 */
public interface OnPurchaseListener {

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int status, HashMap hashmap);

	void onInitFinish(int status);

	void onQueryFinish(int status, HashMap hashmap);

	void onUnsubscribeFinish(int status);
}

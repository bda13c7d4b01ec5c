/*
 * Shared set-up for the game tests: each test starts from reset static billing state and an empty
 * order table, starts the game and waits for its init, and moves asynchronous work forward by
 * running the main looper in a polling loop. buy and awaitOrderStatus build on await, and buy
 * checks the popup and progress dialog that the billing flow leaves as the latest ones.
 */
package com.lorrinia.air;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.PopupWindow;

import billingserver.BillingServer;

import com.lorrinia.billing.BillingAbstract;
import com.lorrinia.billing.utils.DataUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test runs as a new process of the game beside the billing server stand-in, which answers
 * billing type 0 (keep the stored one) and offers no update unless the test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAirraid.class)
public abstract class GameTestSupport {

	static final String FAIL_TOAST = "操作失败，请重试！";
	static final String CANCEL_TOAST = "您已取消操作！";
	Application app;

	@Before
	public void newProcess() throws Exception {
		// Billing loads its params once per process (static isInit).
		Field isInit = BillingAbstract.class.getDeclaredField("isInit");
		isInit.setAccessible(true);
		// isInit is a private static field, so it is cleared through reflection.
		isInit.setBoolean(null, false);
		BillingAbstract.isInitStatus = 0;
		ShadowAirraid.calls.clear();
		BillingServer.orders.clear();
		BillingServer.start(0, 0, null);
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Starts the game and waits for its billing init, so that no init of this test outlives it.
	 */
	static ActivityController<airraid> startGame() throws InterruptedException {
		ActivityController<airraid> controller = Robolectric.buildActivity(airraid.class).setup();
		// SkyPay reports its init only when it pays.
		if (controller.get().getBillingType() != BillingAbstract.BILLING_TYPE_SKYPAY) {
			await(() -> BillingAbstract.isInitStatus == 1);
		}
		return controller;
	}

	void storeBillingType(int billingType) {
		DataUtils.save(app, "billing_type", billingType);
	}

	/**
	 * Runs the main thread's work until done holds, for at most ten seconds.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			// Idling runs messages posted to the main looper, where billing's handler and the
			// update dialog run; the sleep gives background threads such as the server calls time
			// to post them.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/**
	 * Buys as the engine does: sendBilling, then, once the server holds the order, a click on the
	 * popup's button (none: no popup), until the native timer resumes. Returns the order id.
	 */
	String buy(Runnable sendBilling, Integer button) throws InterruptedException {
		ShadowAirraid.calls.clear();
		// Clearing toasts lets a test assert that this purchase alone showed none.
		ShadowToast.reset();
		// The ids present before the call let buy pick out the one order this purchase creates.
		final Set<String> before = new HashSet<String>(BillingServer.orders.keySet());
		sendBilling.run();
		await(() -> BillingServer.orders.size() > before.size());
		// Read after the new order appears, so this is the purchase's popup, or null when the item
		// shows none.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (button != null) {
			popup.getContentView().findViewById(button).performClick();
		}
		await(() -> ShadowAirraid.calls.contains("resumeTimeProgess"));
		if (popup != null) {
			// Both the popup and any progress dialog must be closed once the native timer resumes.
			assertFalse(popup.isShowing());
		}
		Dialog progress = ShadowDialog.getLatestDialog();
		if (progress != null) {
			assertFalse(progress.isShowing());
		}
		Set<String> orderIds = new HashSet<String>(BillingServer.orders.keySet());
		orderIds.removeAll(before);
		// What remains are the ids added since the start; with exactly one new order this is its
		// id.
		return orderIds.iterator().next();
	}

	void awaitOrderStatus(final String orderId, final String status)
			throws InterruptedException {
		await(() -> status.equals(BillingServer.orders.get(orderId).get("status")));
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Only the message text is kept, so tests compare plain lists of strings.
			messages.add(item.msg);
		}
		return messages;
	}
}

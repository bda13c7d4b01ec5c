/*
 * Drives the game activity end to end against the test billing server: start-up and early init,
 * each item's purchase through its popup, cancelling, one-tap buttons, the countdown popup,
 * billing without a popup, a type with no service, analytics logging and small game queries.
 * ShadowAirraid records the native engine calls as strings, so each purchase is checked by the
 * pause, modify and resume calls it makes.
 */
package com.lorrinia.air;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import billingserver.BillingServer;

import com.lorrinia.billing.BillingAbstract;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends GameTestSupport {

	@Test
	public void startInitsBillingAndShowsTheGlView() throws Exception {
		airraid game = startGame().get();
		// Init must have reached HandlerAbstract's code 11 by the time startGame returns.
		assertEquals(1, BillingAbstract.isInitStatus);
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content))
				.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// With the server answering 0 and nothing stored, the type comes from the config.
		assertEquals(BillingAbstract.BILLING_TYPE_YDMM_OFFLINE, game.getBillingType());
	}

	@Test
	public void startsAndTakesTheServersTypeWithoutPhoneStatePermission() throws Exception {
		// Android 6 and later grant it only at run time, and the game never asks for it.
		shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		BillingServer.start(BillingAbstract.BILLING_TYPE_UPAY, 0, null);
		// Running onCreate again repeats the application's start-up with the permission now
		// refused.
		app.onCreate();
		assertEquals(BillingAbstract.BILLING_TYPE_UPAY, startGame().get().getBillingType());
	}

	@Test
	public void applicationInitsBillingEarlyOnlyForOperator2() throws Exception {
		// With the default subscriber id, the application leaves init to the game.
		assertFalse(Billing.isInitByApplication(app));
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460010000000000");
		// After the subscriber id is set, onCreate alone must bring init to 1 without any activity
		// being started.
		app.onCreate();
		await(() -> BillingAbstract.isInitStatus == 1);
	}

	@Test
	public void buyEachItemThroughItsPopup() throws Exception {
		final airraid game = startGame().get();
		Object[][] items = {
				{ (Runnable) game::send_billing_for_get_protect, "modifyforprotect 2" },
				{ (Runnable) game::send_billing_for_get_bomb, "modifyforbomb 2" },
				{ (Runnable) game::send_billing_for_get_wingman, "modifyforwingman 4" },
				{ (Runnable) game::send_billing_for_get_reflect, "modifyforreflect 2" },
				{ (Runnable) game::send_billing_for_get_biggife, "modifyforbiggife 10" },
				{ (Runnable) game::send_billing_for_get_onekey, "modifyforonekeystreng 8" },
				{ (Runnable) game::send_billing_for_get_fullfire, "modifyforfullfire true" },
				{ (Runnable) game::send_billing_for_get_resurr, "modifyforresurr true 2" },
				{ (Runnable) game::send_billing_for_cubikillenemy, "modifyforkillenemy true 4" },
				{ (Runnable) game::send_billing_for_get1wgoal, "modifyfor1wgoal true" },
				{ (Runnable) game::send_billing_for_get2wgoal, "modifyfor2wgoal true" },
				{ (Runnable) game::send_billing_for_get3wgoal, "modifyfor3wgoal true" },
				{ (Runnable) game::send_billing_for_get4wgoal, "modifyfor4wgoal true" },
				{ (Runnable) game::send_billing_for_get8wgoal, "modifyfor8wgoal" },
				{ (Runnable) game::send_billing_for_getissure, "modifyforisexitsure true" },
				{ (Runnable) game::send_billing_for_superexceedpacks, "modifyforsuperexceedpacks true 15" },
				{ (Runnable) game::send_billing_for_exitpacks, "modifyforexitpacks true 20" },
				{ (Runnable) game::send_billing_for_shouchonglibao, "modifyforshouchonglibao true 1" },
				{ (Runnable) game::send_billing_for_xianshilibao, "modifyforxianshilibao true 10" } };
		List<String> orderIds = new ArrayList<String>();
		// 102 makes every MM purchase report that code, which ends in the item being granted; the
		// finally restores the failing default so later tests are not affected.
		Purchase.billingStatus = 102;
		try {
			for (Object[] item : items) {
				// Each buy clicks ok and returns the new order id; the item's modify call with its
				// amount must come between pause and resume, with no toast.
				orderIds.add(buy((Runnable) item[0], R.id.ok));
				assertEquals(asList("pauseTimeProgess", item[1], "resumeTimeProgess"),
						ShadowAirraid.calls);
				assertNull(ShadowToast.getTextOfLatestToast());
			}
		} finally {
			Purchase.billingStatus = Purchase.BILLING_FAILED;
		}
		// MM answers its own code for a paid order.
		for (String orderId : orderIds) {
			// The status reaches the server from finishBilling's own thread, so it is awaited
			// rather than read at once.
			awaitOrderStatus(orderId, "102");
		}
	}

	@Test
	public void cancelButtonCancelsThePurchase() throws Exception {
		airraid game = startGame().get();
		// R.id.cannel is the layout's cancel button, used by that name.
		String orderId = buy(game::send_billing_for_get_fullfire, R.id.cannel);
		assertEquals(asList("pauseTimeProgess", "modifyforfullfire false", "resumeTimeProgess"),
				ShadowAirraid.calls);
		assertEquals(CANCEL_TOAST, ShadowToast.getTextOfLatestToast());
		// The server records the order with the item's point code before the player chooses.
		assertEquals("hl", BillingServer.orders.get(orderId).get("pointCode"));
		// 20000 is the cancel status that the services send.
		awaitOrderStatus(orderId, "20000");
		// A cancelled item is not bought, whichever it is.
		buy(game::send_billing_for_getissure, R.id.cannel);
		assertEquals(asList("pauseTimeProgess", "modifyforisexitsure false", "resumeTimeProgess"),
				ShadowAirraid.calls);
	}

	@Test
	public void popupButtonsTakeOneTap() throws Exception {
		airraid game = startGame().get();
		for (int button : new int[] { R.id.ok, R.id.cannel }) {
			ShadowAirraid.calls.clear();
			// The popup from the previous round is kept so the wait can tell when a new one
			// appears.
			PopupWindow before = shadowOf(app).getLatestPopupWindow();
			game.send_billing_for_get_bomb();
			await(() -> shadowOf(app).getLatestPopupWindow() != before);
			View popup = shadowOf(app).getLatestPopupWindow().getContentView();
			popup.findViewById(button).performClick();
			// A second tap would pay, or cancel, the same order again.
			assertFalse(popup.findViewById(R.id.ok).isEnabled());
			assertFalse(popup.findViewById(R.id.cannel).isEnabled());
			await(() -> ShadowAirraid.calls.contains("resumeTimeProgess"));
		}
	}

	@Test
	public void countdownStepsDownThenCancels() throws Exception {
		airraid game = startGame().get();
		game.send_billing_for_xianshilibao();
		await(() -> shadowOf(app).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		final ImageView image = popup.getContentView().findViewById(R.id.imageView_countdown);
		// The countdown image goes to countdown_2 and then countdown_1 while the popup stays open,
		// after which the popup closes by itself.
		await(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.countdown_2);
		await(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.countdown_1);
		await(() -> ShadowAirraid.calls.contains("resumeTimeProgess"));
		assertFalse(popup.isShowing());
		// Running out ends like a cancel: the item reports false with amount 0.
		assertEquals(asList("pauseTimeProgess", "modifyforxianshilibao false 0", "resumeTimeProgess"),
				ShadowAirraid.calls);
	}

	@Test
	public void passRewardIsBilledWithoutPopup() throws Exception {
		airraid game = startGame().get();
		Purchase.billingStatus = 102;
		try {
			buy(game::send_billing_for_passreward, null);
		} finally {
			Purchase.billingStatus = Purchase.BILLING_FAILED;
		}
		// This item is billed without a popup, so buy is given no button.
		assertNull(shadowOf(app).getLatestPopupWindow());
		assertEquals(asList("pauseTimeProgess", "modifyforpassreward true 2", "resumeTimeProgess"),
				ShadowAirraid.calls);
	}

	@Test
	public void typeWithoutServiceEndsInTheErrorPath() throws Exception {
		airraid game = startGame().get();
		// With MOK stored, the purchase ends with false 0 and the fail toast.
		storeBillingType(BillingAbstract.BILLING_TYPE_MOK);
		buy(game::send_billing_for_passreward, null);
		assertEquals(asList("pauseTimeProgess", "modifyforpassreward false 0", "resumeTimeProgess"),
				ShadowAirraid.calls);
		assertEquals(FAIL_TOAST, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void analyticsEvents() throws Exception {
		ActivityController<airraid> controller = startGame();
		airraid game = controller.get();
		game.umeng_startlevel("3");
		game.umeng_faillevel("3");
		game.umeng_finishlevel("4");
		game.umeng_pay(6.0, "hd", 1, 6.0, 1);
		game.umeng_use("zd", 2, 1.5);
		controller.pause();
		// The analytics classes log their calls under these tags, which the test reads back;
		// pausing adds onPause after the onResume logged at start.
		assertEquals(asList("onResume YOUR_UMENG_APPKEY 12345", "onPause"), logs("MobclickAgent"));
		assertEquals(asList("startLevel 3", "failLevel 3", "finishLevel 4",
				"pay 6.0 hd 1 6.0 1", "use zd 2 1.5"), logs("UMGameAgent"));
	}

	@Test
	public void gameQueries() throws Exception {
		airraid game = startGame().get();
		assertSame(game, airraid.getInstance());
		assertEquals(BillingAbstract.BILLING_TYPE_YDMM_OFFLINE, game.getBillingType());
		// The first top-up is offered only after the subscriber id below is set.
		assertFalse(game.checkDisplayFirstTopUp());
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460000000000000");
		assertTrue(game.checkDisplayFirstTopUp());
		game.vibrateThePhone();
		// Vibration lasts 300 ms.
		assertEquals(300, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
		game.send_update_msg();
		await(() -> logs("AirRaid").contains("check game update"));
		// The update request makes no native engine call.
		assertTrue(ShadowAirraid.calls.isEmpty());
	}
}

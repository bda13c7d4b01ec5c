/*
 * Buys the super exceed packs through each billing provider the game supports. In each case the
 * provider's SDK answers with whatever outcome a test writes into a static field. pays stores the
 * billing type, starts one game and runs the outcomes in order. For each outcome it sets the field
 * and calls buyPacks, which makes the purchase through buy and then checks the calls recorded by
 * ShadowAirraid and the latest toast. The last test checks that activity lifecycle events reach
 * the agent of the stored provider.
 */
package com.lorrinia.air;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cn.egame.terminal.paysdk.EgamePay;

import com.epay.sdk.EPay;
import com.jolopay.agent.JoloPayAgent;
import com.jpay.sdk.JPay;
import com.ledong.pay.LeDongPay;
import com.lorrinia.billing.BillingAbstract;
import com.mobilepay.util.Mobilepay;
import com.qypay.sdk.QYPay;
import com.sinriver.sdk.SinriverPay;
import com.skymobi.pay.sdk.SkyPayServer;
import com.unicom.dcLoader.Utils;
import com.upay.billing.sdk.Upay;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Each provider's service, with its billing type stored, bills the packs "hh" (score 15, handed
 * on in every outcome) as its SDK answers: paid, cancelled where it can be, then unpaid.
 */
public class PayServicesTest extends GameTestSupport {

	/**
	 * Runs up to three purchases on one game, in the order paid, cancelled, unpaid. A null
	 * Runnable skips that outcome, for providers with no cancel answer. Unpaid always runs, so its
	 * Runnable must not be null.
	 */
	private void pays(int billingType, Runnable paid, Runnable cancelled,
			Runnable unpaid) throws Exception {
		storeBillingType(billingType);
		airraid game = startGame().get();
		// SkyPay is given null in place of R.id.ok as the button, matching its test name,
		// skyPayWithoutPopup.
		Integer button = billingType == BillingAbstract.BILLING_TYPE_SKYPAY ? null : R.id.ok;
		if (paid != null) {
			paid.run();
			buyPacks(game, button, "true", null);
		}
		if (cancelled != null) {
			cancelled.run();
			buyPacks(game, button, "false", CANCEL_TOAST);
		}
		unpaid.run();
		buyPacks(game, button, "false", FAIL_TOAST);
	}

	/**
	 * A paid purchase runs first and expects a null toast, so no toast may have been shown in that
	 * test yet. After that, each outcome expects its own toast to be the latest one.
	 */
	private void buyPacks(airraid game, Integer button, String bought, String toast)
			throws InterruptedException {
		buy(game::send_billing_for_superexceedpacks, button);
		// Expects exactly three entries in this order: the clock paused, the packs handed on with
		// the outcome and the fixed 15, then the clock resumed. ShadowAirraid.calls must therefore
		// be empty when each buy begins, or stale entries make the comparison fail.
		assertEquals(asList("pauseTimeProgess", "modifyforsuperexceedpacks " + bought + " 15",
				"resumeTimeProgess"), ShadowAirraid.calls);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mm() throws Exception {
		// The paid outcome uses the raw status 104, and mmOffline uses 1001. Neither of these
		// providers has a cancel case.
		pays(BillingAbstract.BILLING_TYPE_YDMM, () -> Purchase.billingStatus = 104, null,
				() -> Purchase.billingStatus = Purchase.BILLING_FAILED);
	}

	@Test
	public void mmOffline() throws Exception {
		pays(BillingAbstract.BILLING_TYPE_YDMM_OFFLINE, () -> Purchase.billingStatus = 1001, null,
				() -> Purchase.billingStatus = Purchase.BILLING_FAILED);
	}

	@Test
	public void unicomOffline() throws Exception {
		pays(BillingAbstract.BILLING_TYPE_UNI_OUT_LINE, () -> Utils.flag = Utils.PAY_SUCCESS,
				() -> Utils.flag = Utils.PAY_CANCEL, () -> Utils.flag = Utils.PAY_FAILED);
	}

	@Test
	public void egame() throws Exception {
		pays(BillingAbstract.BILLING_TYPE_EGAME, () -> EgamePay.result = EgamePay.PAY_SUCCESS,
				() -> EgamePay.result = EgamePay.PAY_CANCEL, () -> EgamePay.result = EgamePay.PAY_FAILED);
	}

	@Test
	public void upay() throws Exception {
		pays(BillingAbstract.BILLING_TYPE_UPAY, () -> Upay.resultCode = Upay.RESULT_SUCCESS,
				() -> Upay.resultCode = Upay.RESULT_CANCEL, () -> Upay.resultCode = Upay.RESULT_FAILED);
	}

	@Test
	public void wimiUrl() throws Exception {
		pays(BillingAbstract.BILLING_TYPE_WIMI_URL, () -> Mobilepay.orderCode = Mobilepay.ORDER_SUCCESS,
				null, () -> Mobilepay.orderCode = Mobilepay.ORDER_FAILED);
	}

	@Test
	public void epay() throws Exception {
		pays(BillingAbstract.BILLING_TYPE_EPAY, () -> EPay.result = EPay.PAY_SUCCESS,
				() -> EPay.result = EPay.PAY_CANCEL, () -> EPay.result = EPay.PAY_FAILED);
	}

	@Test
	public void leDong() throws Exception {
		pays(BillingAbstract.BILLING_TYPE_LEDONG, () -> LeDongPay.result = LeDongPay.PAY_SUCCESS,
				() -> LeDongPay.result = LeDongPay.PAY_CANCEL, () -> LeDongPay.result = LeDongPay.PAY_FAILED);
	}

	@Test
	public void jolo() throws Exception {
		// Jolo's outcome is the result_code string handed back: "0" for paid, "1" for unpaid.
		pays(BillingAbstract.BILLING_TYPE_JOLO, () -> JoloPayAgent.resultCode = "0", null,
				() -> JoloPayAgent.resultCode = "1");
	}

	@Test
	public void skyPayWithoutPopup() throws Exception {
		pays(BillingAbstract.BILLING_TYPE_SKYPAY,
				() -> SkyPayServer.payStatus = SkyPayServer.PAY_STATUS_SUCCESS, null,
				() -> SkyPayServer.payStatus = SkyPayServer.PAY_STATUS_FAILED);
	}

	@Test
	public void qyPay() throws Exception {
		pays(BillingAbstract.BILLING_TYPE_QYPAY, () -> QYPay.result = QYPay.RESULT_SUCCESS,
				() -> QYPay.result = QYPay.RESULT_CANCEL, () -> QYPay.result = QYPay.RESULT_FAILED);
	}

	@Test
	public void jPay() throws Exception {
		pays(BillingAbstract.BILLING_TYPE_JPAY, () -> JPay.result = JPay.CHARGE_SUCCESS,
				() -> JPay.result = JPay.CHARGE_CANCEL, () -> JPay.result = JPay.CHARGE_FAILED);
	}

	@Test
	public void sinriver() throws Exception {
		pays(BillingAbstract.BILLING_TYPE_SINRIVER, () -> SinriverPay.status = SinriverPay.STATUS_SUCCESS,
				() -> SinriverPay.status = SinriverPay.STATUS_CANCEL,
				() -> SinriverPay.status = SinriverPay.STATUS_FAILED);
	}

	@Test
	public void nullServiceAnswersUnpaid() throws Exception {
		// The null billing type has no SDK field to set, so the unpaid Runnable does nothing. The
		// test still expects the same unpaid calls and FAIL_TOAST.
		pays(BillingAbstract.BILLING_TYPE_NULL, null, null, () -> {
		});
	}

	@Test
	public void lifecycleReachesTheService() throws Exception {
		// With EGAME stored, starting and pausing the game should log onResume and then onPause
		// under EgameAgent.
		storeBillingType(BillingAbstract.BILLING_TYPE_EGAME);
		ActivityController<airraid> controller = startGame();
		controller.pause();
		assertEquals(asList("onResume", "onPause"), logs("EgameAgent"));
		// The type is switched to JOLO before stop and destroy, and onDestroy is expected under
		// JoloPayAgent. So the test expects the destroy step to read the stored type again, rather
		// than reuse the service chosen at start.
		storeBillingType(BillingAbstract.BILLING_TYPE_JOLO);
		controller.stop().destroy();
		assertEquals(asList("onDestroy"), logs("JoloPayAgent"));
	}
}

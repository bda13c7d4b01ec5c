/*
 * Checks how billing init picks the billing type from the server's answer, the stored value and
 * the config, that the update check ends in a download intent, and the shape of order ids and
 * extra-info tags for each billing type. BillingServer.start takes the billing type the server
 * answers, the version it offers and that version's url.
 */
package com.lorrinia.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import billingserver.BillingServer;

import com.lorrinia.billing.BillingAbstract;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BillingTest extends GameTestSupport {

	/**
	 * Resetting isInitStatus first makes the wait see this init finish rather than the one from
	 * game start.
	 */
	private static void initAgain(airraid game) throws InterruptedException {
		BillingAbstract.isInitStatus = 0;
		new Billing().compulsoryInit(game, game.mHandler);
		await(() -> BillingAbstract.isInitStatus == 1);
	}

	@Test
	public void serverAnswerAppliesAndZeroKeepsTheStoredType() throws Exception {
		airraid game = startGame().get();
		assertEquals(BillingAbstract.BILLING_TYPE_YDMM_OFFLINE, game.getBillingType());
		BillingServer.start(BillingAbstract.BILLING_TYPE_UPAY, 0, null);
		initAgain(game);
		assertEquals(BillingAbstract.BILLING_TYPE_UPAY, game.getBillingType());
		// A server answer of zero leaves the stored UPAY in place.
		BillingServer.start(0, 0, null);
		initAgain(game);
		assertEquals(BillingAbstract.BILLING_TYPE_UPAY, game.getBillingType());
	}

	@Test
	public void withoutNetworkTheStoredTypeElseTheConfigs() throws Exception {
		// With no active network, the server's YDMM answer is not applied and the config's type is
		// used.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		BillingServer.start(BillingAbstract.BILLING_TYPE_YDMM, 0, null);
		airraid game = startGame().get();
		assertEquals(1, BillingAbstract.isInitStatus);
		assertEquals(BillingAbstract.BILLING_TYPE_YDMM_OFFLINE, game.getBillingType());
		// A stored type wins over the config when the server cannot be reached.
		storeBillingType(BillingAbstract.BILLING_TYPE_EGAME);
		initAgain(game);
		assertEquals(BillingAbstract.BILLING_TYPE_EGAME, game.getBillingType());
	}

	@Test
	public void updateCheckOffersTheNewerVersion() throws Exception {
		BillingServer.start(0, 2, "http://billing.example/airraid-2.apk");
		airraid game = startGame().get();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog message carries the offered version code 2.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("2"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://billing.example/airraid-2.apk", intent.getDataString());
	}

	@Test
	public void orderTagsCarryTheCompressedIds() {
		Billing billing = new Billing();
		String orderId = billing.generateOrderId(app);
		// Ids are eight letters or digits, an underscore and a counter; the next call keeps the
		// eight-character part and raises the counter from 1 to 2.
		assertTrue(orderId, orderId.matches("[a-zA-Z0-9]{8}_1"));
		assertEquals(orderId.substring(0, 9) + "2", billing.generateOrderId(app));
		// customer id 1234-5: 1234 is "ji" in base 64 and "16i" in base 32; game id 005 is "05".
		storeBillingType(BillingAbstract.BILLING_TYPE_EGAME);
		assertEquals("8@005@ji@0@" + orderId + "@zd", billing.getExtraInfoAddName(app, orderId, "zd"));
		storeBillingType(BillingAbstract.BILLING_TYPE_DAQU);
		assertEquals("8@005@ji@0@_@zd", billing.getExtraInfoAddName(app, orderId, "zd"));
		storeBillingType(BillingAbstract.BILLING_TYPE_YDMM_OFFLINE);
		// The offline MM form drops the @ separators and the order id, joining "zz", "8", "05",
		// the base-32 "16i" and the name.
		assertEquals("zz80516izd", billing.getExtraInfoAddName(app, orderId, "zd"));
		storeBillingType(BillingAbstract.BILLING_TYPE_WIMI_URL);
		// Here only the game id, the base-32 customer id and the name remain.
		assertEquals("0516izd", billing.getExtraInfoAddName(app, orderId, "zd"));
	}
}

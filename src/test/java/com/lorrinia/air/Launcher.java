/*
 * Builds the launcher activity under Robolectric once the local billing server has been given its
 * answers, then prints what the app settled on. startServer must run before start, because the
 * server has to be answering before the activity begins. start resolves the launcher activity and
 * sets it up. It then turns the main looper until billing has started and a dialog is shown, or
 * until about five seconds pass, and prints the results.
 */
package com.lorrinia.air;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import billingserver.BillingServer;

import com.lorrinia.billing.BillingAbstract;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game's launcher activity, as the manifest names it, in its host, Robolectric, beside
 * the billing server stand-in (which answers billing type 1 and offers version 2), and prints the
 * app's log, the billing type that it chose and the update offer: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@BeforeClass
	public static void startServer() throws Exception {
		// Sends the log output Robolectric captures to standard output, so the app's own log lines
		// appear in the run.
		ShadowLog.stream = System.out;
		// Sets the server's answers: this billing type, version 2 and its download address. A
		// later start call in the same JVM changes only these answers and does not open a second
		// server.
		BillingServer.start(BillingAbstract.BILLING_TYPE_YDMM, 2, "http://billing.example/airraid-2.apk");
	}

	@Test
	public void start() throws Exception {
		// Takes the activity from the package's launcher entry instead of naming a class. The cast
		// to airraid makes the test fail if that entry names any other activity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorrinia.air");
		airraid game = (airraid) Robolectric.buildActivity(Class.forName(launch.getComponent()
				.getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Up to 50 rounds of 100 ms, about five seconds in all. Each round sleeps, then runs
		// whatever is queued on the main looper. The loop stops early once isInitStatus is
		// non-zero and a dialog exists.
		for (int i = 0; i < 50 && (BillingAbstract.isInitStatus == 0
				|| ShadowAlertDialog.getLatestAlertDialog() == null); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("billing type: " + game.getBillingType());
		// The loop can also end by timeout with no dialog shown, so the message is printed only
		// when a dialog exists.
		if (ShadowAlertDialog.getLatestAlertDialog() != null) {
			System.out.println("update offered: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
	}
}

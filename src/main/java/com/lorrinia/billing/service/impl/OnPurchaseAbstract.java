/*
 * Lets a service hand MM a purchase listener that overrides only the callbacks it needs; every
 * callback it leaves alone does nothing, so that result is dropped.
 */
package com.lorrinia.billing.service.impl;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

/**
 * An OnPurchaseListener that ignores every callback; a service overrides the ones it needs.
 */
public abstract class OnPurchaseAbstract implements OnPurchaseListener {

	public void onAfterApply() {
	}

	public void onAfterDownload() {
	}

	public void onBeforeApply() {
	}

	public void onBeforeDownload() {
	}

	public void onBillingFinish(int status, HashMap hashmap) {
	}

	public void onInitFinish(int status) {
	}

	public void onQueryFinish(int status, HashMap hashmap) {
	}

	public void onUnsubscribeFinish(int status) {
	}
}

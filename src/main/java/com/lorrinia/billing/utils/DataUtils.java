/*
 * Every read and write opens the same private preferences file; the tests store the billing type
 * under the key billing_type.
 */
package com.lorrinia.billing.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The billing library's own values (billing type, user id, order counter), kept in one
 * SharedPreferences file.
 */
public class DataUtils {

	private static final String PREFS_NAME = "lorrinia_billing";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null for a missing key.
	 */
	public static String get(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	/**
	 * Returns 0 for a missing key.
	 */
	public static int getInt(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static void save(Context context, String key, String value) {
		// commit writes synchronously, so the value is on disk when save returns; its boolean
		// result is ignored.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}
}

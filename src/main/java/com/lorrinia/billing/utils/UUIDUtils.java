/*
 * Builds eight-character random ids of letters and digits from all 32 hex digits of a random UUID.
 */
package com.lorrinia.billing.utils;

import java.util.UUID;

public class UUIDUtils {

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * Eight characters from a random UUID: each group of four hex digits, taken mod 62, picks one
	 * letter or digit.
	 */
	public static String generateShortUuid() {
		String uuid = UUID.randomUUID().toString().replace("-", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			int x = Integer.parseInt(uuid.substring(i * 4, i * 4 + 4), 16);
			// For example, group ffff is 65535, and 65535 mod 62 is 1, giving 'b'; group 0000
			// gives 'a'.
			sb.append(CHARS.charAt(x % CHARS.length()));
		}
		return sb.toString();
	}
}

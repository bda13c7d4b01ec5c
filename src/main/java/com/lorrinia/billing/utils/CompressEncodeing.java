/*
 * Turns a long into digits of base 2^shift, most significant first; shift must be from 1 to 6 so
 * every digit indexes the 64-entry table.
 */
package com.lorrinia.billing.utils;

public class CompressEncodeing {

	private static final char[] DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+/"
			.toCharArray();

	/**
	 * Writes the number in base 2^shift (shift 6: 64 digits, shift 5: the same digits as base 32).
	 */
	public static String CompressNumber(long number, int shift) {
		long mask = (1L << shift) - 1;
		StringBuilder sb = new StringBuilder();
		do {
			// For example, 100 with shift 6 gives digits 1 and 36, "1A"; 0 still yields "0"
			// because the loop body runs once.
			sb.insert(0, DIGITS[(int) (number & mask)]);
			number >>>= shift;
		} while (number != 0);
		return sb.toString();
	}
}

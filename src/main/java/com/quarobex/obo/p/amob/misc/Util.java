package com.quarobex.obo.p.amob.misc;

import com.quarobex.obo.p.amob.util.QuarobexMD5;

/**
 * Helpers for the screens.
 */
public class Util {

	/**
	 * MD5 of the password as sent at sign-in: 32 lower-case hex digits, or null if the digest
	 * can't be made.
	 */
	public static String md5(String s) {
		try {
			return QuarobexMD5.MD5(s);
		} catch (Exception e) {
			return null;
		}
	}
}

package com.quarobex.obo.p.amob.util;

import java.security.MessageDigest;

/**
 * MD5 digest of a text, as used for sign values and authorisation codes.
 */
public class QuarobexMD5 {

	/**
	 * Returns the MD5 of the UTF-8 bytes of s as 32 lower-case hex digits.
	 */
	public static String MD5(String s) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] digest = md.digest(s.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}

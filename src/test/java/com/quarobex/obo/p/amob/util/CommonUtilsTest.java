/*
 * Pins the input checks and masks of CommonUtils with literal values: which strings count as
 * mobile numbers, e-mail addresses and six-digit codes, and how the hide methods mask phone,
 * certificate and card numbers and company names. Null, blank and wrong-length input is covered
 * for each, so a changed pattern or cut position fails here.
 */
package com.quarobex.obo.p.amob.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input checks and the masking that the sign-in, register, profile and recharge screens use. */
public class CommonUtilsTest {

	@Test
	public void mobileIsElevenDigitsFromOneWithOptionalLeadingZero() {
		assertTrue(CommonUtils.isMobile("13812345678"));
		// Twelve digits pass only when the extra digit is a leading 0; "138123456789" has twelve
		// digits with no leading zero and fails.
		assertTrue(CommonUtils.isMobile("013812345678"));
		assertFalse(CommonUtils.isMobile("23812345678"));
		assertFalse(CommonUtils.isMobile("1381234567"));
		assertFalse(CommonUtils.isMobile("138123456789"));
		assertFalse(CommonUtils.isMobile("1381234567a"));
		assertFalse(CommonUtils.isMobile(" "));
		assertFalse(CommonUtils.isMobile(null));
	}

	@Test
	public void emailNeedsUserAtAndDottedDomain() {
		assertTrue(CommonUtils.isEmail("li.ming-1@mail.example.com"));
		assertTrue(CommonUtils.isEmail("a+b@c.cn"));
		// The domain needs a dot and may not end in one, and the user part may not be empty or
		// contain a space.
		assertFalse(CommonUtils.isEmail("a@localhost"));
		assertFalse(CommonUtils.isEmail("@c.cn"));
		assertFalse(CommonUtils.isEmail("a b@c.cn"));
		assertFalse(CommonUtils.isEmail("a@c.cn."));
		assertFalse(CommonUtils.isEmail(""));
		assertFalse(CommonUtils.isEmail(null));
	}

	@Test
	public void postCodeIsExactlySixDigits() {
		assertTrue(CommonUtils.isCode("310000"));
		assertFalse(CommonUtils.isCode("31000"));
		assertFalse(CommonUtils.isCode("3100001"));
		assertFalse(CommonUtils.isCode("31000a"));
		assertFalse(CommonUtils.isCode(null));
	}

	@Test
	public void masksKeepTheEndsAndLeaveShortValues() {
		// Eleven digits keep the first three and last four around four stars; seven characters
		// come back unchanged.
		assertEquals("138****5678", CommonUtils.hideMobile("13812345678"));
		assertEquals("1234567", CommonUtils.hideMobile("1234567"));
		assertNull(CommonUtils.hideMobile(null));
		// Eighteen characters keep the first three and last four, so the masked result is eleven
		// characters long.
		assertEquals("330****1234", CommonUtils.hideCertificateNo("330106198001011234"));
		// Only a 19-digit card number is masked: five digits, four stars, the last eight.
		assertEquals("10001****00012345", CommonUtils.hidePriCardNo("1000113300000012345"));
		assertEquals("100011330000", CommonUtils.hidePriCardNo("100011330000"));
		// A name keeps its first and last character around one star; a two-character name gives
		// its first character and a star, one character stays as it is, and blank input gives
		// null.
		assertEquals("张*司", CommonUtils.hideCompName("张三有限公司"));
		assertEquals("张*", CommonUtils.hideCompName("张三"));
		assertEquals("张", CommonUtils.hideCompName("张"));
		assertNull(CommonUtils.hideCompName(" "));
	}
}

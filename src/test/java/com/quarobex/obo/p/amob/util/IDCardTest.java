/*
 * Checks IDCard.IDCardValidate, which returns "" for a valid 15- or 18-digit number and otherwise
 * one fixed message for each kind of fault. The fault cases below cover length, non-digits, an
 * impossible birth date, a year out of range, the region code and the check character.
 */
package com.quarobex.obo.p.amob.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ID number check of the register form: "" for a valid number, else the message shown. */
public class IDCardTest {

	@Test
	public void validEighteenAndFifteenDigitNumbers() {
		assertEquals("", IDCard.IDCardValidate("330102199003071230"));
		assertEquals("", IDCard.IDCardValidate("11010519491231002X"));
		// The check character X is accepted in either case.
		assertEquals("", IDCard.IDCardValidate("11010519491231002x"));
		assertEquals("", IDCard.IDCardValidate("330102880101001"));
	}

	@Test
	public void eachFaultHasItsMessage() {
		assertEquals("身份证号码长度应该为15位或18位", IDCard.IDCardValidate("33010219900307123"));
		assertEquals("身份证15位号码都应为数字，18位号码除最后一位外都应为数字",
				IDCard.IDCardValidate("33010219900307X230"));
		// February 30 does not exist, so the birth date is invalid.
		assertEquals("身份证生日无效", IDCard.IDCardValidate("330102199002301230"));
		// Years 2899 and 1899 are real dates but outside the accepted range.
		assertEquals("身份证生日不在有效范围", IDCard.IDCardValidate("330102289901011230"));
		assertEquals("身份证生日不在有效范围", IDCard.IDCardValidate("330102189901011230"));
		assertEquals("身份证地区编码错误", IDCard.IDCardValidate("990102199003071230"));
		// Only the last digit differs from the valid number above, so the check character fails.
		assertEquals("身份证无效，不是合法的身份证号码", IDCard.IDCardValidate("330102199003071231"));
	}
}

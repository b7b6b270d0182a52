/*
 * Checks a resident ID number and returns the message for the first rule it breaks. The rules are
 * checked in the order length, digits, birth date, province code and, for 18 digits, the check
 * character. The three tables hold the province codes and the weights and codes for that last
 * check.
 */
package com.quarobex.obo.p.amob.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验（15 位或 18 位）
 */
public class IDCard {
	/** 省级行政区代码（号码前两位） */
	private static final String AREA_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
			+ "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
	/** 18 位号码前 17 位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 加权和模 11 对应的校验码 */
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 校验身份证号码
	 * @param idStr 身份证号码
	 * @return 合法时为空串，否则为提示信息
	 */
	public static String IDCardValidate(String idStr) {
		if (idStr.length() != 15 && idStr.length() != 18) {
			return "身份证号码长度应该为15位或18位";
		}
		String body = idStr.length() == 18 ? idStr.substring(0, 17) : idStr;
		if (!body.matches("[0-9]+")) {
			return "身份证15位号码都应为数字，18位号码除最后一位外都应为数字";
		}
		// An 18-digit number holds yyyyMMdd from position 6; a 15-digit one holds yyMMdd there,
		// taken as the 1900s.
		String birthday = idStr.length() == 18 ? idStr.substring(6, 14) : "19" + idStr.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as month 13 or 30 February instead of
		// rolling them over.
		format.setLenient(false);
		Date date;
		try {
			date = format.parse(birthday);
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (Integer.parseInt(birthday.substring(0, 4)) < 1900 || date.after(new Date())) {
			return "身份证生日不在有效范围";
		}
		// The commas around the code mean only a whole two-digit code in the list can match.
		if (AREA_CODES.indexOf("," + idStr.substring(0, 2) + ",") < 0) {
			return "身份证地区编码错误";
		}
		if (idStr.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idStr.charAt(i) - '0') * WEIGHTS[i];
			}
			// sum % 11 indexes CHECK_CODES, so a remainder of 0 needs '1' and a remainder of 2
			// needs 'X'. toUpperCase lets a lower-case x pass.
			if (Character.toUpperCase(idStr.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}
}

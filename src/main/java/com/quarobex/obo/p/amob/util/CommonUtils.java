/*
 * Static helpers for form checks, text masking and code lookups; the only shared state is the last
 * click time. Validators return false on null or blank input before any regex runs. Industry codes
 * map to display names and to list positions 0 to 12 in one fixed order, so getNumByIndustrialType
 * and getIndustrialTypeByNum undo each other over those thirteen codes.
 */
package com.quarobex.obo.p.amob.util;

import android.widget.EditText;

import com.quarobex.obo.p.amob.wsdl.mapConvertor;
import com.quarobex.obo.p.amob.wsdl.mapEntry;

import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

	private static long lastClickTime;

	public static boolean isFastDoubleClick() {

		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 800 ms of the last accepted one is a double click and leaves
		// lastClickTime unchanged, so rapid taps are measured from the first; a zero or negative
		// gap counts as a new click.
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 判断是否为空 */
	public static boolean isNull(EditText text) {
		if (text == null || text.getText() == null
				|| text.getText().toString().trim().equals("")) {
			return true;
		}
		return false;
	}

	/** 判断是否为空 */
	public static boolean isNull(String str) {
		if (str == null || "".equals(str.trim())) {
			return true;
		}
		return false;
	}

	/** 判断对象是否为空 */
	public static boolean isNull(Integer value) {
		if (value == null) {
			return true;
		}
		return false;
	}

	/** 匹配手机号码 */
	public static boolean isMobile(String mobile) {

		if (mobile == null || "".equals(mobile.trim())) {
			return false;
		}

		// Accepts 11 digits starting with 1, optionally preceded by 0: "12345678901" and
		// "012345678901" match, "22345678901" does not.
		Pattern p = Pattern.compile("^0?(1)[0-9]{10}$");
		Matcher m = p.matcher(mobile);
		return m.matches();

	}

	/** 匹配邮箱 */
	public static boolean isEmail(String email) {

		if (email == null || "".equals(email.trim())) {
			return false;
		}

		Pattern p = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(email);
		return m.matches();

	}

	/** 匹配邮编 */
	public static boolean isCode(String code) {
		if (code == null || "".equals(code.trim())) {
			return false;
		}

		// Exactly six digits: "310000" passes, "31000" fails.
		Pattern p = Pattern.compile("\\d{6}");
		Matcher m = p.matcher(code);
		return m.matches();

	}

	/**
	 * 截取字符串
	 * 
	 * @param tmpstr
	 * @param beginIndex
	 * @param endIndex
	 * @return
	 */
	public static String subString(String tmpstr, int beginIndex, int endIndex) {
		if (tmpstr != null) {
			tmpstr = tmpstr.trim();
			// The range applies to the trimmed text, and only when beginIndex is below its length
			// and endIndex is not past it; for "  abcdef " the range (1,4) gives "bcd", while
			// (1,9) gives "abcdef".
			if (beginIndex < tmpstr.length() && tmpstr.length() >= endIndex) {
				tmpstr = tmpstr.substring(beginIndex, endIndex);
			}
		}
		return tmpstr;
	}

	/**
	 * 切割字符串
	 */
	public static String subString(String tmpstr, int len) {

		String result = tmpstr;
		if (result != null) {
			result = result.trim();
			// With len 3, "abcdef" becomes "abc..."; text no longer than len comes back only
			// trimmed.
			if (result.length() > len) {
				result = result.substring(0, len) + "...";
			}
		}
		return result;

	}

	/**
	 * 隐藏公司名称
	 * 
	 * @param compName
	 * @return
	 */
	public static CharSequence hideCompName(String compName) {

		if (compName == null || "".equals(compName.trim())) {
			compName = null;
		} else if (compName.length() == 2) {
			compName = compName.substring(0, 1) + "*";
		} else if (compName.length() > 2) {
			compName = compName.substring(0, 1) + "*"
					+ compName.substring(compName.length() - 1, compName.length());
		}
		return compName;
	}

	/**
	 * 隐藏手机号码
	 * 
	 * @param mobile
	 * @return
	 */
	public static String hideMobile(String mobile) {

		if (mobile == null) {
			mobile = null;
		} else if (mobile.length() > 7) {
			mobile = mobile.substring(0, 3) + "****"
					+ mobile.substring(mobile.length() - 4, mobile.length());
		}
		return mobile;
	}

	/**
	 * 隐藏身份证号码
	 * 
	 * @param tmpCNo
	 * @return
	 */
	public static String hideCertificateNo(String tmpCNo) {

		if (tmpCNo == null) {
			tmpCNo = null;
		} else if (tmpCNo.length() > 7) {
			tmpCNo = tmpCNo.substring(0, 3) + "****"
					+ tmpCNo.substring(tmpCNo.length() - 4, tmpCNo.length());
		}
		return tmpCNo;
	}

	/**
	 * 隐藏卡号
	 * 
	 * @param priCardNo
	 * @return
	 */
	public static String hidePriCardNo(String priCardNo) {

		if (priCardNo == null) {
			priCardNo = null;
		} else if (priCardNo.length() == 19) {
			priCardNo = priCardNo.substring(0, 5) + "****"
					+ priCardNo.substring(11, 19);
		}
		return priCardNo;
	}

	/**
	 * 行业代码转换为行业名称
	 * 
	 * @param tmpStr
	 * @return
	 */
	public static String convertIndustrialType(String tmpStr) {

		String s = null;
		if ("100109".equals(tmpStr)) {
			s = "传媒/体育/娱乐";
		} else if ("100110".equals(tmpStr)) {
			s = "服务业/事务所";
		} else if ("100113".equals(tmpStr)) {
			s = "公共事业/运输/电信业";
		} else if ("100114".equals(tmpStr)) {
			s = "建筑业";
		} else if ("100111".equals(tmpStr)) {
			s = "教育";
		} else if ("100015".equals(tmpStr)) {
			s = "金融机构";
		} else if ("100017".equals(tmpStr)) {
			s = "酒店/旅游/餐饮";
		} else if ("100019".equals(tmpStr)) {
			s = "其他";
		} else if ("100016".equals(tmpStr)) {
			s = "事业/贸易";
		} else if ("100018".equals(tmpStr)) {
			s = "学生";
		} else if ("100112".equals(tmpStr)) {
			s = "医疗卫生";
		} else if ("100108".equals(tmpStr)) {
			s = "政府机构/社会团体";
		} else if ("100115".equals(tmpStr)) {
			s = "制造业";
		}
		return s;
	}

	public static Integer getNumByIndustrialType(String tmpStr) {

		// Positions follow the branch order of convertIndustrialType: "100109" gives 0, "100115"
		// gives 12, and any other code or null gives null.
		Integer res = null;
		if ("100109".equals(tmpStr)) {
			res = 0;
		} else if ("100110".equals(tmpStr)) {
			res = 1;
		} else if ("100113".equals(tmpStr)) {
			res = 2;
		} else if ("100114".equals(tmpStr)) {
			res = 3;
		} else if ("100111".equals(tmpStr)) {
			res = 4;
		} else if ("100015".equals(tmpStr)) {
			res = 5;
		} else if ("100017".equals(tmpStr)) {
			res = 6;
		} else if ("100019".equals(tmpStr)) {
			res = 7;
		} else if ("100016".equals(tmpStr)) {
			res = 8;
		} else if ("100018".equals(tmpStr)) {
			res = 9;
		} else if ("100112".equals(tmpStr)) {
			res = 10;
		} else if ("100108".equals(tmpStr)) {
			res = 11;
		} else if ("100115".equals(tmpStr)) {
			res = 12;
		}
		return res;
	}

	public static String getIndustrialTypeByNum(int num) {
		// 5 gives "100015"; numbers outside 0 to 12 give null.
		String str = null;
		if (num == 0) {
			str = "100109";
		} else if (num == 1) {
			str = "100110";
		} else if (num == 2) {
			str = "100113";
		} else if (num == 3) {
			str = "100114";
		} else if (num == 4) {
			str = "100111";
		} else if (num == 5) {
			str = "100015";
		} else if (num == 6) {
			str = "100017";
		} else if (num == 7) {
			str = "100019";
		} else if (num == 8) {
			str = "100016";
		} else if (num == 9) {
			str = "100018";
		} else if (num == 10) {
			str = "100112";
		} else if (num == 11) {
			str = "100108";
		} else if (num == 12) {
			str = "100115";
		}
		return str;
	}

	public static boolean isAnyType(Object property) {
		if (property == null) {
			return true;
		} else {
			// Both null and the text "anyType{}" count as an empty value.
			return "anyType{}".equals(property.toString());
		}
	}

	/**
	 * @describe 加油卡状态转换
	 * @param tmpCStatus
	 * @return
	 */
	public static String convertCardStatus(int tmpCStatus) {

		String s = null;
		// Only 0 to 11 and 61 to 63 have names; any other code gives null.
		switch (tmpCStatus) {
		case 0:
			s = "购入";
			break;
		case 1:
			s = "白卡";
			break;
		case 2:
			s = "入库";
			break;
		case 3:
			s = "待销";
			break;
		case 4:
			s = "使用";
			break;
		case 5:
			s = "挂失";
			break;
		case 6:
			s = "灰卡";
			break;
		case 7:
			s = "失效";
			break;
		case 8:
			s = "问题卡";
			break;
		case 9:
			s = "坏卡";
			break;
		case 10:
			s = "作废";
			break;
		case 11:
			s = "置换";
			break;
		case 61:
			s = "过期";
			break;
		case 62:
			s = "石油公司止付";
			break;
		case 63:
			s = "用户申请止付";
			break;

		default:
			break;
		}
		return s;
	}

	/**
	 * @describe map -> mapConvertor
	 * @param map
	 * @return
	 */
	public static mapConvertor convertMap2mapConvertor( Map<String, Object> map) {

		mapConvertor dest = null;
		if (map != null) {
			dest = new mapConvertor();
			mapEntry mentry = null;
			Vector<mapEntry> entries = new Vector<mapEntry>();
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				mentry = new mapEntry();
				mentry.setkey(entry.getKey());
				// A null value leaves the entry's value unset; others become text through
				// concatenation, so 5 becomes "5". A null map gives null rather than an empty
				// converter.
				if (entry.getValue() != null) {
					mentry.setvalue("" + entry.getValue());
				}
				entries.add(mentry);
			}
			dest.setentries(entries);
		}
		return dest;
	}
}

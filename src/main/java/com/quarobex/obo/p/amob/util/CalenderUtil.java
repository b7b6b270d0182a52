/*
 * Works out yyyy-MM-dd strings for quick date ranges from the device clock in the default time
 * zone. The week methods start from thisWeekMonday and step whole days from it. The month methods
 * set the day of month on a Calendar.
 */
package com.quarobex.obo.p.amob.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期工具类：充值查询的快捷日期范围，日期均为 yyyy-MM-dd，一周从周一开始
 */
public class CalenderUtil {

	/** 按 yyyy-MM-dd 格式化日期 */
	public static String getDateByYYYYMMDD(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/** 本周一 */
	public static String getThisWeekMonday() {
		return getDateByYYYYMMDD(thisWeekMonday().getTime());
	}

	/** 上周一 */
	public static String getLastWeekMonday() {
		Calendar c = thisWeekMonday();
		// Seven days before this Monday is last Monday.
		c.add(Calendar.DATE, -7);
		return getDateByYYYYMMDD(c.getTime());
	}

	/** 上周日 */
	public static String getLastWeekSunday() {
		Calendar c = thisWeekMonday();
		// One day before this Monday is the Sunday that ends last week, so the two last-week
		// methods bound a full Monday-to-Sunday week.
		c.add(Calendar.DATE, -1);
		return getDateByYYYYMMDD(c.getTime());
	}

	/** 本月第一天 */
	public static String getThisMonthFirstDay() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		return getDateByYYYYMMDD(c.getTime());
	}

	/** 本月最后一天 */
	public static String getThisMonthLastDay() {
		Calendar c = Calendar.getInstance();
		// getActualMaximum gives 28, 29, 30 or 31 for the current month, so February in a leap
		// year ends on the 29th.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return getDateByYYYYMMDD(c.getTime());
	}

	/**
	 * 给定日期的上一个月的第一天和最后一天
	 * @return "first" 上月第一天，"last" 上月最后一天
	 */
	public static Map<String, String> getFirstday_Lastday_Month(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Going to day 1 before stepping back a month makes "first" ready at once: a date in March
		// gives the first of February, and the later set then picks 28 or 29.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -1);
		Map<String, String> map = new HashMap<String, String>();
		map.put("first", getDateByYYYYMMDD(c.getTime()));
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		map.put("last", getDateByYYYYMMDD(c.getTime()));
		return map;
	}

	/** 今天所在周（周一至周日）的周一 */
	private static Calendar thisWeekMonday() {
		Calendar c = Calendar.getInstance();
		// 周日算作本周最后一天
		int daysFromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		c.add(Calendar.DATE, -daysFromMonday);
		return c;
	}
}

/*
 * Checks CalenderUtil's quick date ranges as yyyy-MM-dd strings. The first test uses fixed dates.
 * The second test reads the live clock, so each run rebuilds its expected values from its own
 * Calendar instead of using literals.
 */
package com.quarobex.obo.p.amob.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;

/** The quick date ranges of the recharge query (yyyy-MM-dd, weeks from Monday to Sunday). */
public class CalenderUtilTest {

	@Test
	public void lastMonthIsThePreviousCalendarMonth() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		// From the last day of March 2024 the range is the whole of February, and 2024 is a leap
		// year, so the last day is the 29th; the result map keys are "first" and "last".
		Map<String, String> march = CalenderUtil.getFirstday_Lastday_Month(f.parse("2024-03-31"));
		assertEquals("2024-02-01", march.get("first"));
		assertEquals("2024-02-29", march.get("last"));
		// A date in January gives December of the previous year, so the range crosses the year
		// boundary.
		Map<String, String> january = CalenderUtil.getFirstday_Lastday_Month(f.parse("2025-01-10"));
		assertEquals("2024-12-01", january.get("first"));
		assertEquals("2024-12-31", january.get("last"));
		// The second test builds its expected strings with getDateByYYYYMMDD, so this check pins
		// its format first.
		assertEquals("2025-01-05", CalenderUtil.getDateByYYYYMMDD(f.parse("2025-01-05")));
	}

	@Test
	public void weeksRunFromMondayAndMonthsFromFirstToLastDay() {
		Calendar c = Calendar.getInstance();
		// The captured string gives the month prefix below: substring(0, 8) of "2025-01-15" is
		// "2025-01-", and "01" is appended to it.
		String today = CalenderUtil.getDateByYYYYMMDD(c.getTime());
		// Step back to Monday; a Sunday belongs to the week that began six days before.
		while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			c.add(Calendar.DATE, -1);
		}
		assertEquals(CalenderUtil.getDateByYYYYMMDD(c.getTime()), CalenderUtil.getThisWeekMonday());
		// One day before this Monday is last week's Sunday, and six more days back is last week's
		// Monday.
		c.add(Calendar.DATE, -1);
		assertEquals(CalenderUtil.getDateByYYYYMMDD(c.getTime()), CalenderUtil.getLastWeekSunday());
		c.add(Calendar.DATE, -6);
		assertEquals(CalenderUtil.getDateByYYYYMMDD(c.getTime()), CalenderUtil.getLastWeekMonday());

		c = Calendar.getInstance();
		assertEquals(today.substring(0, 8) + "01", CalenderUtil.getThisMonthFirstDay());
		// getActualMaximum gives the current month's length, from 28 to 31.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		assertEquals(CalenderUtil.getDateByYYYYMMDD(c.getTime()), CalenderUtil.getThisMonthLastDay());
	}
}

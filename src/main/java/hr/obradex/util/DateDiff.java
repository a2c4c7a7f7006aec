package hr.obradex.util;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * The difference between two dates as years, months and days (e.g. 15.01.2024 to 15.03.2025 is
 * 1 year and 2 months) and as a number of days (05.03 to 10.03 is 5). Only the calendar dates
 * count, not the time of day. A start after the end, or a missing date, is an error.
 */
public class DateDiff {

	private int years = 0;
	private int months = 0;
	private int days = 0;
	private long daysBetween = 0;

	/**
	 * All fields stay 0 until recalc succeeds.
	 */
	public DateDiff() {
	}

	public DateDiff(Date od, Date doo) throws BMException {
		recalc(od, doo);
	}

	public void recalc(Date od, Date doo) throws BMException {
		// Both checks throw before any field changes, so a failed recalc keeps the previous
		// result.
		if (od == null || doo == null) {
			throw new BMException("Datum nije upisan");
		}
		LocalDate d1 = toLocalDate(od);
		LocalDate d2 = toLocalDate(doo);
		if (d1.isAfter(d2)) {
			throw new BMException("Početni datum je iza završnog");
		}
		Period p = Period.between(d1, d2);
		years = p.getYears();
		months = p.getMonths();
		days = p.getDays();
		// The day count is independent of the Period fields: 15.01.2024 to 15.03.2025 is 425 days
		// (366 + 59).
		daysBetween = ChronoUnit.DAYS.between(d1, d2);
	}

	private static LocalDate toLocalDate(Date d) {
		// java.sql.Date.toInstant throws UnsupportedOperationException, so it gives its own local
		// date. Other dates are read in the system zone.
		if (d instanceof java.sql.Date) {
			return ((java.sql.Date) d).toLocalDate();
		}
		return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public int getYears() {
		return years;
	}

	public int getMonths() {
		return months;
	}

	public int getDays() {
		return days;
	}

	public long getDaysBetween() {
		return daysBetween;
	}
}

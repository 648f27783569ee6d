package obvatia.util;

import java.sql.Date;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Dates as the gateway sends them: a long of the form yyyyMMdd (20261231).
 */
public class ABSDateUtils {

	private static final DateTimeFormatter LONG_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

	/**
	 * The date of a long yyyyMMdd; null for a value that is no date (such as -999).
	 */
	public static Date fromLongToDate(long date) {
		try {
			return Date.valueOf(LocalDate.parse(String.valueOf(date), LONG_DATE));
		} catch (Exception e) {
			return null;
		}
	}

	public static long fromLocalDateToLong(LocalDate date) {
		return Long.parseLong(date.format(LONG_DATE));
	}

	/**
	 * Compares two dates by their day; null comes before every date.
	 */
	public static int compareSQLDates(Date date1, Date date2) {
		if (date1 == null || date2 == null)
			return date1 == date2 ? 0 : (date1 == null ? -1 : 1);
		return date1.toLocalDate().compareTo(date2.toLocalDate());
	}
}

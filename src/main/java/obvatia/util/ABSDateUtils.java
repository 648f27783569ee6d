package obvatia.util;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Dates of the gateway API. A "long date" is the number yyyyMMdd, for example 20261217; a "long
 * timestamp" is milliseconds since 1970-01-01 UTC.
 */
public class ABSDateUtils {

	private static final DateTimeFormatter LONG_DATE = DateTimeFormatter.ofPattern("uuuuMMdd");

	/**
	 * The date of a long date yyyyMMdd; null when it is no such date (such as -999).
	 */
	public static Date fromLongToDate(long date) {
		try {
			return Date.valueOf(LocalDate.parse(String.format("%08d", date), LONG_DATE));
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static long fromLocalDateToLong(LocalDate date) {
		return Long.parseLong(date.format(LONG_DATE));
	}

	/**
	 * Null-safe comparison by day: a null date counts as before every other date.
	 */
	public static int compareSQLDates(Date date1, Date date2) {
		if (date1 == null || date2 == null)
			return date1 == null ? (date2 == null ? 0 : -1) : 1;
		return date1.toLocalDate().compareTo(date2.toLocalDate());
	}

	/**
	 * Null-safe comparison; by day only when onlyDate is true.
	 */
	public static int compareTimestamps(Timestamp timestamp1, Timestamp timestamp2, boolean onlyDate) {
		if (timestamp1 == null || timestamp2 == null)
			return timestamp1 == null ? (timestamp2 == null ? 0 : -1) : 1;
		if (onlyDate)
			return timestamp1.toLocalDateTime().toLocalDate().compareTo(timestamp2.toLocalDateTime().toLocalDate());
		return timestamp1.compareTo(timestamp2);
	}

	/**
	 * The date days days after date.
	 */
	public static Date getDatePlusDays(Date date, int days) {
		return Date.valueOf(date.toLocalDate().plusDays(days));
	}

	/**
	 * The timestamp that stands for "not yet" in date columns that must hold a value.
	 */
	public static Timestamp getABSMaxTimestamp() {
		return Timestamp.valueOf("9999-12-31 00:00:00");
	}

	/**
	 * The date of a long date yyyyMMdd; DateTimeException when it is no such date.
	 */
	public static LocalDate fromLongToLocalDate(long date) {
		return LocalDate.parse(String.format("%08d", date), LONG_DATE);
	}

	public static long fromTimestampToLong(Timestamp timestamp) {
		return timestamp.getTime();
	}
}

package obvatia.util;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Date conversions of the server. A "long" date or timestamp is milliseconds since 1970-01-01 UTC;
 * a date is its start of day in the JVM's zone.
 */
public class ABSDateUtils {

	public static long fromLocalDateToLong(LocalDate date) {
		return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	public static LocalDate fromLongToLocalDate(long date) {
		return Instant.ofEpochMilli(date).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public static long fromTimestampToLong(Timestamp timestamp) {
		return timestamp.getTime();
	}
}

package obvatia.util;

public class ABSStringUtils {

	/**
	 * True for null, "" and blanks only.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}
}

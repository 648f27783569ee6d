package obvatia.util;

/**
 * String helpers of the server.
 */
public class ABSStringUtils {

	/**
	 * True for null or a string of blanks only.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}
}

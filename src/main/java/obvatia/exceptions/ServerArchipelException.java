package obvatia.exceptions;

/**
 * The general checked exception of the server: every data-access and business call may throw it.
 */
public class ServerArchipelException extends Exception {

	public ServerArchipelException(String message) {
		super(message);
	}

	public ServerArchipelException(String message, Throwable cause) {
		super(message, cause);
	}
}

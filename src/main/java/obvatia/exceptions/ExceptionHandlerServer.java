package obvatia.exceptions;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs the exceptions of the server. handle logs and throws the exception on as a
 * ServerArchipelException; the LogOnly forms only write to the log.
 */
public class ExceptionHandlerServer {

	private static final Logger logger = LoggerFactory.getLogger(ExceptionHandlerServer.class);

	/**
	 * Vendor code that the delegates raise for a row that is not there (no data found).
	 */
	public static final int NO_DATA_FOUND = 1403;

	public static void handle(Exception e) throws ServerArchipelException {
		handle(e, null);
	}

	public static void handle(Exception e, String msg) throws ServerArchipelException {
		if (e instanceof ServerArchipelException && msg == null)
			throw (ServerArchipelException) e;
		String text;
		if (e instanceof SQLException && ((SQLException) e).getErrorCode() == NO_DATA_FOUND)
			text = "Record not found or changed by another user";
		else
			text = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
		if (msg != null && !msg.isEmpty())
			text = msg + ": " + text;
		logger.error(text, e);
		throw new ServerArchipelException(text, e);
	}

	public static void handleWithLogOnly(Exception e, String msg) {
		logger.error(msg == null ? "" : msg, e);
	}

	public static void writeExceptionToLog(Exception e, String msg) {
		handleWithLogOnly(e, msg);
	}
}

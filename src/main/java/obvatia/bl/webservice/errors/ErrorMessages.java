package obvatia.bl.webservice.errors;

import java.util.ResourceBundle;

/**
 * The text of each error code that the gateway services throw, from ErrorMessages.properties.
 */
public class ErrorMessages {

	private static final ErrorMessages instance = new ErrorMessages();

	private final ResourceBundle messages = ResourceBundle.getBundle("obvatia.bl.webservice.errors.ErrorMessages");

	public static ErrorMessages getInstance() {
		return instance;
	}

	/**
	 * The code itself when it has no text.
	 */
	public String getMessage(String code) {
		return code != null && messages.containsKey(code) ? messages.getString(code) : code;
	}
}

package obvatia.rest.exception.gateway;

/**
 * A refusal of a gateway call, carrying its error code (see ErrorMessages). It is no
 * ServerArchipelException, so the services that catch those let it through.
 */
public class RestWebServicesException extends Exception {

	private final String errorCode;

	public RestWebServicesException(String errorCode) {
		super(errorCode);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}

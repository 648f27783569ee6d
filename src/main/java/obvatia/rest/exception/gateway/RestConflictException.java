package obvatia.rest.exception.gateway;

/**
 * Answered with HTTP 409: the request clashes with the current state of a record.
 */
public class RestConflictException extends RestWebServicesException {

	public RestConflictException(String errorCode) {
		super(errorCode);
	}
}

package obvatia.rest.exception.gateway;

/**
 * Answered with HTTP 412: a record the request needs is missing or in the wrong state.
 */
public class RestPreconditionFailedException extends RestWebServicesException {

	public RestPreconditionFailedException(String errorCode) {
		super(errorCode);
	}
}

package obvatia.rest.exception.gateway;

/**
 * Answered with HTTP 400: the request is refused as malformed or incomplete.
 */
public class RestBadRequestException extends RestWebServicesException {

	public RestBadRequestException(String errorCode) {
		super(errorCode);
	}
}

package obvatia.util;

import obvatia.bl.webservices.rest.RestApiStatusCode;

import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;

/**
 * Helpers of the REST APIs.
 */
public class ABSRestUtils {

	/**
	 * The HTTP status of the same name as the API's status code.
	 */
	public static HttpStatusCode fromAbsEnumToHttpStatusCode(RestApiStatusCode code) {
		return HttpStatus.valueOf(code.name());
	}
}

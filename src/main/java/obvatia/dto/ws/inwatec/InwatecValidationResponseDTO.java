package obvatia.dto.ws.inwatec;

import java.io.Serializable;

import obvatia.bl.webservices.rest.RestApiStatusCode;

/**
 * Why a request of the Inwatec packing line was refused, and the status to answer.
 */
public class InwatecValidationResponseDTO implements Serializable {

	private final String errorMessage;
	private final RestApiStatusCode code;

	public InwatecValidationResponseDTO(String errorMessage, RestApiStatusCode code) {
		this.errorMessage = errorMessage;
		this.code = code;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public RestApiStatusCode getCode() {
		return code;
	}
}

package obvatia.rest.dtos.gateway;

/**
 * The standard answer of a gateway call: "OK", or the code of what went wrong with its text.
 */
public class GatewayResponseDTO extends ABSRestReponseEntity {

	private String errorCode;
	private String errorMessage;

	public GatewayResponseDTO() {
	}

	public GatewayResponseDTO(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}

package obvatia.bl.webservices.rest.inwatec;

import java.io.Serializable;

/**
 * The outcome of a packing status report, as a message: "OK" or what was wrong.
 */
public class DTOPackingNoteProcessResult implements Serializable {

	private final String responseMessage;

	public DTOPackingNoteProcessResult(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public String getResponseMessage() {
		return responseMessage;
	}
}

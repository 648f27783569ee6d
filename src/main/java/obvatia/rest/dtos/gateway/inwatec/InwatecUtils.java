package obvatia.rest.dtos.gateway.inwatec;

import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.dto.inwatec.DTOPackingNoteInwatecRequest;
import obvatia.dto.ws.inwatec.InwatecValidationResponseDTO;

/**
 * Checks and converts the requests of the Inwatec packing line.
 */
public class InwatecUtils {

	/**
	 * Null when the request is complete, else what is wrong with it (BAD_REQUEST).
	 */
	public static InwatecValidationResponseDTO validate(PackingNoteStatusRequest request) {
		if (request.getNoteNumber() == null || request.getNoteNumber() <= 0) {
			return new InwatecValidationResponseDTO("noteNumber cannot be null or empty!", RestApiStatusCode.BAD_REQUEST);
		}
		if (request.getPackingStatus() == null || request.getPackingStatus() < 1 || request.getPackingStatus() > 2) {
			return new InwatecValidationResponseDTO("packingStatus must be 1 (packing) or 2 (packed)!", RestApiStatusCode.BAD_REQUEST);
		}
		return null;
	}

	public static DTOPackingNoteInwatecRequest convertToDtoPackingNoteInwatecRequest(PackingNoteStatusRequest request) {
		DTOPackingNoteInwatecRequest dto = new DTOPackingNoteInwatecRequest();
		dto.setNoteNumber(request.getNoteNumber());
		dto.setPackingStatus(request.getPackingStatus());
		return dto;
	}
}

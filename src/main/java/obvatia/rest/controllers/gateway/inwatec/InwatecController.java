/*
 * Exposes two HTTP endpoints under /gateway/inwatec that hand their work to the injected
 * InwatecProcessing bean. The GET endpoint packs two required query parameters into a
 * priority-list request and returns whatever the processing bean produces with status 200. The
 * POST endpoint first runs InwatecUtils.validate on the body. A non-null result ends the call with
 * its error message and a status mapped from its code; otherwise the body is converted and passed
 * to setPackingStatus. The class-level AbsTransactional covers both endpoints, and the POST
 * overrides it with doCommit = true and REQUIRES_NEW propagation.
 */
package obvatia.rest.controllers.gateway.inwatec;

import obvatia.bl.webservices.rest.inwatec.DTOPackingNoteProcessResult;
import obvatia.bl.webservices.rest.inwatec.InwatecProcessing;
import obvatia.dal.AbsPropagation;
import obvatia.dal.AbsTransactional;
import obvatia.dto.inwatec.DTOPriorityListRequest;
import obvatia.dto.ws.inwatec.InwatecValidationResponseDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.inwatec.InwatecUtils;
import obvatia.rest.dtos.gateway.inwatec.PackingNoteStatusRequest;
import obvatia.util.ABSRestUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController()
@RequestMapping("/gateway/inwatec")
@AbsTransactional()
public class InwatecController implements GenericController {

	@Autowired
	private InwatecProcessing inwatecProcessing;

	@GetMapping(path = "/packingPriorityList")
	public ResponseEntity<?> getPackingPriorityList(@RequestParam(required = true) String plantCode,
			@RequestParam(required = true) String packingDepartmentCode) throws ServerArchipelException {

		DTOPriorityListRequest request = new DTOPriorityListRequest();
		request.setPlantCode(plantCode);
		request.setPackingDepartmentCode(packingDepartmentCode);

		// The processing result goes out as the body with 200 whatever it contains; failures reach
		// the caller as a thrown ServerArchipelException rather than as a status code here.
		return new ResponseEntity<>(inwatecProcessing.getPackingPriorityList(request), HttpStatus.OK);
	}

	@PostMapping(path = "/processPackingStatus")
	@AbsTransactional(doCommit = true, propagation=AbsPropagation.REQUIRES_NEW)
	public ResponseEntity<ABSRestReponseEntity> processPackingNoteStatus(@RequestBody PackingNoteStatusRequest request)
			throws ServerArchipelException {

		// validate returns null when the request passes, so any non-null response means the
		// request is rejected.
		InwatecValidationResponseDTO validationResponse = InwatecUtils.validate(request);

		if (validationResponse != null) {
			// The status is converted from the validation's own code through ABSRestUtils rather
			// than fixed, and setPackingStatus is never reached on this path.
			return new ResponseEntity<>(new GatewayResponseDTO(validationResponse.getErrorMessage()),
					ABSRestUtils.fromAbsEnumToHttpStatusCode(validationResponse.getCode()));
		}

		// The REST request is converted to the processing-layer DTO first, and only the result's
		// response message is passed back to the caller.
		DTOPackingNoteProcessResult result = inwatecProcessing
				.setPackingStatus(InwatecUtils.convertToDtoPackingNoteInwatecRequest(request));

		return new ResponseEntity<>(new GatewayResponseDTO(result.getResponseMessage()), HttpStatus.OK);
	}

}

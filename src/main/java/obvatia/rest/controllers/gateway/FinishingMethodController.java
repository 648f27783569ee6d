/*
 * Serves finishing method types under /gateway/finishingMethods with a paged list, a lookup by
 * code, an add endpoint and a modify endpoint, and has no delete endpoint. Each handler makes one
 * call to FinishingMethodFacade and returns that response. Only the add and modify endpoints
 * override the class-level transaction default with doCommit = true, so the two reads run under
 * the default.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.FinishingMethodTypeDTO;
import obvatia.rest.facade.gateway.FinishingMethodFacade;

import io.swagger.v3.oas.annotations.Parameter;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AbsTransactional
@RequestMapping("/gateway/finishingMethods")
public class FinishingMethodController implements GenericController {

	@Autowired
	private FinishingMethodFacade finishingMethodFacade;

	/**
	 * A request with no parameters becomes cursor 0, since 1970-01-01T01:00:00 and limit 500. A
	 * later call with cursor=2534 asks for the records after that cursor, with the same since
	 * filter. The LocalDateTime is turned into a Timestamp in the JVM's default zone.
	 */
	@GetMapping(path = "")
	public ResponseEntity<ABSRestReponseEntity> getFinishingMethods(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name="cursor", description="Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor, 
			@Parameter(name="limit", description="Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit) {
		return finishingMethodFacade.getFinishingMethods(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}
	
	/**
	 * The finishing method code comes from the URL path and is passed on as it is.
	 */
	@GetMapping(path = "/finishingMethod/{finishingMethodCode}")
	public ResponseEntity<ABSRestReponseEntity> getFinishingMethodByCode(@PathVariable String finishingMethodCode) {
		return finishingMethodFacade.getFinishingMethodByCode(finishingMethodCode);
	}
	
	/**
	 * Creates a finishing method from the FinishingMethodTypeDTO body, and the transaction commits
	 * on success.
	 */
	@PostMapping(path = "/finishingMethod")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addFinishingMethod(@RequestBody FinishingMethodTypeDTO request) {
		return finishingMethodFacade.addFinishingMethod(request);
	}
	
	/**
	 * Takes the same DTO type as the add endpoint, so any field checks belong in the facade.
	 */
	@PatchMapping(path = "/finishingMethod")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifyFinishingMethod(@RequestBody FinishingMethodTypeDTO request) {
		return finishingMethodFacade.modifyFinishingMethod(request);
	}

}

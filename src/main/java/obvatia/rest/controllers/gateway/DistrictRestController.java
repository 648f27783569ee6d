/*
 * Provides read, create, modify and delete endpoints for districts under /gateway/districts, and
 * each one forwards to the facade in a single call. Reads run under the class-level transaction
 * default. Add, modify and delete override it with doCommit = true. The list endpoint turns its
 * query parameters into a PaginationRequestParamDTO, so paging and change filtering happen in the
 * facade.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.DistrictDTO;
import obvatia.rest.facade.gateway.DistrictFacade;

import io.swagger.v3.oas.annotations.Parameter;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/gateway/districts")
@AbsTransactional
public class DistrictRestController implements GenericController {

	@Autowired
	private DistrictFacade districtFacade;
	
	/**
	 * When a client sends no parameters, the request becomes cursor 0, since 1970-01-01T01:00:00
	 * and limit 500, which asks for the first page of every district changed since that instant.
	 * Timestamp.valueOf reads the LocalDateTime in the JVM's default time zone. Clients pass the
	 * last cursor they received to fetch the next page.
	 */
	@GetMapping(path = "")
	public ResponseEntity<ABSRestReponseEntity> getDistricts(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name="cursor", description="Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor, 
			@Parameter(name="limit", description="Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit) {
		return districtFacade.getDistricts(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}

	/**
	 * Looks up one district by the code in the URL path.
	 */
	@GetMapping(path = "/district/{code}")
	public ResponseEntity<ABSRestReponseEntity> getDistrict(@PathVariable String code) {
		return districtFacade.getDistrict(code);
	}
	
	@PostMapping(path = "/district")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addDistrict(@RequestBody DistrictDTO request) {
		return districtFacade.addDistrict(request);
	}

	/**
	 * Uses the same DistrictDTO as the add endpoint, so the body must identify the district it
	 * changes.
	 */
	@PatchMapping(path = "/district")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifyDistrict(@RequestBody DistrictDTO request) {
		return districtFacade.modifyDistrict(request);
	}

	/**
	 * The code in the URL path selects the district to delete, and no body is read.
	 */
	@DeleteMapping(path = "/district/{code}")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> deleteDistrict(@PathVariable String code) {
		return districtFacade.deleteDistrict(code);
	}
}

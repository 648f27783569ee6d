/*
 * Serves listing, lookup, creation, modification and inactivation of system users under
 * /gateway/systemUsers. Each handler passes path, query or body values straight to
 * SystemUserFacade and returns its ResponseEntity. The writing endpoints add AbsTransactional with
 * doCommit = true on top of the class-level annotation that the reads use.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.SystemUserRequestDTO;
import obvatia.rest.facade.gateway.SystemUserFacade;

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
@RequestMapping(path = {"/gateway/systemUsers"})
@AbsTransactional
public class SystemUserRestController implements GenericController {
	
	@Autowired
	private SystemUserFacade systemUserFacade;
	
	@GetMapping(path="")
	public ResponseEntity<ABSRestReponseEntity> getsystemUsers(@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor,
			@Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit) {
		// Paging values are passed on without range checks, as cursor 0 and limit 500 when
		// omitted. The default sinceTimestamp becomes epoch 0 only when the JVM zone is UTC+1,
		// because Timestamp.valueOf reads it as local time.
		return systemUserFacade.getsystemUsers(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}
	
	// This pattern matches any single segment, so GET /gateway/systemUsers/systemUser arrives here
	// with username systemUser. Only POST and PATCH reach the literal /systemUser mappings.
	@GetMapping(path="/{username}")
	public ResponseEntity<ABSRestReponseEntity> getSystemUser(@PathVariable String username) {
		return systemUserFacade.getSystemUser(username);
	}
	
	@PostMapping(path="/systemUser")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addSystemUser(@RequestBody SystemUserRequestDTO request) {
		return systemUserFacade.addSystemUser(request);
	}
	
	@PatchMapping(path="/systemUser")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifySystemUser(@RequestBody SystemUserRequestDTO request) {
		return systemUserFacade.modifySystemUser(request);
	}
	
	// Inactivation needs only the username from the path and reads no body, which is what
	// separates it from modifySystemUser on the same verb.
	@PatchMapping(path="/systemUser/{username}")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> inactivateSystemUser(@PathVariable String username) {
		return systemUserFacade.inactivateSystemUser(username);
	}
	

}

/*
 * Lists, fetches, creates and updates turnover groups under /gateway/turnoverGroups. Each handler
 * forwards to TurnoverGroupFacade and returns its ResponseEntity as is. Creation and update use
 * doCommit = true, while the two reads rely on the class-level AbsTransactional alone.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.TurnoverGroupDTO;
import obvatia.rest.facade.gateway.TurnoverGroupFacade;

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
@RequestMapping(path = {"/gateway/turnoverGroups"})
public class TurnoverGroupController implements GenericController {
	
	@Autowired
	private TurnoverGroupFacade turnoverGroupFacade;

	@GetMapping(path="")
	public ResponseEntity<ABSRestReponseEntity> getTurnoverGroups(@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor,
			@Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit) {
		// Omitted paging values become cursor 0, limit 500 and a sinceTimestamp of
		// 1970-01-01T01:00 local time, which Timestamp.valueOf converts in the JVM default zone.
		// The limit is not bounded here.
		return turnoverGroupFacade.getTurnoverGroups(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}
	
	// The path segment is the group code. No GET is mapped to /turnoverGroup, so GET
	// /gateway/turnoverGroups/turnoverGroup also lands here, with that literal as the code.
	@GetMapping(path="/{turnoverGroupCode}")
	public ResponseEntity<ABSRestReponseEntity> getTurnoverGroupByCode(@PathVariable String turnoverGroupCode) {
		return turnoverGroupFacade.getTurnoverGroupByCode(turnoverGroupCode);
	}
	
	@PostMapping(path="/turnoverGroup")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addTurnoverGroup(@RequestBody TurnoverGroupDTO request) {
		return turnoverGroupFacade.addTurnoverGroup(request);
	}
	
	// POST and PATCH both take the full TurnoverGroupDTO, so this layer does not tell create
	// payloads from update payloads. That choice is left to the facade method called.
	@PatchMapping(path="/turnoverGroup")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> updateTurnoverGroup(@RequestBody TurnoverGroupDTO request) {
		return turnoverGroupFacade.updateTurnoverGroup(request);
	}
	
}

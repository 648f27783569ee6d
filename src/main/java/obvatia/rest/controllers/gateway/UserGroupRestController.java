/*
 * Manages user groups and the business units linked to them under /gateway/userGroups. Each
 * handler turns the request into arguments for UserGroupFacade and returns its ResponseEntity
 * unchanged. Groups are addressed by groupName, and business-unit calls carry that name as a query
 * parameter or inside the request body. Reads run under the class-level AbsTransactional, and
 * every write adds doCommit = true.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddUserGroupBusinessUnitRequestDTO;
import obvatia.rest.dtos.gateway.AddUserGroupRequestDTO;
import obvatia.rest.dtos.gateway.UserGroupDTO;
import obvatia.rest.dtos.gateway.UserGroupMinInfoDTO;
import obvatia.rest.facade.gateway.UserGroupFacade;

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
@RequestMapping(path = {"/gateway/userGroups"})
@AbsTransactional
public class UserGroupRestController implements GenericController {
	
	@Autowired
	private UserGroupFacade userGroupFacade;
	
	@GetMapping(path="")
	public ResponseEntity<ABSRestReponseEntity> getUserGroups(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor,
			@Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit) {
		// With no parameters, the facade receives cursor 0, limit 500 and 1970-01-01T01:00 local
		// time converted through Timestamp.valueOf, whose result depends on the JVM default time
		// zone.
		return userGroupFacade.getUserGroups(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}
	
	// Spring prefers the literal /businessUnits mapping over this pattern, so GET
	// /gateway/userGroups/businessUnits reaches getBusinessUnits rather than this method with
	// groupName businessUnits.
	@GetMapping(path="/{groupName}")
	public ResponseEntity<ABSRestReponseEntity> getUserGroup(@PathVariable String groupName) {
		return userGroupFacade.getUserGroup(groupName);
	}
	
	// Creation takes AddUserGroupRequestDTO, while modification below takes UserGroupDTO and
	// deletion takes UserGroupMinInfoDTO, so each operation has its own body shape.
	@PostMapping(path="/userGroup")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addUserGroup(@RequestBody AddUserGroupRequestDTO request) {
		return userGroupFacade.addUserGroup(request);
	}
	
	@PatchMapping(path="/userGroup")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifyUserGroup(@RequestBody UserGroupDTO request) {
		return userGroupFacade.modifyUserGroup(request);
	}
	
	// The group to delete comes from a JSON body on a DELETE request.
	@DeleteMapping(path="/userGroup")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> deleteUserGroup(@RequestBody UserGroupMinInfoDTO request) {
		return userGroupFacade.deleteUserGroup(request);
	}
	
	// groupName is required and selects whose business units are paged. The facade takes the
	// pagination object first and the name second.
	@GetMapping(path="/businessUnits")
	public ResponseEntity<ABSRestReponseEntity> getBusinessUnits(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor,
			@Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit,
			@RequestParam String groupName) {
		return userGroupFacade.getBusinessUnits(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit), groupName);
	}
	
	@PostMapping(path="/businessUnits/businessUnit")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addBusinessUnit(@RequestBody AddUserGroupBusinessUnitRequestDTO request) {
		return userGroupFacade.addBusinessUnit(request);
	}
	
	// Unlike deleteUserGroup, this removal takes both keys as required query parameters and reads
	// no body. A missing key yields 400 before the facade is called.
	@DeleteMapping(path="/businessUnits/businessUnit")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> deleteBusinessUnit(@RequestParam String groupName, @RequestParam String businessUnitCode) {
		return userGroupFacade.deleteBusinessUnit(groupName, businessUnitCode);
	}

}

/*
 * Manages employees under /gateway/employees with a filtered paged list and add, modify and delete
 * endpoints, plus read-only lookups of employee functions. Each endpoint forwards to
 * EmployeeFacade in one call and returns the facade's response unchanged. Write endpoints override
 * the class-level transaction default with doCommit = true. Both list endpoints build a
 * PaginationRequestParamDTO from the cursor, sinceTimestamp and limit.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.EmployeeDTO;
import obvatia.rest.dtos.gateway.EmployeeMinInfoDTO;
import obvatia.rest.facade.gateway.EmployeeFacade;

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
@RequestMapping("/gateway/employees")
@AbsTransactional
public class EmployeeRestController implements GenericController {
	
	@Autowired
	private EmployeeFacade employeeFacade;

	/**
	 * employeeNumber is a boxed Long and plantCode is optional, so each one reaches the facade as
	 * null when it is left out. With neither given, the facade gets only the paging values, for
	 * example cursor 0, since 1970-01-01T01:00:00 and limit 500.
	 */
	@GetMapping(path = "")
	public ResponseEntity<ABSRestReponseEntity> getEmployees(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name="cursor", description="Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor, 
			@Parameter(name="limit", description="Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit,
			@Parameter(name="employeeNumber", description="Used to return data only for a selected employee number") @RequestParam(required = false) Long employeeNumber,
			@Parameter(name = "plantCode", description = "Used to return data only for a selected plant code") @RequestParam(required = false) String plantCode) {			
		return employeeFacade.getEmployees(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit), employeeNumber, plantCode);
	}

	/**
	 * The new employee's data comes from the JSON body mapped onto EmployeeDTO.
	 */
	@PostMapping(path = "/employee")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addEmployee(@RequestBody EmployeeDTO request) {
		return employeeFacade.addEmployee(request);
	}

	@PatchMapping(path = "/employee")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifyEmployee(@RequestBody EmployeeDTO request) {
		return employeeFacade.modifyEmployee(request);
	}

	/**
	 * Unlike the other delete endpoints in this package, this one reads an EmployeeMinInfoDTO from
	 * the request body, so clients must send a body with the DELETE request.
	 */
	@DeleteMapping(path = "/employee")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> deleteEmployee(@RequestBody EmployeeMinInfoDTO request) {
		return employeeFacade.deleteEmployee(request);
	}
	
	/**
	 * Lists employee functions with the same cursor, since and limit paging as the employee list,
	 * but with no employee or plant filters.
	 */
	@GetMapping(path = "/functions")
	public ResponseEntity<ABSRestReponseEntity> getEmployeeFunctions(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name="cursor", description="Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor, 
			@Parameter(name="limit", description="Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit) {
		return employeeFacade.getEmployeeFunctions(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}
	

	/**
	 * Returns a single employee function chosen by the code in the path.
	 */
	@GetMapping(path = "/functions/{functionCode}")
	public ResponseEntity<ABSRestReponseEntity> getEmployeeFunction(@PathVariable String functionCode) {
		return employeeFacade.getEmployeeFunction(functionCode);
	}


}

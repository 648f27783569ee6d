/*
 * Spring component that forwards employee and employee-function requests to the injected
 * EmployeeRestService and wraps each result in a ResponseEntity. Employees are listed with paging
 * and filtered by employee number and plant code; they can also be added, modified and deleted.
 * Employee functions are listed with paging or fetched by code. addEmployee answers with 201
 * Created and every other method with 200 OK; any Exception from the service is answered by the
 * inherited getRestErrorResponse.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.EmployeeDTO;
import obvatia.rest.dtos.gateway.EmployeeFunctionDTO;
import obvatia.rest.dtos.gateway.EmployeeMinInfoDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.gateway.EmployeeRestService;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class EmployeeFacade extends RestFacade {

	@Autowired
	private EmployeeRestService employeeRestService;

	/**
	 * employeeNumber is a boxed Long and plantCode a String, so either can be null. Both go to the
	 * service unchanged, together with the pagination parameters.
	 */
	public ResponseEntity<ABSRestReponseEntity> getEmployees(PaginationRequestParamDTO paginationRequestParam,
			Long employeeNumber, String plantCode) {

		PaginableList<EmployeeDTO> response = new PaginableList<EmployeeDTO>(new ArrayList<EmployeeDTO>(), 0L, "OK");

		try {
			response = this.employeeRestService.getEmployees(paginationRequestParam, employeeNumber, plantCode);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

	public ResponseEntity<ABSRestReponseEntity> addEmployee(EmployeeDTO employeeDTO) {
		GatewayResponseDTO response = new GatewayResponseDTO();

		try {
			response = this.employeeRestService.addEmployee(employeeDTO);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}

	public ResponseEntity<ABSRestReponseEntity> modifyEmployee(EmployeeDTO employeeDTO) {
		GatewayResponseDTO response = new GatewayResponseDTO();

		try {
			response = this.employeeRestService.modifyEmployee(employeeDTO);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

	/**
	 * Takes an EmployeeMinInfoDTO rather than the full EmployeeDTO that add and modify use.
	 */
	public ResponseEntity<ABSRestReponseEntity> deleteEmployee(EmployeeMinInfoDTO employeeMinInfoDTO) {
		GatewayResponseDTO response = new GatewayResponseDTO();

		try {
			response = this.employeeRestService.deleteEmployee(employeeMinInfoDTO);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

	public ResponseEntity<ABSRestReponseEntity> getEmployeeFunctions(
			PaginationRequestParamDTO paginationRequestParam) {

		PaginableList<EmployeeFunctionDTO> response = new PaginableList<EmployeeFunctionDTO>(
				new ArrayList<EmployeeFunctionDTO>(), 0L, "OK");

		try {
			response = this.employeeRestService.getEmployeeFunctions(paginationRequestParam);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

	/**
	 * Returns the service's result with 200 OK even when it is null, in which case the response
	 * has no body.
	 */
	public ResponseEntity<ABSRestReponseEntity> getEmployeeFunction(String employeeFunctionCode) {
		EmployeeFunctionDTO response = null;

		try {
			response = this.employeeRestService.getEmployeeFunction(employeeFunctionCode);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

}

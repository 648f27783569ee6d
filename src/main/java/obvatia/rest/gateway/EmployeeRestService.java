/*
 * Gateway service for employees: it pages through them with an optional number and plant filter,
 * adds, changes and removes one by its employee number, and lists or looks up employee functions.
 * Before any write, codes and numbers are turned into IDs through HelperService.getIDByCode, and
 * each failed check throws its own error code as a REST exception. Add and modify share setFields,
 * which copies only the non-null request fields. Add starts from a new Employee marked active, and
 * modify starts from the stored one.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.Plant;
import obvatia.dal.plant.PDEmployee;
import obvatia.dal.rest.PDEmployeeRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.EmployeeDTO;
import obvatia.rest.dtos.gateway.EmployeeFunctionDTO;
import obvatia.rest.dtos.gateway.EmployeeMinInfoDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EmployeeRestService extends GenericService {

	@Autowired
	private PDEmployeeRest pdEmployeeRest;

	@Autowired
	private PDEmployee pdEmployee;

	@Autowired
	private RestServicesCommonMethods restServicesCommonMethods;

	/**
	 * A given plant code must exist (PLA001).
	 */
	public PaginableList<EmployeeDTO> getEmployees(PaginationRequestParamDTO paginationRequestParam, Long employeeNumber, String plantCode) throws Exception {
		// A null plant code passes a null plantID on to the query. A code that matches no plant
		// fails with PLA001 before any query runs.
		Long plantID = plantCode == null ? null : restServicesCommonMethods.validatePlant(plantCode);
		return pdEmployeeRest.getEmployees(paginationRequestParam, employeeNumber, plantID);
	}

	/**
	 * The employee number must be new (EMP002); a missing active flag means active.
	 */
	public GatewayResponseDTO addEmployee(EmployeeDTO request) throws Exception {
		// A missing number is refused with EMP001 before the lookup, the same code getEmployeeID
		// uses.
		if (request.getEmployeeNumber() == null)
			throw new RestBadRequestException("EMP001");
		try {
			// The lookup serves as an existence test. If it returns an ID, the number is taken and
			// EMP002 is thrown. A ServerArchipelException from it means no employee has the number
			// yet.
			HelperService.getIDByCode("EMPLOYEE", "EMPLOYEENUMBER", "EMPLOYEE_ID", request.getEmployeeNumber());
			throw new RestPreconditionFailedException("EMP002");
		} catch (ServerArchipelException e) {
			// the number is free
		}
		Employee employee = new Employee();
		employee.setEmployeeNumber(request.getEmployeeNumber());
		// This is set before setFields so that an active flag sent in the request overrides it.
		// For example, active false gives an inactive new employee.
		employee.setActive(true);
		setFields(employee, request);
		pdEmployee.create(employee);
		return new GatewayResponseDTO("OK");
	}

	/**
	 * Only the fields sent are changed.
	 */
	public GatewayResponseDTO modifyEmployee(EmployeeDTO request) throws Exception {
		// The stored employee is loaded before setFields, so fields left null in the request keep
		// their stored values when the employee is stored again.
		Employee employee = new Employee(getEmployeeID(request.getEmployeeNumber()));
		pdEmployee.load(employee);
		setFields(employee, request);
		pdEmployee.store(employee);
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO deleteEmployee(EmployeeMinInfoDTO request) throws Exception {
		// getEmployeeID checks the number first, so a missing or unknown number fails with EMP001
		// or EMP003 and nothing is removed.
		pdEmployee.remove(getEmployeeID(request.getEmployeeNumber()));
		return new GatewayResponseDTO("OK");
	}

	public PaginableList<EmployeeFunctionDTO> getEmployeeFunctions(PaginationRequestParamDTO paginationRequestParam) throws Exception {
		return pdEmployeeRest.getEmployeeFunctions(paginationRequestParam);
	}

	/**
	 * null when the code is unknown.
	 */
	public EmployeeFunctionDTO getEmployeeFunction(String employeeFunctionCode) throws Exception {
		return pdEmployeeRest.getEmployeeFunction(employeeFunctionCode);
	}

	/**
	 * Copies each non-null request field onto the employee and leaves the others untouched. A
	 * plant code becomes an ID through validatePlant (PLA001), and an employee function code
	 * through a lookup that gives EMP005 when no function has it. The employee number is not set
	 * here, so modifyEmployee cannot change it.
	 */
	private void setFields(Employee employee, EmployeeDTO request) throws Exception {
		if (request.getName() != null)
			employee.setName(request.getName());
		if (request.getPlantCode() != null)
			employee.setPlant(new Plant(restServicesCommonMethods.validatePlant(request.getPlantCode())));
		if (request.getEmployeeFunctionCode() != null) {
			try {
				employee.setEmployeeFunctionID(HelperService.getIDByCode("EMPLOYEEFUNCTION", "CODE", "EMPLOYEEFUNCTION_ID", request.getEmployeeFunctionCode()));
			} catch (ServerArchipelException e) {
				throw new RestPreconditionFailedException("EMP005");
			}
		}
		if (request.getActive() != null)
			employee.setActive(request.getActive());
	}

	/**
	 * The employee of a number: missing is EMP001, unknown EMP003.
	 */
	private long getEmployeeID(Long employeeNumber) throws Exception {
		if (employeeNumber == null)
			throw new RestBadRequestException("EMP001");
		try {
			return HelperService.getIDByCode("EMPLOYEE", "EMPLOYEENUMBER", "EMPLOYEE_ID", employeeNumber);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("EMP003");
		}
	}
}

/*
 * Reads employees with their plant and function codes, and the employee functions, for the
 * gateway. Lists come from a getPage form that is given the key and timestamp column names, and a
 * single function looked up by code comes from getOne.
 */
package obvatia.dal.rest;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.EmployeeDTO;
import obvatia.rest.dtos.gateway.EmployeeFunctionDTO;

import org.springframework.stereotype.Repository;

/**
 * Reads employees and employee functions for the gateway.
 */
@Repository
public class PDEmployeeRest extends PDGatewayRest {

	/**
	 * Plant and function are left outer joins, so an employee without either still appears, with a
	 * null code; "where 0 = 0" lets filters be appended as " and ...".
	 */
	private static final String SELECT_EMPLOYEE = "select E.EMPLOYEE_ID, E.EMPLOYEENUMBER, E.NAME, P.CODE, F.CODE, E.ACTIVE"
			+ " from EMPLOYEE E"
			+ " left outer join PLANT P on P.PLANT_ID = E.PLANT_ID"
			+ " left outer join EMPLOYEEFUNCTION F on F.EMPLOYEEFUNCTION_ID = E.EMPLOYEEFUNCTION_ID"
			+ " where 0 = 0";

	private static final String SELECT_FUNCTION = "select EMPLOYEEFUNCTION_ID, CODE, DESCRIPTION from EMPLOYEEFUNCTION where 0 = 0";

	/**
	 * A null employeeNumber or plantID selects any.
	 */
	public PaginableList<EmployeeDTO> getEmployees(PaginationRequestParamDTO paginationRequestParam, Long employeeNumber, Long plantID) throws ServerArchipelException {
		List<Object> args = new ArrayList<>();
		String select = SELECT_EMPLOYEE;
		// Filters and their arguments are appended in the same order: employeeNumber 12 and
		// plantID 3 give two clauses and args [12, 3]. With both null, the SELECT stays unchanged
		// and args is empty.
		if (employeeNumber != null) {
			select += " and E.EMPLOYEENUMBER = ?";
			args.add(employeeNumber);
		}
		if (plantID != null) {
			select += " and E.PLANT_ID = ?";
			args.add(plantID);
		}
		return getPage(select, "E.EMPLOYEE_ID", "E.TIMESTAMP", paginationRequestParam, PDEmployeeRest::readEmployee, args.toArray());
	}

	public PaginableList<EmployeeFunctionDTO> getEmployeeFunctions(PaginationRequestParamDTO paginationRequestParam) throws ServerArchipelException {
		return getPage(SELECT_FUNCTION, "EMPLOYEEFUNCTION_ID", "TIMESTAMP", paginationRequestParam, PDEmployeeRest::readFunction);
	}

	/**
	 * null when no function has the code.
	 */
	public EmployeeFunctionDTO getEmployeeFunction(String code) throws ServerArchipelException {
		return getOne(SELECT_FUNCTION + " and CODE = ?", PDEmployeeRest::readFunction, code);
	}

	/**
	 * Column 1, EMPLOYEE_ID, is not copied, and only "Y" in ACTIVE makes the employee active.
	 */
	private static EmployeeDTO readEmployee(ResultSet rs) throws SQLException {
		EmployeeDTO employee = new EmployeeDTO();
		employee.setEmployeeNumber(rs.getLong(2));
		employee.setName(rs.getString(3));
		employee.setPlantCode(rs.getString(4));
		employee.setEmployeeFunctionCode(rs.getString(5));
		employee.setActive("Y".equals(rs.getString(6)));
		return employee;
	}

	/**
	 * Used by both the list and the lookup by code; column 1, EMPLOYEEFUNCTION_ID, is not copied.
	 */
	private static EmployeeFunctionDTO readFunction(ResultSet rs) throws SQLException {
		EmployeeFunctionDTO function = new EmployeeFunctionDTO();
		function.setCode(rs.getString(2));
		function.setDescription(rs.getString(3));
		return function;
	}
}

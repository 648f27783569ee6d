/*
 * Drives the gateway employee endpoints through mvc and checks each answer against rows read back
 * through jdbc. The setup upserts one plant and one employee function, which the requests then
 * name by code. Adds, modifications and deletions all go to one path with a JSON body, and the
 * HTTP method picks the action. Lists and lookups use GET with query or path parameters. Refused
 * requests are checked by status and by the errorCode field of the answer.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class EmployeeRestControllerTest extends JobTest {

	@BeforeEach
	void insertPlantAndFunction() {
		// merge ... key updates the row with that ID or inserts it, so the setup can run before
		// every test without a duplicate-key failure.
		jdbc.update("merge into PLANT (PLANT_ID, CODE) key (PLANT_ID) values (140001, 'P14')");
		jdbc.update("merge into EMPLOYEEFUNCTION (EMPLOYEEFUNCTION_ID, CODE, DESCRIPTION) key (EMPLOYEEFUNCTION_ID) values (140001, 'F14', 'Driver')");
	}

	private ResultActions send(HttpMethod method, String body) throws Exception {
		return mvc.perform(call(method, "/gateway/employees/employee").contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Reads one employee by number as a map keyed by column name; queryForMap throws unless
	 * exactly one row matches, so callers use it only where the employee must exist.
	 */
	private Map<String, Object> employee(long number) {
		return jdbc.queryForMap("select NAME, PLANT_ID, EMPLOYEEFUNCTION_ID, ACTIVE, SYSTEMUSER_ID from EMPLOYEE where EMPLOYEENUMBER = ?", number);
	}

	@Test
	void addModifyAndDeleteAnEmployee() throws Exception {
		send(HttpMethod.POST, "{\"employeeNumber\":140101,\"name\":\"Ann\",\"plantCode\":\"P14\",\"employeeFunctionCode\":\"F14\"}")
			.andExpect(status().isCreated()).andExpect(jsonPath("$.errorCode").value("OK"));
		// The codes P14 and F14 come back as their IDs, ACTIVE is Y although the request sent
		// none, and SYSTEMUSER_ID is 1. The numbers are long literals so that they equal the Long
		// values in the row map.
		assertEquals(Map.of("NAME", "Ann", "PLANT_ID", 140001L, "EMPLOYEEFUNCTION_ID", 140001L, "ACTIVE", "Y", "SYSTEMUSER_ID", 1L), employee(140101));

		// The modification names only name and active, so the plant checked below must keep its
		// earlier ID.
		send(HttpMethod.PATCH, "{\"employeeNumber\":140101,\"name\":\"Anne\",\"active\":false}").andExpect(status().isOk());
		assertEquals("Anne", employee(140101).get("NAME"));
		assertEquals("N", employee(140101).get("ACTIVE"));
		assertEquals(140001L, employee(140101).get("PLANT_ID"));

		send(HttpMethod.DELETE, "{\"employeeNumber\":140101}").andExpect(status().isOk());
		// A count is used here because employee() would throw on the deleted row.
		assertEquals(0, jdbc.queryForObject("select count(*) from EMPLOYEE where EMPLOYEENUMBER = 140101", Integer.class));
	}

	@Test
	void listEmployeesByNumberAndPlant() throws Exception {
		// Bob is in plant P14 and Cid in none, so the plant filter below must leave Cid out.
		jdbc.update("merge into EMPLOYEE (EMPLOYEE_ID, EMPLOYEENUMBER, NAME, PLANT_ID) key (EMPLOYEE_ID) values (140201, 140201, 'Bob', 140001)");
		jdbc.update("merge into EMPLOYEE (EMPLOYEE_ID, EMPLOYEENUMBER, NAME) key (EMPLOYEE_ID) values (140202, 140202, 'Cid')");
		// Cursor 140200 lies below both rows, so only the plant filter narrows the list to Bob;
		// the returned cursor 140201 is the last listed row.
		mvc.perform(call(HttpMethod.GET, "/gateway/employees?plantCode=P14&cursor=140200"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList.length()").value(1))
			.andExpect(jsonPath("$.resourceList[0].name").value("Bob"))
			.andExpect(jsonPath("$.resourceList[0].plantCode").value("P14"))
			.andExpect(jsonPath("$.cursor").value(140201));
		mvc.perform(call(HttpMethod.GET, "/gateway/employees?employeeNumber=140202"))
			.andExpect(jsonPath("$.resourceList[0].name").value("Cid"));
		// An unknown plant code is refused with 412 and PLA001 rather than answered with an empty
		// list.
		mvc.perform(call(HttpMethod.GET, "/gateway/employees?plantCode=NOPE"))
			.andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("PLA001"));
	}

	@Test
	void employeeFunctionsListAndOneByCode() throws Exception {
		// With limit=1 only the first function after cursor 140000, F14, comes back, and the
		// returned cursor is its ID 140001.
		mvc.perform(call(HttpMethod.GET, "/gateway/employees/functions?cursor=140000&limit=1"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].code").value("F14"))
			.andExpect(jsonPath("$.cursor").value(140001));
		mvc.perform(call(HttpMethod.GET, "/gateway/employees/functions/F14"))
			.andExpect(status().isOk()).andExpect(jsonPath("$.description").value("Driver"));
		// An unknown function code answers 200 with an empty body, not an error code.
		mvc.perform(call(HttpMethod.GET, "/gateway/employees/functions/NOPE"))
			.andExpect(status().isOk()).andExpect(content().string(""));
	}

	@Test
	void refusedEmployeeWrites() throws Exception {
		// Dan exists so that the add of number 140301 below meets a duplicate.
		jdbc.update("merge into EMPLOYEE (EMPLOYEE_ID, EMPLOYEENUMBER, NAME) key (EMPLOYEE_ID) values (140301, 140301, 'Dan')");
		send(HttpMethod.POST, "{\"name\":\"X\"}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorCode").value("EMP001"));
		send(HttpMethod.POST, "{\"employeeNumber\":140301}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("EMP002"));
		// An unknown function code gives EMP005; only the code is asserted.
		send(HttpMethod.POST, "{\"employeeNumber\":140302,\"employeeFunctionCode\":\"NOPE\"}").andExpect(jsonPath("$.errorCode").value("EMP005"));
		// Modifying and deleting an unknown number both answer EMP003.
		send(HttpMethod.PATCH, "{\"employeeNumber\":140399}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("EMP003"));
		send(HttpMethod.DELETE, "{\"employeeNumber\":140399}").andExpect(jsonPath("$.errorCode").value("EMP003"));
		// The refused add of 140302 left no row behind.
		assertEquals(0, jdbc.queryForObject("select count(*) from EMPLOYEE where EMPLOYEENUMBER = 140302", Integer.class));
	}
}

/*
 * Tests the gateway endpoints that link a plant to a district, optionally with an employee, all
 * named by code or number. The setup upserts two plants, two districts and two employees whose IDs
 * equal their numbers, so stored employee IDs can be checked against the numbers sent. Adds and
 * modifications send JSON bodies to one path, while deletions send the code pair as query
 * parameters. The links are read back from PLANTDISTRICT.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class PlantControllerTest extends JobTest {

	private static final String URI = "/gateway/plants/districts/district";

	@BeforeEach
	void insertPlantsDistrictsAndEmployees() {
		jdbc.update("merge into PLANT (PLANT_ID, CODE) key (PLANT_ID) values (151001, 'P151A')");
		jdbc.update("merge into PLANT (PLANT_ID, CODE) key (PLANT_ID) values (151002, 'P151B')");
		jdbc.update("merge into DISTRICT (DISTRICT_ID, CODE, DESCRIPTION) key (DISTRICT_ID) values (151001, 'D151A', 'East')");
		jdbc.update("merge into DISTRICT (DISTRICT_ID, CODE) key (DISTRICT_ID) values (151002, 'D151B')");
		jdbc.update("merge into EMPLOYEE (EMPLOYEE_ID, EMPLOYEENUMBER) key (EMPLOYEE_ID) values (151001, 151001)");
		jdbc.update("merge into EMPLOYEE (EMPLOYEE_ID, EMPLOYEENUMBER) key (EMPLOYEE_ID) values (151002, 151002)");
	}

	private ResultActions send(HttpMethod method, String body) throws Exception {
		return mvc.perform(call(method, URI).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	private Long employeeOf(long plantID, long districtID) {
		// Returns the employee ID of one link; queryForObject throws if the pair has no link.
		return jdbc.queryForObject("select EMPLOYEE_ID from PLANTDISTRICT where PLANT_ID = ? and DISTRICT_ID = ?", Long.class, plantID, districtID);
	}

	@Test
	void addModifyAndDeleteAPlantDistrict() throws Exception {
		send(HttpMethod.POST, "{\"plantCode\":\"P151A\",\"districtCode\":\"D151A\",\"employeeNumber\":151001}")
			.andExpect(status().isCreated()).andExpect(jsonPath("$.errorCode").value("OK"));
		// Employee number 151001 is stored as ID 151001, equal by the setup.
		assertEquals(151001L, employeeOf(151001, 151001));
		// The modification is keyed by the two codes and replaces only the employee.
		send(HttpMethod.PATCH, "{\"plantCode\":\"P151A\",\"districtCode\":\"D151A\",\"employeeNumber\":151002}").andExpect(status().isOk());
		assertEquals(151002L, employeeOf(151001, 151001));
		// Deletion takes the codes as query parameters, not as a body.
		mvc.perform(call(HttpMethod.DELETE, URI + "?plantCode=P151A&districtCode=D151A")).andExpect(status().isOk());
		assertEquals(0, jdbc.queryForObject("select count(*) from PLANTDISTRICT where PLANT_ID = 151001 and DISTRICT_ID = 151001", Integer.class));
	}

	@Test
	void listPlantDistrictsByDistrictAndPlant() throws Exception {
		// Plant P151B gets one link to each district, so the district filter below must drop the
		// second link.
		jdbc.update("merge into PLANTDISTRICT (PLANTDISTRICT_ID, PLANT_ID, DISTRICT_ID, EMPLOYEE_ID) key (PLANTDISTRICT_ID) values (151101, 151002, 151001, 151001)");
		jdbc.update("merge into PLANTDISTRICT (PLANTDISTRICT_ID, PLANT_ID, DISTRICT_ID) key (PLANTDISTRICT_ID) values (151102, 151002, 151002)");
		// Both filters together leave one link. Its description and employee number come from the
		// related rows, and the cursor is the link's ID 151101.
		mvc.perform(call(HttpMethod.GET, "/gateway/plants/districts?districtCode=D151A&plantCode=P151B"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList.length()").value(1))
			.andExpect(jsonPath("$.resourceList[0].districtDescription").value("East"))
			.andExpect(jsonPath("$.resourceList[0].employeeNumber").value(151001))
			.andExpect(jsonPath("$.cursor").value(151101));
		// An unknown district answers DST003, and an unknown plant 412 with PLA001.
		mvc.perform(call(HttpMethod.GET, "/gateway/plants/districts?districtCode=NOPE")).andExpect(jsonPath("$.errorCode").value("DST003"));
		mvc.perform(call(HttpMethod.GET, "/gateway/plants/districts?plantCode=NOPE")).andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("PLA001"));
	}

	@Test
	void refusedPlantDistrictWrites() throws Exception {
		// This existing link of P151A and D151B makes the second add below a duplicate.
		jdbc.update("merge into PLANTDISTRICT (PLANTDISTRICT_ID, PLANT_ID, DISTRICT_ID) key (PLANTDISTRICT_ID) values (151201, 151001, 151002)");
		// Without plantCode the add is a bad request, PLD001.
		send(HttpMethod.POST, "{\"districtCode\":\"D151A\"}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorCode").value("PLD001"));
		send(HttpMethod.POST, "{\"plantCode\":\"P151A\",\"districtCode\":\"D151B\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("PLD002"));
		// The unknown employee number refuses this add with PLD003, so the pair P151B and D151B
		// stays unlinked for the calls that follow.
		send(HttpMethod.POST, "{\"plantCode\":\"P151B\",\"districtCode\":\"D151B\",\"employeeNumber\":151999}").andExpect(jsonPath("$.errorCode").value("PLD003"));
		// Modifying or deleting a pair with no link answers PLD004, and the deletion also answers
		// 412.
		send(HttpMethod.PATCH, "{\"plantCode\":\"P151B\",\"districtCode\":\"D151B\"}").andExpect(jsonPath("$.errorCode").value("PLD004"));
		mvc.perform(call(HttpMethod.DELETE, URI + "?plantCode=P151B&districtCode=D151B")).andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("PLD004"));
	}
}

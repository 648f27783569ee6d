/*
 * Checks the gateway non-business-day endpoint on one customer and its department by comparing the
 * stored rows after each write. The setup upserts both and deletes the customer's days, so every
 * test starts from an empty calendar. send wraps the given fields into a one-line request for that
 * customer. days renders one level's rows as a sorted "day:status" string, and the tests compare
 * it whole. The asserted strings pair no status or Closed with 1, Closed for Delivery with 2, open
 * with 3 and Closed with Rent Stop with 4.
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

/**
 * Non-business days of customer 80002 and its department 1, in January 2099.
 */
class NonBusinessDayTest extends JobTest {

	private static final String PATH = "/gateway/nonBusinessDays/nonBusinessDay";

	@BeforeEach
	void insertRows() {
		jdbc.update("merge into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER) key (CUSTOMER_ID) values (80002, 80002)");
		jdbc.update("merge into DEPARTMENT (DEPARTMENT_ID, CUSTOMER_ID, DEPARTMENTNUMBER) key (DEPARTMENT_ID) values (80001, 80002, 1)");
		// Without this delete, days left from before would break the exact strings the tests
		// assert.
		jdbc.update("delete from NONBUSINESSDAY where CUSTOMER_ID = 80002");
	}

	private ResultActions send(HttpMethod method, String fields) throws Exception {
		// fields is spliced in right after customerNumber, so each caller starts it with a comma.
		return mvc.perform(call(method, PATH).contentType(MediaType.APPLICATION_JSON).content("{\"nonBusinessDays\": [{\"customerNumber\": 80002" + fields + "}]}"));
	}

	/** The days of a level (department ID, or null for the customer) as "day:status ...". */
	private String days(String department) {
		// The department ID is spliced into the SQL, and null selects the customer-level rows,
		// whose DEPARTMENT_ID is null. listagg yields null when the level has no rows.
		return jdbc.queryForObject("select listagg(extract(day from NONBUSINESSDAY) || ':' || CLOSESTATUS, ' ') within group (order by NONBUSINESSDAY) from NONBUSINESSDAY "
				+ "where CUSTOMER_ID = 80002 and DEPARTMENT_ID " + (department == null ? "is null" : "= " + department), String.class);
	}

	@Test
	void aRangeAddsOneClosedDayPerDayAndOpenOnlyWhereTheCustomerIsClosed() throws Exception {
		send(HttpMethod.POST, ", \"startDate\": 20990104, \"endDate\": 20990106").andExpect(status().isCreated()).andExpect(jsonPath("$.errorCode").value("OK"));
		// A range with no status gives one row per day, 4 to 6, each at status 1.
		assertEquals("4:1 5:1 6:1", days(null));
		send(HttpMethod.POST, ", \"departmentNumber\": 1, \"closeStatus\": \"open\", \"startDate\": 20990103, \"endDate\": 20990105").andExpect(status().isCreated());
		// The open range covers days 3 to 5, but only 4 and 5 are written: those are the days on
		// which the customer is closed.
		assertEquals("4:3 5:3", days("80001"));
	}

	@Test
	void theDaysOfALevelAreReadInARange() throws Exception {
		send(HttpMethod.POST, ", \"closeStatus\": \"Closed for Delivery\", \"startDate\": 20990104, \"endDate\": 20990105").andExpect(status().isCreated());
		// The range starts at day 5, so only day 5 of the customer's days 4 and 5 is listed, with
		// its status given by name.
		mvc.perform(call(HttpMethod.GET, PATH + "?customerNumber=80002&startDate=20990105&endDate=20990131"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList.length()").value(1))
			.andExpect(jsonPath("$.resourceList[0].nonBusinessDay").value(20990105))
			.andExpect(jsonPath("$.resourceList[0].closeStatus").value("Closed for Delivery"));
		// departmentNumber=0 returns the same single day as the customer level.
		mvc.perform(call(HttpMethod.GET, PATH + "?customerNumber=80002&departmentNumber=0&startDate=20990105&endDate=20990131"))
			.andExpect(jsonPath("$.resourceList.length()").value(1));
		// Department 1 has no days of its own, and the customer's days are not listed for it.
		mvc.perform(call(HttpMethod.GET, PATH + "?customerNumber=80002&departmentNumber=1&startDate=20990101&endDate=20990131"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList").isEmpty());
	}

	@Test
	void theCloseStatusIsChangedInARangeAndAnAbsentOneIsClosed() throws Exception {
		send(HttpMethod.POST, ", \"closeStatus\": \"Closed for Delivery\", \"startDate\": 20990104, \"endDate\": 20990107").andExpect(status().isCreated());
		// Only days 5 and 6 take the new status; days 4 and 7 keep status 2.
		send(HttpMethod.PATCH, ", \"closeStatus\": \"Closed with Rent Stop\", \"startDate\": 20990105, \"endDate\": 20990106").andExpect(status().isOk());
		assertEquals("4:2 5:4 6:4 7:2", days(null));
		// A modification without closeStatus sets day 7 back to 1, Closed.
		send(HttpMethod.PATCH, ", \"startDate\": 20990107, \"endDate\": 20990107").andExpect(status().isOk());
		assertEquals("4:2 5:4 6:4 7:1", days(null));
	}

	@Test
	void theDaysOfAStatusAreDeletedInARange() throws Exception {
		send(HttpMethod.POST, ", \"startDate\": 20990104, \"endDate\": 20990106").andExpect(status().isCreated());
		send(HttpMethod.PATCH, ", \"closeStatus\": \"Closed for Delivery\", \"startDate\": 20990106, \"endDate\": 20990106").andExpect(status().isOk());
		// Only the Closed days in 1 to 5 are removed, that is 4 and 5. Day 6, now Closed for
		// Delivery, stays, and the empty days 1 to 3 cause no error.
		send(HttpMethod.DELETE, ", \"closeStatus\": \"Closed\", \"startDate\": 20990101, \"endDate\": 20990105").andExpect(status().isOk());
		assertEquals("6:2", days(null));
	}

	@Test
	void aRequestIsCheckedBeforeItIsWritten() throws Exception {
		send(HttpMethod.POST, ", \"startDate\": 20990104, \"endDate\": 20990104").andExpect(status().isCreated());
		// Each case pairs the request fields with the expected code. The cases are an early start,
		// a start after its end, an Open status, an unknown status name, a range over the closed
		// day 4, and an unknown department.
		String[][] cases = {
				{ ", \"startDate\": 20200101, \"endDate\": 20990101", "NBD001" },
				{ ", \"startDate\": 20990102, \"endDate\": 20990101", "NBD002" },
				{ ", \"closeStatus\": \"Open\", \"startDate\": 20990101, \"endDate\": 20990101", "NBD003" },
				{ ", \"closeStatus\": \"Shut\", \"startDate\": 20990101, \"endDate\": 20990101", "NBD004" },
				{ ", \"startDate\": 20990103, \"endDate\": 20990105", "NBD005" },
				{ ", \"departmentNumber\": 9, \"startDate\": 20990101, \"endDate\": 20990101", "CUS003" } };
		for (String[] c : cases)
			send(HttpMethod.POST, c[0]).andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value(c[1]));
		// No refused case wrote anything: the range 3 to 5 added neither day 3 nor day 5, and day
		// 4 keeps status 1.
		assertEquals("4:1", days(null));
	}
}

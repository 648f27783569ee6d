/*
 * Posts sales notes to the gateway and checks the stored SALESNOTE and WORKORDER rows with JDBC.
 * The setup upserts customer 90021 and business unit BU9S, both with ID 90021, so a stored note
 * reads back as "90021/90021/...". The first test takes the note number and the work order ID from
 * the JSON answer and looks both up. The second test sends refused bodies and checks that no other
 * note was stored.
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

import com.jayway.jsonpath.JsonPath;

class SalesNoteTest extends JobTest {

	@BeforeEach
	void insertCustomerAndBusinessUnit() {
		jdbc.update("merge into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER) key (CUSTOMER_ID) values (90021, 90021)");
		jdbc.update("merge into BUSINESSUNIT (BUSINESSUNIT_ID, CODE) key (BUSINESSUNIT_ID) values (90021, 'BU9S')");
	}

	@Test
	void aSalesNoteIsAddedWithItsWorkOrder() throws Exception {
		// The 310-character remark is accepted, and its stored length is 300, so a longer remark
		// is cut rather than refused.
		String body = mvc.perform(call(HttpMethod.POST, "/gateway/salesNotes/salesNote").contentType(MediaType.APPLICATION_JSON)
				.content("{\"customerNumber\": 90021, \"businessUnitCode\": \"BU9S\", \"remark\": \"" + "r".repeat(310) + "\"}"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.errorCode").value("OK"))
			.andReturn().getResponse().getContentAsString();
		// JsonPath may return an Integer or a Long depending on the value, so it is read as
		// Number.
		long number = ((Number) JsonPath.read(body, "$.salesNoteNumber")).longValue();
		long workOrderID = ((Number) JsonPath.read(body, "$.workOrderID")).longValue();
		// The salesNoteNumber from the answer is the SALESNOTE_ID, and the note stores system user
		// ID 1.
		assertEquals("90021/90021/" + workOrderID + "/300/1", jdbc.queryForObject("select CUSTOMER_ID || '/' || BUSINESSUNIT_ID || '/' || WORKORDER_ID || '/' || length(REMARK) || '/' || SYSTEMUSER_ID"
				+ " from SALESNOTE where SALESNOTE_ID = ?", String.class, number));
		// The work order created with the note has no purchase order header.
		assertEquals(1, jdbc.queryForObject("select count(*) from WORKORDER where WORKORDER_ID = ? and PURCHASEORDERHEADER_ID is null", Integer.class, workOrderID));
	}

	@Test
	void aSalesNoteNeedsAKnownCustomerAndBusinessUnit() throws Exception {
		String[][] cases = {
				{ "{\"businessUnitCode\": \"BU9S\"}", "400", "CUS001" },
				{ "{\"customerNumber\": 99999, \"businessUnitCode\": \"BU9S\"}", "412", "CUS002" },
				{ "{\"customerNumber\": 90021, \"businessUnitCode\": \"NOPE\"}", "412", "BUN001" } };
		for (String[] c : cases)
			mvc.perform(call(HttpMethod.POST, "/gateway/salesNotes/salesNote").contentType(MediaType.APPLICATION_JSON).content(c[0]))
				.andExpect(status().is(Integer.parseInt(c[1])))
				.andExpect(jsonPath("$.errorCode").value(c[2]));
		// Notes from the successful test have both IDs equal to 90021 and are not counted.
		assertEquals(0, jdbc.queryForObject("select count(*) from SALESNOTE where BUSINESSUNIT_ID <> 90021 or CUSTOMER_ID <> 90021", Integer.class));
	}
}

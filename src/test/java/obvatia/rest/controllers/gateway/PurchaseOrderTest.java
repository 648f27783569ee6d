/*
 * Drives the gateway purchase-order endpoints for listing, single lookup, paged lines and
 * confirmation, and checks the database with JDBC afterwards. The setup puts system user 1 in user
 * group 90001, which is linked to business unit BU9A only. BU9B exists but has no link. Order 901
 * lies in BU9A, takes the status of type PO with code 10, and has two lines, one work order and
 * one work order line. Orders 902 in BU9A and 903 in BU9B both carry status 90001, whose code is
 * 90. The confirmation tests count the rows that received the date, and the refusal test shows
 * that no header was confirmed.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.Date;
import java.time.LocalDate;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

class PurchaseOrderTest extends JobTest {

	@BeforeEach
	void insertPurchaseOrders() {
		// Setting the group on user 1 is what lets BU9A pass and makes order 903 in BU9B answer
		// BUN003.
		jdbc.update("update SYSTEMUSER set USERGROUP_ID = 90001 where SYSTEMUSER_ID = 1");
		jdbc.update("merge into BUSINESSUNIT (BUSINESSUNIT_ID, CODE) key (BUSINESSUNIT_ID) values (90001, 'BU9A'), (90002, 'BU9B')");
		jdbc.update("merge into BUSINESSUNITPERUSERGROUP (BUSINESSUNITPERUSERGROUP_ID, USERGROUP_ID, BUSINESSUNIT_ID) key (BUSINESSUNITPERUSERGROUP_ID) values (90001, 90001, 90001)");
		jdbc.update("merge into STATUS (STATUS_ID, STATUSTYPE, CODE) key (STATUS_ID) values (90001, 'PO', '90')");
		// The status ID is taken from the STATUS row with type PO and code 10, which this setup
		// does not insert; if no such row exists, the select yields nothing and order 901 is not
		// created. Writing CONFIRMATIONDATE null and REMARK 'first' resets both fields before
		// every test.
		jdbc.update("merge into PURCHASEORDERHEADER (PURCHASEORDERHEADER_ID, PURCHASEORDERNUMBER, BUSINESSUNIT_ID, STATUS_ID, APPROVALDATE, CONFIRMATIONDATE, REMARK) key (PURCHASEORDERHEADER_ID)"
				+ " select 90001, 901, 90001, STATUS_ID, DATE '2026-03-01', null, 'first' from STATUS where STATUSTYPE = 'PO' and CODE = '10'");
		// Both orders get status 90001 (code 90); 902 is approved a day later than 901, and 903
		// belongs to BU9B.
		jdbc.update("merge into PURCHASEORDERHEADER (PURCHASEORDERHEADER_ID, PURCHASEORDERNUMBER, BUSINESSUNIT_ID, STATUS_ID, APPROVALDATE) key (PURCHASEORDERHEADER_ID)"
				+ " values (90002, 902, 90001, 90001, DATE '2026-03-02'), (90003, 903, 90002, 90001, DATE '2026-03-01')");
		// The two lines of 901 are reset to unconfirmed, as are the work order and its line below,
		// so the confirmation counts start from zero.
		jdbc.update("merge into PURCHASEORDERLINE (PURCHASEORDERLINE_ID, PURCHASEORDERHEADER_ID, LINENUMBER, DESCRIPTION, QUANTITY, CONFIRMATIONDATE) key (PURCHASEORDERLINE_ID)"
				+ " values (90001, 90001, 1, 'Trousers', 20, null), (90002, 90001, 2, 'Jackets', 5, null)");
		jdbc.update("merge into WORKORDER (WORKORDER_ID, PURCHASEORDERHEADER_ID, CONFIRMATIONDATE) key (WORKORDER_ID) values (90001, 90001, null)");
		jdbc.update("merge into WORKORDERLINE (WORKORDERLINE_ID, WORKORDER_ID, CONFIRMATIONDATE) key (WORKORDERLINE_ID) values (90001, 90001, null)");
	}

	@Test
	void purchaseOrdersAreListedByApprovalDateAndBusinessUnit() throws Exception {
		// approvalDate is given as an eight-digit yyyyMMdd number; 902 fails the date and 903
		// fails the unit, leaving only 901, and the cursor is its header ID.
		mvc.perform(call(HttpMethod.GET, "/gateway/purchaseOrders?approvalDate=20260301&businessUnitCode=BU9A"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList.length()").value(1))
			.andExpect(jsonPath("$.resourceList[0].purchaseOrderNumber").value(901))
			.andExpect(jsonPath("$.resourceList[0].statusCode").value("10"))
			.andExpect(jsonPath("$.resourceList[0].approvalDate").value(20260301))
			.andExpect(jsonPath("$.cursor").value(90001));
	}

	@Test
	void onePurchaseOrderIsAnsweredByNumberAndBusinessUnit() throws Exception {
		// The statusCode 90 comes from status 90001.
		mvc.perform(call(HttpMethod.GET, "/gateway/purchaseOrders/purchaseOrder?purchaseOrderNumber=902&businessUnitCode=BU9A"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.purchaseOrderNumber").value(902))
			.andExpect(jsonPath("$.statusCode").value("90"));
	}

	@Test
	void theLinesOfAPurchaseOrderArePaged() throws Exception {
		// With limit 1 only Trousers is returned, and the cursor is its line ID 90001.
		mvc.perform(call(HttpMethod.GET, "/gateway/purchaseOrders/purchaseOrderLines?purchaseOrderNumber=901&businessUnitCode=BU9A&limit=1"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].description").value("Trousers"))
			.andExpect(jsonPath("$.cursor").value(90001));
		mvc.perform(call(HttpMethod.GET, "/gateway/purchaseOrders/purchaseOrderLines?purchaseOrderNumber=901&businessUnitCode=BU9A&cursor=90001"))
			.andExpect(jsonPath("$.resourceList.length()").value(1))
			.andExpect(jsonPath("$.resourceList[0].lineNumber").value(2));
	}

	@Test
	void confirmingSetsTheDateOnWorkOrdersLinesAndHeader() throws Exception {
		// A date in the future is kept as sent, unlike the past date in the next test.
		LocalDate future = LocalDate.now().plusDays(10);
		// The ISO date with its hyphens removed gives the eight-digit yyyyMMdd number the endpoint
		// reads.
		mvc.perform(call(HttpMethod.PATCH, "/gateway/purchaseOrders/purchaseOrder/confirm").contentType(MediaType.APPLICATION_JSON)
				.content("{\"businessUnitCode\": \"BU9A\", \"purchaseOrderNumber\": 901, \"confirmationDate\": " + future.toString().replace("-", "") + ", \"remark\": \"confirmed\"}"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.errorCode").value("OK"));
		// Table name and expected row count with the new date: one work order line, one work
		// order, both order lines and the header of 901.
		String[][] expected = { { "WORKORDERLINE", "1" }, { "WORKORDER", "1" }, { "PURCHASEORDERLINE", "2" }, { "PURCHASEORDERHEADER", "1" } };
		// The table name is the assertion message, so a failure names the table.
		for (String[] e : expected)
			assertEquals(Integer.parseInt(e[1]), jdbc.queryForObject("select count(*) from " + e[0] + " where CONFIRMATIONDATE = ?", Integer.class, Date.valueOf(future)), e[0]);
		// A remark given in the body replaces the header remark.
		assertEquals("confirmed", jdbc.queryForObject("select REMARK from PURCHASEORDERHEADER where PURCHASEORDERHEADER_ID = 90001", String.class));
	}

	@Test
	void aConfirmationDateBeforeTodayBecomesToday() throws Exception {
		// A date before today is stored as today's date.
		mvc.perform(call(HttpMethod.PATCH, "/gateway/purchaseOrders/purchaseOrder/confirm").contentType(MediaType.APPLICATION_JSON)
				.content("{\"businessUnitCode\": \"BU9A\", \"purchaseOrderNumber\": 901, \"confirmationDate\": 20200101}"))
			.andExpect(status().isOk());
		assertEquals(Date.valueOf(LocalDate.now()), jdbc.queryForObject("select CONFIRMATIONDATE from PURCHASEORDERHEADER where PURCHASEORDERHEADER_ID = 90001", Date.class));
		// With no remark in the body, the remark from setup stays.
		assertEquals("first", jdbc.queryForObject("select REMARK from PURCHASEORDERHEADER where PURCHASEORDERHEADER_ID = 90001", String.class));
	}

	@Test
	void confirmationsThatTheRulesRefuseChangeNothing() throws Exception {
		// Each case holds the body, the expected HTTP status and the expected error code: missing
		// order number, unknown unit, a unit outside the user's group, unknown order 999, order
		// 902 with status code 90, and a remark of 301 characters.
		String[][] cases = {
				{ "{\"businessUnitCode\": \"BU9A\"}", "400", "PUR003" },
				{ "{\"businessUnitCode\": \"NOPE\", \"purchaseOrderNumber\": 901}", "412", "BUN001" },
				{ "{\"businessUnitCode\": \"BU9B\", \"purchaseOrderNumber\": 903}", "412", "BUN003" },
				{ "{\"businessUnitCode\": \"BU9A\", \"purchaseOrderNumber\": 999}", "412", "PUR001" },
				{ "{\"businessUnitCode\": \"BU9A\", \"purchaseOrderNumber\": 902}", "412", "PUR002" },
				{ "{\"businessUnitCode\": \"BU9A\", \"purchaseOrderNumber\": 901, \"remark\": \"" + "x".repeat(301) + "\"}", "412", "WOR023" } };
		for (String[] c : cases)
			mvc.perform(call(HttpMethod.PATCH, "/gateway/purchaseOrders/purchaseOrder/confirm").contentType(MediaType.APPLICATION_JSON).content(c[0]))
				.andExpect(status().is(Integer.parseInt(c[1])))
				.andExpect(jsonPath("$.errorCode").value(c[2]));
		// After all refusals none of the three headers has a confirmation date.
		assertEquals(0, jdbc.queryForObject("select count(*) from PURCHASEORDERHEADER where PURCHASEORDERHEADER_ID in (90001, 90002, 90003) and CONFIRMATIONDATE is not null", Integer.class));
	}
}

/*
 * Checks the gateway price-approval endpoint, which takes a table name, a record ID and a
 * timestamp as request parameters. Each test inserts price rows whose TIMESTAMP holds a fraction
 * of a second, then approves them and reads the row back. Refusals carry their message text in
 * errorCode.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Map;

import obvatia.JobTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.servlet.ResultActions;

class PriceApprovalTest extends JobTest {

	private void insertPrice(long id, String validFrom, String validTo) {
		// VALIDTO may be null. The fixed TIMESTAMP is the value the timestamp parameter has to
		// match.
		jdbc.update("insert into PRICELISTPERCUSTOMER (PRICELISTPERCUSTOMER_ID, VALIDFROM, VALIDTO, TIMESTAMP) values (?, ?, ?, '2026-03-01 10:00:00.250')", id, validFrom, validTo);
	}

	private ResultActions approve(String table, long id, String timestamp) throws Exception {
		return mvc.perform(call(HttpMethod.PATCH, "/gateway/priceApproval/approvePrice").param("tableName", table).param("recordID", "" + id).param("timestamp", timestamp));
	}

	@Test
	void anUnchangedPriceIsApprovedFromToday() throws Exception {
		insertPrice(100031, "2020-01-01", null);
		// The table name is padded with blanks and the timestamp has no fraction, yet the approval
		// succeeds.
		approve(" PRICELISTPERCUSTOMER ", 100031, "03012026 10:00:00").andExpect(status().isOk()).andExpect(jsonPath("$.errorCode").value("OK"));
		Map<String, Object> row = jdbc.queryForMap("select VALIDFROM, RATIFIED, SYSTEMUSER_ID from PRICELISTPERCUSTOMER where PRICELISTPERCUSTOMER_ID = 100031");
		// Approval moves VALIDFROM to today, marks the row ratified and records user 1.
		assertEquals(Date.valueOf(LocalDate.now()), row.get("VALIDFROM"));
		assertEquals("Y", row.get("RATIFIED"));
		assertEquals(1L, row.get("SYSTEMUSER_ID"));
	}

	@Test
	void aDeletedChangedOrConflictingPriceIsNotApproved() throws Exception {
		// A record ID with no row answers 400 as deleted.
		approve("PRICELISTPERCUSTOMER", 100039, "03012026 10:00:00").andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("Record was deleted since approval!"));
		insertPrice(100032, "2099-01-01", "2020-12-31");
		// A timestamp one second later than the stored one counts as a change and answers 409.
		approve("PRICELISTPERCUSTOMER", 100032, "03012026 10:00:01").andExpect(status().isConflict())
			.andExpect(jsonPath("$.errorCode").value("Record changed since approval!"));
		// With the matching timestamp, the row's end, long before today, conflicts with the start
		// of today that approval sets.
		approve("PRICELISTPERCUSTOMER", 100032, "03012026 10:00:00").andExpect(status().isConflict())
			.andExpect(jsonPath("$.errorCode").value("Could not set price start date due to conflicting dates!"));
		// Neither refused approval marked the row ratified.
		assertEquals("N", jdbc.queryForObject("select RATIFIED from PRICELISTPERCUSTOMER where PRICELISTPERCUSTOMER_ID = 100032", String.class));
	}

	@Test
	void onlyThePriceTablesTheServiceKnowsAreApproved() throws Exception {
		// A table the service does not handle answers the same way as a deleted record.
		approve("SYSTEMUSER", 1, "03012026 10:00:00").andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("Record was deleted since approval!"));
	}
}

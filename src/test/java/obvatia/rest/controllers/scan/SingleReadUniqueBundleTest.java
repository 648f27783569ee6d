/*
 * Tests reading, booking and unlinking unique bundles on packing-note lines. insertRows clears the
 * ID range these tests use and inserts the customer, product list, notes, lines and bundles
 * afresh. scan builds the booking request, and lineOf and scanned read back a bundle's line and a
 * line's scanned quantity.
 */
package obvatia.rest.controllers.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Unique-bundle scanning on delivery notes. Note 60001 has line 60001 (product 601) and
 * line 60002 (product 602, 2 scanned: bundle UB6-2); note 60002 has line 60003. UB6-1 (product 601,
 * 4 pieces, buffer zone) is on the product list of customer 60000.
 */
class SingleReadUniqueBundleTest extends JobTest {

	@BeforeEach
	void insertRows() {
		// Bundles are deleted first and notes and customers last, so rows are removed before the
		// rows they point at. Clearing the range lets plain inserts be used below.
		jdbc.update("delete from UNIQUEBUNDLE where UNIQUEBUNDLE_ID between 60000 and 69999");
		for (String table : new String[] { "PRODUCTLISTPERCUSTOMER", "PACKINGNOTELINE", "PACKINGNOTE", "CUSTOMER" })
			jdbc.update("delete from " + table + " where " + table + "_ID between 60000 and 69999");
		jdbc.update("insert into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER, NAME) values (60000, 60001, 'Customer six')");
		jdbc.update("insert into PRODUCTLISTPERCUSTOMER (PRODUCTLISTPERCUSTOMER_ID, CUSTOMER_ID, PRODUCT_ID) values (60001, 60000, 601)");
		jdbc.update("insert into PACKINGNOTE (PACKINGNOTE_ID, NOTENUMBER, DELIVERYPOINT_ID) values (60001, 6001, 0), (60002, 6002, 0)");
		jdbc.update("insert into PACKINGNOTELINE (PACKINGNOTELINE_ID, PACKINGNOTE_ID, PRODUCT_ID, QUANTITY, SCANNEDQUANTITY) values "
				+ "(60001, 60001, 601, 10, 0), (60002, 60001, 602, 5, 2), (60003, 60002, 601, 10, 0)");
		jdbc.update("insert into UNIQUEBUNDLE (UNIQUEBUNDLE_ID, IDCODE, PRODUCT_ID, QUANTITY, BUFFERZONE, PACKINGNOTELINE_ID) values "
				+ "(60001, 'UB6-1', 601, 4, 'Y', null), (60002, 'UB6-2', 602, 2, 'N', 60002)");
	}

	private MockHttpServletRequestBuilder scan(long uniqueBundleID, long packingNoteID, long lineID) {
		// The bundle ID and note ID fill {ub} and {pn} in order, and the body names the target
		// line.
		return call(HttpMethod.POST, "/singleReadUniqueBundles/{ub}/scan?packingNoteID={pn}", uniqueBundleID, packingNoteID)
			.contentType(MediaType.APPLICATION_JSON).content("{\"id\": " + lineID + "}");
	}

	private long lineOf(long uniqueBundleID) {
		Long line = jdbc.queryForObject("select PACKINGNOTELINE_ID from UNIQUEBUNDLE where UNIQUEBUNDLE_ID = ?", Long.class, uniqueBundleID);
		// A bundle that is on no line has a null line ID, which is reported as 0.
		return line == null ? 0 : line;
	}

	private int scanned(long lineID) {
		return jdbc.queryForObject("select SCANNEDQUANTITY from PACKINGNOTELINE where PACKINGNOTELINE_ID = ?", Integer.class, lineID);
	}

	@Test
	void aBundleReadByBarcodeTellsWhetherItIsOnTheCustomersListAndFromTheBufferZone() throws Exception {
		// The idCode: prefix looks the bundle up by its barcode. existsPLPC is true because
		// product 601 is on customer 60000's list, and fromBufferZone comes from BUFFERZONE 'Y'.
		mvc.perform(call(HttpMethod.GET, "/singleReadUniqueBundles/idCode:UB6-1?packingNoteCustomerID=60000"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.uniqueBundle.id").value(60001))
			.andExpect(jsonPath("$.uniqueBundle.productID").value(601))
			.andExpect(jsonPath("$.existsPLPC").value(true))
			.andExpect(jsonPath("$.fromBufferZone").value(true));
		mvc.perform(call(HttpMethod.GET, "/singleReadUniqueBundles/idCode:UB6-2?packingNoteCustomerID=60000"))
			.andExpect(jsonPath("$.uniqueBundle.idCode").value("UB6-2"))
			.andExpect(jsonPath("$.existsPLPC").value(false))
			.andExpect(jsonPath("$.fromBufferZone").value(false));
		// An unknown barcode still answers 200, without a uniqueBundle.
		mvc.perform(call(HttpMethod.GET, "/singleReadUniqueBundles/idCode:NONE?packingNoteCustomerID=60000"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.uniqueBundle").doesNotExist())
			.andExpect(jsonPath("$.existsPLPC").value(false));
	}

	@Test
	void aScannedBundleIsBookedOnTheLineAndTheNoteAnswersRefreshed() throws Exception {
		mvc.perform(scan(60001, 60001, 60001))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.id").value(60001))
			.andExpect(jsonPath("$.noteNumber").value(6001))
			.andExpect(jsonPath("$.packingNoteLines[0].scannedQuantity").value(4))
			.andExpect(jsonPath("$.packingNoteLines[1].scannedQuantity").value(2));
		assertEquals(60001, lineOf(60001));
		assertEquals(4, scanned(60001));
	}

	@Test
	void aBundleThatDoesNotFitTheNoteIsRefused() throws Exception {
		mvc.perform(scan(60001, 60001, 60003)).andExpect(status().isBadRequest());
		mvc.perform(scan(60002, 60001, 60002)).andExpect(status().isBadRequest());
		mvc.perform(scan(60001, 60001, 60002)).andExpect(status().isBadRequest());
		assertEquals(0, lineOf(60001));
		assertEquals(2, scanned(60002));
	}

	@Test
	void unlinkTakesTheBundleOffItsLineOnly() throws Exception {
		// Unlinking with a line the bundle is not on answers 200 and changes nothing. With its own
		// line, the link is cleared and its 2 pieces are taken off, which leaves the line at 0.
		mvc.perform(call(HttpMethod.POST, "/singleReadUniqueBundles/60002/unlink?packingNoteLineID=60001")).andExpect(status().isOk());
		assertEquals(60002, lineOf(60002));
		mvc.perform(call(HttpMethod.POST, "/singleReadUniqueBundles/60002/unlink?packingNoteLineID=60002")).andExpect(status().isOk());
		assertEquals(0, lineOf(60002));
		assertEquals(0, scanned(60002));
	}
}

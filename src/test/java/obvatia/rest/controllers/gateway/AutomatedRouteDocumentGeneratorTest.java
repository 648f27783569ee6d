/*
 * Tests the gateway endpoints that start put-up document and invoice generation for a route
 * control and that report its statuses. Each test seeds a plant, a business unit, a route, a route
 * control, one stop and customer-activities rows under its own id, then posts plant code, route
 * number and driving date as JSON. It checks the HTTP status and the errorCode of the answer. For
 * generation runs, it polls the route-control column that the background run sets. Tests that
 * switch a system setting on reset it in a finally block, so later tests see it off.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.LocalDate;

import obvatia.JobTest;
import obvatia.util.ABSDateUtils;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Each test uses a different route-control id and day, 100011 with day 11 up to 100016 with day
 * 16, so rows seeded by one test never match the route another test asks for.
 */
class AutomatedRouteDocumentGeneratorTest extends JobTest {

	/**
	 * Plant P10 with business unit 100001 and route control id (route number id - 100000 on
	 * 2026-03-<day>) whose route stops at a customer processed and invoiced by that unit.
	 */
	private void insertRouteControl(long id, int day, int packingStatus) {
		// Plant and business unit are merged on their keys so every test can call this helper. The
		// route, control and stop rows use plain inserts, so each id can be seeded only once per
		// database.
		jdbc.update("merge into PLANT (PLANT_ID, CODE) key (PLANT_ID) values (100001, 'P10')");
		jdbc.update("merge into BUSINESSUNIT (BUSINESSUNIT_ID, CODE, PLANT_ID) key (BUSINESSUNIT_ID) values (100001, 'BU10', 100001)");
		// The route number is the id minus 100000, so 100011 gives route 11, which is the
		// routeNumber the test later posts.
		jdbc.update("insert into ROUTE (ROUTE_ID, ROUTENUMBER, PLANT_ID, DRIVINGDAY_ID) values (?, ?, 100001, 1)", id, id - 100000);
		// Route control id equals route id, and the day becomes the driving date that the posted
		// drivingDate must match.
		jdbc.update("insert into ROUTECONTROL (ROUTECONTROL_ID, PLANT_ID, ROUTE_ID, DRIVINGDATE, PACKINGSTATUS) values (?, 100001, ?, ?, ?)", id, id, LocalDate.of(2026, 3, day), packingStatus);
		insertStop(id, id);
		// Processing and invoicing by business unit 100001 gives the route exactly one business
		// unit, which generation requires (see generationNeedsExactlyOneBusinessUnit).
		jdbc.update("insert into CUSTOMERACTIVITIES (CUSTOMERACTIVITIES_ID, CUSTOMER_ID, PROCESSBUSINESSUNIT_ID, INVOICEBUSINESSUNIT_ID) values (?, ?, 100001, 100001)", id, id);
	}

	/**
	 * Stop id and customer number both reuse the customer id, and the stop is always number 1 on
	 * the route.
	 */
	private void insertStop(long routeID, long customerID) {
		jdbc.update("insert into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER) values (?, ?)", customerID, customerID);
		jdbc.update("insert into ROUTESTOP (ROUTESTOP_ID, ROUTE_ID, STOPNUMBER, CUSTOMER_ID) values (?, ?, 1, ?)", customerID, routeID, customerID);
	}

	private ResultActions post(String job, String plantCode, long routeNumber, int day) throws Exception {
		// A day of 0 sends drivingDate 0 instead of a converted date, which is how the
		// missing-date refusal UNF003 is reached.
		long date = day == 0 ? 0 : ABSDateUtils.fromLocalDateToLong(LocalDate.of(2026, 3, day));
		// The body is built by concatenation, so plantCode goes in verbatim; a blank code such as
		// " " still yields valid JSON.
		return mvc.perform(call(HttpMethod.POST, "/gateway/generators/" + job).contentType(MediaType.APPLICATION_JSON)
				.content("{\"plantCode\":\"" + plantCode + "\",\"routeNumber\":" + routeNumber + ",\"drivingDate\":" + date + "}"));
	}

	/**
	 * The generation runs on a thread of its own: waits for its status column.
	 */
	private void awaitStatus(String column, long id, int expected) throws Exception {
		// Polls at most 100 times with 50 ms pauses, about five seconds, and stops as soon as the
		// column holds the expected value.
		for (int i = 0; i < 100 && jdbc.queryForObject("select " + column + " from ROUTECONTROL where ROUTECONTROL_ID = ?", Integer.class, id) != expected; i++)
			Thread.sleep(50);
		// Reads once more so that a timeout fails with the actual column value in the assertion
		// message.
		assertEquals(expected, jdbc.queryForObject("select " + column + " from ROUTECONTROL where ROUTECONTROL_ID = ?", Integer.class, id));
	}

	@Test
	void putUpDocsAreGeneratedAndTheCallLogged() throws Exception {
		insertRouteControl(100011, 11, 1);
		// The answer is OK before generation has finished, which is why the status column is
		// awaited afterwards.
		post("putupdocs", "P10", 11, 11).andExpect(status().isOk()).andExpect(jsonPath("$.errorCode").value("OK"));
		awaitStatus("PACKINGSTATUS", 100011, 2);
		assertEquals(1, jdbc.queryForObject("select count(*) from WEBSERVICELOG where SERVICENAME = 'callPutupDocsGenerationProcess' and PLANTCODE = 'P10' and ROUTENUMBER = 11", Integer.class));
	}

	@Test
	void putUpDocsAreFinalisedWhenTheSettingAsks() throws Exception {
		insertRouteControl(100012, 12, 1);
		// With this setting on, the run is expected to take PACKINGSTATUS to 3 instead of the 2
		// seen in the test above.
		jdbc.update("update SYSTEMSETTING set SETTINGVALUE = '1' where CODE = 'AUTOMATICPUTUPDOCFINALISE'");
		try {
			post("putupdocs", "P10", 12, 12).andExpect(status().isOk());
			awaitStatus("PACKINGSTATUS", 100012, 3);
		} finally {
			// Restored in finally so a failed wait does not leave the setting on for other tests.
			jdbc.update("update SYSTEMSETTING set SETTINGVALUE = '0' where CODE = 'AUTOMATICPUTUPDOCFINALISE'");
		}
	}

	@Test
	void invoicesAreGenerated() throws Exception {
		// Packing status 2 is seeded because invoices are refused while it is 1 (UNF010 below).
		insertRouteControl(100013, 13, 2);
		post("invoices", "P10", 13, 13).andExpect(status().isOk()).andExpect(jsonPath("$.errorCode").value("OK"));
		awaitStatus("INVOICESGENSTATUS", 100013, 3);
	}

	@Test
	void statusAnswersThePutUpInvoiceAndHandheldStatuses() throws Exception {
		insertRouteControl(100014, 14, 3);
		// putUpDocStatus and pdaStatus are expected to echo PACKINGSTATUS 3 and POCKETPCSTATUS 2.
		// invoiceGenerationStatus is expected as 4 from a stored 3 with TAXSTATUS 1, so it is not
		// a plain copy of that column.
		jdbc.update("update ROUTECONTROL set INVOICESGENSTATUS = 3, TAXSTATUS = 1, POCKETPCSTATUS = 2 where ROUTECONTROL_ID = 100014");
		post("status", "P10", 14, 14).andExpect(status().isOk())
			.andExpect(jsonPath("$.errorCode").value("OK"))
			.andExpect(jsonPath("$.putUpDocStatus").value(3))
			.andExpect(jsonPath("$.invoiceGenerationStatus").value(4))
			.andExpect(jsonPath("$.pdaStatus").value(2));
	}

	@Test
	void aRequestWithoutItsRouteControlIsRefused() throws Exception {
		// Blank plant code, route 0 and date 0 each give 412 with UNF001, UNF002 and UNF003. A
		// well-formed request for a day with no route control gives 400 UNF008.
		post("status", " ", 11, 11).andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("UNF001"));
		post("putupdocs", "P10", 0, 11).andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("UNF002"));
		post("invoices", "P10", 11, 0).andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("UNF003"));
		post("putupdocs", "P10", 11, 28).andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("UNF008"))
			.andExpect(jsonPath("$.errorMessage").value("The route control does not exist"));
	}

	@Test
	void invoicesWaitForPutUpDocsAndSettlementAndComeOnce() throws Exception {
		insertRouteControl(100015, 15, 1);
		// Packing status still 1 gives UNF010.
		post("invoices", "P10", 15, 15).andExpect(status().isConflict()).andExpect(jsonPath("$.errorCode").value("UNF010"));
		jdbc.update("update ROUTECONTROL set PACKINGSTATUS = 2, SETTLEMENTSTATUS = 3 where ROUTECONTROL_ID = 100015");
		// Put-up docs done but settlement status 3 gives UNF009.
		post("invoices", "P10", 15, 15).andExpect(status().isConflict()).andExpect(jsonPath("$.errorCode").value("UNF009"));
		jdbc.update("update ROUTECONTROL set SETTLEMENTSTATUS = 0, INVOICESGENSTATUS = 3 where ROUTECONTROL_ID = 100015");
		// Once INVOICESGENSTATUS is 3, both invoices and put-up docs answer UNF007, so each
		// generation runs once.
		post("invoices", "P10", 15, 15).andExpect(status().isConflict()).andExpect(jsonPath("$.errorCode").value("UNF007"));
		post("putupdocs", "P10", 15, 15).andExpect(status().isConflict()).andExpect(jsonPath("$.errorCode").value("UNF007"));
		jdbc.update("update SYSTEMSETTING set SETTINGVALUE = '1' where CODE in ('SETTLEMENTACTIVE', 'FULLUSEDELIVERYNOTE', 'PACKINGNOTEOBLIGATED')");
		try {
			// With these three settings on, the same request stops earlier with 412 UNF004, and
			// the finally block switches them off again.
			post("invoices", "P10", 15, 15).andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("UNF004"));
		} finally {
			jdbc.update("update SYSTEMSETTING set SETTINGVALUE = '0' where CODE in ('SETTLEMENTACTIVE', 'FULLUSEDELIVERYNOTE', 'PACKINGNOTEOBLIGATED')");
		}
	}

	@Test
	void generationNeedsExactlyOneBusinessUnit() throws Exception {
		insertRouteControl(100016, 16, 1);
		// Without its activities row, the route's only customer has no business unit, giving
		// UNF006.
		jdbc.update("delete from CUSTOMERACTIVITIES where CUSTOMERACTIVITIES_ID = 100016");
		post("putupdocs", "P10", 16, 16).andExpect(status().isConflict()).andExpect(jsonPath("$.errorCode").value("UNF006"));
		jdbc.update("insert into BUSINESSUNIT (BUSINESSUNIT_ID, CODE, PLANT_ID) values (100016, 'BU16', 100001)");
		insertStop(100016, 100017);
		// Customer 100016 is processed by unit 100001 and the new customer 100017 by unit 100016,
		// so the route spans two business units and is refused with UNF005.
		jdbc.update("insert into CUSTOMERACTIVITIES (CUSTOMERACTIVITIES_ID, CUSTOMER_ID, PROCESSBUSINESSUNIT_ID) values (100016, 100016, 100001), (100017, 100017, 100016)");
		post("putupdocs", "P10", 16, 16).andExpect(status().isConflict()).andExpect(jsonPath("$.errorCode").value("UNF005"));
	}
}

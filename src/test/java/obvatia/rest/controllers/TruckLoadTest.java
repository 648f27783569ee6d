/*
 * Tests the truck-loading endpoints: delivery days, the routes of a day, route details, the
 * containers of a route control, counts of unloaded notes, linking and unlinking packing notes,
 * moving a note to another visit, and closing and reopening a truck. insertTruckLoad deletes every
 * row in the 50000-50099 key range and inserts it again, so each test starts from the same data.
 * Some tests change the data through the API and then read the tables back with jdbc.
 */
package obvatia.rest.controllers;

import static org.hamcrest.Matchers.closeTo;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.Date;
import java.util.Map;

import jakarta.servlet.ServletException;

import obvatia.JobTest;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Route controls 50031 and 50032 drive on DAY; 50033 is closed. Note 50061 (stop 3 of 50031) has
 * one of its two containers loaded, note 50062 on 50031 none, note 50063 is unlinked.
 */
class TruckLoadTest extends JobTest {

	/**
	 * The API passes dates as epoch milliseconds, so the tests send and match
	 * Date.valueOf(DAY).getTime(), which is midnight of DAY in the JVM's default time zone.
	 */
	private static final String DAY = "2099-06-01";

	@BeforeEach
	void insertTruckLoad() {
		// Consignment notes are created by closeTruck with IDs the test does not choose, so they,
		// and the stops, are deleted by route control instead of by their own key.
		for (String table : new String[] { "CONSIGNMENTNOTE", "STOP" })
			jdbc.update("delete from " + table + " where ROUTECONTROL_ID between 50000 and 50099");
		// Child tables are cleared before the tables they refer to, with PACKINGNOTECONTAINER
		// first and PLANT last.
		for (String table : new String[] { "PACKINGNOTECONTAINER", "CONTAINER", "PACKINGNOTE", "ROUTESTOP", "ROUTECONTROL", "ROUTE", "DELIVERYPOINT", "CUSTOMER", "PLANT" })
			jdbc.update("delete from " + table + " where " + table + "_ID between 50000 and 50099");
		jdbc.update("insert into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER, NAME) values (50001, 50001, 'Truck Customer')");
		jdbc.update("insert into DELIVERYPOINT (DELIVERYPOINT_ID, CODE, CUSTOMER_ID) values (50011, 'DP1', 50001), (50012, 'DP2', 50001)");
		jdbc.update("insert into PLANT (PLANT_ID, CODE) values (50091, 'P50091')");
		jdbc.update("insert into ROUTE (ROUTE_ID, ROUTENUMBER, DESCRIPTION, PLANT_ID, DRIVINGDAY_ID) values (50021, 501, 'North', 50091, 1), (50022, 502, 'South', 50091, 1)");
		// 50031 and 50032 are open on DAY. 50033 is closed ('Y') and falls on the next day.
		jdbc.update("insert into ROUTECONTROL (ROUTECONTROL_ID, ROUTE_ID, DRIVINGDATE, TRUCKCLOSED) values (50031, 50021, '" + DAY + "', 'N'), (50032, 50022, '" + DAY + "', 'N'), (50033, 50021, '2099-06-02', 'Y')");
		// The planned stop: route 50022 visits customer 50001 at delivery point 50011 as stop 7.
		// The move test finds this stop through route control 50032.
		jdbc.update("insert into ROUTESTOP (ROUTESTOP_ID, ROUTE_ID, STOPNUMBER, CUSTOMER_ID, DELIVERYPOINT_ID, ACTIVEDATE) values (50041, 50022, 7, 50001, 50011, '2099-01-01')");
		// The actual stop 3 of route control 50031, which notes 50061 and 50062 share.
		jdbc.update("insert into STOP (STOP_ID, ROUTECONTROL_ID, CUSTOMER_ID, DELIVERYPOINT_ID, STOPNUMBER) values (50051, 50031, 50001, 50011, 3)");
		// Note 50061 has a deadline in 2000, which has already passed and causes DEADLINE_PASSED.
		// Note 50063 has no route control, route or stop, which makes it the unlinked note.
		jdbc.update("insert into PACKINGNOTE (PACKINGNOTE_ID, NOTENUMBER, DELIVERYPOINT_ID, DELIVERYDATE, DEADLINE, ROUTECONTROL_ID, ROUTE_ID, STOP_ID, STOPNUMBER) values"
				+ " (50061, 506001, 50011, '" + DAY + "', '2000-01-01 10:00:00', 50031, 50021, 50051, 3), (50062, 506002, 50011, '" + DAY + "', null, 50031, 50021, 50051, 3),"
				+ " (50063, 506003, 50012, '" + DAY + "', null, null, null, null, 0)");
		jdbc.update("insert into CONTAINER (CONTAINER_ID, IDCODE) values (50071, 'C50071'), (50072, 'C50072'), (50073, 'C50073'), (50074, 'C50074')");
		// Note 50061 has 50071 packed and loaded and 50072 packed but not loaded. Note 50062 has
		// 50073, neither packed nor loaded. Unlinked note 50063 has 50074.
		jdbc.update("insert into PACKINGNOTECONTAINER (PACKINGNOTECONTAINER_ID, PACKINGNOTE_ID, CONTAINER_ID, PACKED, LOADED) values"
				+ " (50081, 50061, 50071, 'Y', 'Y'), (50082, 50061, 50072, 'Y', 'N'), (50083, 50062, 50073, 'N', 'N'), (50084, 50063, 50074, 'Y', 'N')");
	}

	@Test
	void deliveryDaysCountTheLoadedContainersAndFlagThePassedDeadline() throws Exception {
		// A JsonPath filter picks DAY's entry by its deliveryDate in epoch milliseconds.
		String day = "$[?(@.deliveryDate == " + Date.valueOf(DAY).getTime() + ")]";
		// totalItems 3 matches containers 50071-50073 of the two notes linked to 50031, without
		// 50074 of unlinked note 50063. completedItems 1 is 50071, the only container with LOADED
		// 'Y'.
		mvc.perform(call(HttpMethod.GET, "/truckLoad/deliveryDays")).andExpect(status().isOk())
			.andExpect(jsonPath(day + ".completedItems").value(1))
			.andExpect(jsonPath(day + ".totalItems").value(3))
			.andExpect(jsonPath(day + ".deadlineFlag").value("DEADLINE_PASSED"));
	}

	@Test
	void routesOfADayLeaveOutClosedTrucksUnlessAsked() throws Exception {
		// Both open route controls of DAY are listed, 50031 before 50032. 50033 never appears
		// because its date differs.
		mvc.perform(call(HttpMethod.GET, "/truckLoad/routesPerDeliveryDay?deliveryDate={d}&showLoaded=false", Date.valueOf(DAY).getTime()))
			.andExpect(status().isOk()).andExpect(jsonPath("$", hasSize(2)))
			.andExpect(jsonPath("$[0].routeControlID").value(50031)).andExpect(jsonPath("$[1].routeControlID").value(50032));
		// Once 50032 is closed, showLoaded=false hides it and showLoaded=true brings it back with
		// closed set to true.
		jdbc.update("update ROUTECONTROL set TRUCKCLOSED = 'Y' where ROUTECONTROL_ID = 50032");
		mvc.perform(call(HttpMethod.GET, "/truckLoad/routesPerDeliveryDay?deliveryDate={d}&showLoaded=false", Date.valueOf(DAY).getTime()))
			.andExpect(jsonPath("$", hasSize(1)));
		mvc.perform(call(HttpMethod.GET, "/truckLoad/routesPerDeliveryDay?deliveryDate={d}&showLoaded=true", Date.valueOf(DAY).getTime()))
			.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[1].closed").value(true));
	}

	@Test
	void routeDetailsCountTheNotesAndContainersOfTheRouteControl() throws Exception {
		// 50031 carries notes 50061 and 50062, so 2 notes, with 3 containers of which 1 is loaded.
		// The percentage is 1 / 3 * 100 = 33.33.
		mvc.perform(call(HttpMethod.GET, "/truckLoad/routeDetails?routeControlID=50031")).andExpect(status().isOk())
			.andExpect(jsonPath("$.routeNumber").value(501)).andExpect(jsonPath("$.numberOfNotes").value(2))
			.andExpect(jsonPath("$.totalContainers").value(3)).andExpect(jsonPath("$.loadedContainers").value(1))
			.andExpect(jsonPath("$.percentage").value(closeTo(33.33, 0.01))).andExpect(jsonPath("$.deadlineFlag").value("DEADLINE_PASSED"));
		// An unknown route control ends in an exception rather than an empty answer.
		assertThrows(ServletException.class, () -> mvc.perform(call(HttpMethod.GET, "/truckLoad/routeDetails?routeControlID=50099")));
	}

	@Test
	void packingNoteContainersAreAllOrPackedOnly() throws Exception {
		// All three containers of 50031 are returned, and 50073 (PACKED 'N') drops out when
		// showOnlyPacked is true.
		mvc.perform(call(HttpMethod.GET, "/truckLoad/packingNoteContainers?routeControlID=50031&showOnlyPacked=false"))
			.andExpect(status().isOk()).andExpect(jsonPath("$", hasSize(3)));
		mvc.perform(call(HttpMethod.GET, "/truckLoad/packingNoteContainers?routeControlID=50031&showOnlyPacked=true"))
			.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[0].containerIDCode").value("C50071"))
			.andExpect(jsonPath("$[0].loaded").value(true)).andExpect(jsonPath("$[1].loaded").value(false));
	}

	@Test
	void notLoadedAndPartiallyLoadedNotesAreCounted() throws Exception {
		// Only 50061 is partly loaded, with 1 of 2 containers. Note 50062 has nothing loaded,
		// giving 1 note, and the unloaded containers are 50072 and 50073, giving 2.
		mvc.perform(call(HttpMethod.GET, "/truckLoad/numberOfPartiallyLoadedNotes?routeControlID=50031"))
			.andExpect(status().isOk()).andExpect(jsonPath("$").value(1));
		mvc.perform(call(HttpMethod.GET, "/truckLoad/numberOfNotLoadedNotesOrContainers?routeControlID=50031"))
			.andExpect(status().isOk()).andExpect(jsonPath("$.numberOfNotes").value(1)).andExpect(jsonPath("$.numberOfContainers").value(2));
	}

	@Test
	void unlinkingANoteAddsItToTheUnlinkedOnes() throws Exception {
		mvc.perform(call(HttpMethod.GET, "/truckLoad/unlinkedNotes")).andExpect(status().isOk())
			.andExpect(jsonPath("$[?(@.packingNoteID == 50063)].numberOfContainers").value(1))
			.andExpect(jsonPath("$[?(@.packingNoteID == 50063)].deliveryPointCode").value("DP2"));
		// Other test classes can add unlinked notes to the shared database, so the check compares
		// counts before and after rather than absolute numbers.
		Map<String, Object> before = unlinkedCounts();
		// Marking 50083 loaded first makes it possible to see that unlinking resets LOADED to 'N'.
		jdbc.update("update PACKINGNOTECONTAINER set LOADED = 'Y' where PACKINGNOTECONTAINER_ID = 50083");
		mvc.perform(call(HttpMethod.POST, "/truckLoad/unlinkPackingNoteFromRoute?packingNoteID=50062")).andExpect(status().isOk());
		// The parsed JSON numbers are Integers, hence the casts. Unlinking 50062 adds one note and
		// its one container to the counts.
		assertEquals(Map.of("numberOfUnlinkedNotes", (int) before.get("numberOfUnlinkedNotes") + 1, "numberOfUnlinkedContainers", (int) before.get("numberOfUnlinkedContainers") + 1), unlinkedCounts());
		// coalesce turns the cleared ROUTECONTROL_ID into -1 because Map.of cannot hold a null.
		// STOPNUMBER goes back to 0.
		assertEquals(Map.of("ROUTECONTROL_ID", -1L, "STOPNUMBER", 0, "LOADED", "N"),
				jdbc.queryForMap("select coalesce(pn.ROUTECONTROL_ID, -1) ROUTECONTROL_ID, pn.STOPNUMBER, pc.LOADED from PACKINGNOTE pn join PACKINGNOTECONTAINER pc on pc.PACKINGNOTE_ID = pn.PACKINGNOTE_ID where pn.PACKINGNOTE_ID = 50062"));
	}

	@Test
	void aNoteMovesToAPlannedVisitWhichThenExists() throws Exception {
		mvc.perform(call(HttpMethod.GET, "/truckLoad/deliveryNoteDetailsForMoveContainer?packingNoteID=50061")).andExpect(status().isOk())
			.andExpect(jsonPath("$.customerID").value(50001)).andExpect(jsonPath("$.deliveryPointID").value(50011))
			.andExpect(jsonPath("$.routeControlID").value(50031)).andExpect(jsonPath("$.routeNumber").value(501)).andExpect(jsonPath("$.stopNumber").value(3));
		String visits = "/truckLoad/possibleVisitsForMove?customerID=50001&deliveryPointID=50011&packingNoteID={pn}&planned={p}";
		// With planned=false there is no existing visit of delivery point 50011 on another route
		// control, so the list is empty.
		mvc.perform(call(HttpMethod.GET, visits, 50061, false)).andExpect(jsonPath("$", hasSize(0)));
		// planned=true finds route stop 50041 on route 50022, offered through route control 50032
		// as stop 7.
		mvc.perform(call(HttpMethod.GET, visits, 50061, true)).andExpect(status().isOk())
			.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].routeControlID").value(50032)).andExpect(jsonPath("$[0].stopNumber").value(7));
		mvc.perform(call(HttpMethod.POST, "/truckLoad/linkNoteToRoute?packingNoteID=50061&routeControlID=50032")).andExpect(status().isOk());
		// The note takes the route control, route and stop number of the planned visit.
		assertEquals(Map.of("ROUTECONTROL_ID", 50032L, "ROUTE_ID", 50022L, "STOPNUMBER", 7),
				jdbc.queryForMap("select ROUTECONTROL_ID, ROUTE_ID, STOPNUMBER from PACKINGNOTE where PACKINGNOTE_ID = 50061"));
		// Container 50071 was loaded on 50031, and moving the note resets it to not loaded.
		assertEquals(0, jdbc.queryForObject("select count(*) from PACKINGNOTECONTAINER where PACKINGNOTE_ID = 50061 and LOADED = 'Y'", Integer.class));
		// Now that the visit exists, note 50062 finds route control 50032, stop 7, even with
		// planned=false.
		mvc.perform(call(HttpMethod.GET, visits, 50062, false)).andExpect(jsonPath("$[0].routeControlID").value(50032)).andExpect(jsonPath("$[0].stopNumber").value(7));
	}

	@Test
	void closedTrucksTakeNoNotesOnOrOff() throws Exception {
		// Linking to the closed 50033 fails. After 50031 is closed as well, both unlinking from it
		// and moving a note off it fail.
		assertThrows(ServletException.class, () -> mvc.perform(call(HttpMethod.POST, "/truckLoad/linkNoteToRoute?packingNoteID=50063&routeControlID=50033")));
		jdbc.update("update ROUTECONTROL set TRUCKCLOSED = 'Y' where ROUTECONTROL_ID = 50031");
		assertThrows(ServletException.class, () -> mvc.perform(call(HttpMethod.POST, "/truckLoad/unlinkPackingNoteFromRoute?packingNoteID=50061")));
		assertThrows(ServletException.class, () -> mvc.perform(call(HttpMethod.POST, "/truckLoad/linkNoteToRoute?packingNoteID=50061&routeControlID=50032")));
		// The failed calls left both notes as they were.
		assertEquals(50031L, jdbc.queryForObject("select ROUTECONTROL_ID from PACKINGNOTE where PACKINGNOTE_ID = 50061", Long.class));
		assertEquals(0, jdbc.queryForObject("select count(*) from PACKINGNOTE where PACKINGNOTE_ID = 50063 and ROUTECONTROL_ID is not null", Integer.class));
	}

	@Test
	void closingATruckLeavesUnloadedNotesBehindAndReopeningTakesBackTheConsignmentNotes() throws Exception {
		// Closing 50031 unlinks 50062, which has no loaded container, and creates one consignment
		// note, which note 50061 then references.
		mvc.perform(call(HttpMethod.POST, "/truckLoad/closeTruck?routeControlID=50031")).andExpect(status().isOk())
			.andExpect(jsonPath("$.closed").value(true)).andExpect(jsonPath("$.numberOfUnlinkedNotes").value(1))
			.andExpect(jsonPath("$.consignmentNoteIDs", hasSize(1)));
		long consignmentNoteID = jdbc.queryForObject("select CONSIGNMENTNOTE_ID from PACKINGNOTE where PACKINGNOTE_ID = 50061", Long.class);
		assertEquals("Y", jdbc.queryForObject("select TRUCKCLOSED from ROUTECONTROL where ROUTECONTROL_ID = 50031", String.class));
		assertEquals(0, jdbc.queryForObject("select count(*) from PACKINGNOTE where PACKINGNOTE_ID = 50062 and ROUTECONTROL_ID is not null", Integer.class));
		mvc.perform(call(HttpMethod.GET, "/truckLoad/consignmentNotes?routeControlID=50031")).andExpect(status().isOk())
			.andExpect(jsonPath("$[0]").value(consignmentNoteID));
		// Closing an already closed truck fails.
		assertThrows(ServletException.class, () -> mvc.perform(call(HttpMethod.POST, "/truckLoad/closeTruck?routeControlID=50031")));

		// Reopening sets TRUCKCLOSED back to 'N', deletes the route control's consignment notes
		// and clears the note's reference to them. The sum below is 0 only if both of these
		// happened.
		mvc.perform(call(HttpMethod.POST, "/truckLoad/reopenTruck?routeControlID=50031")).andExpect(status().isOk());
		assertEquals("N", jdbc.queryForObject("select TRUCKCLOSED from ROUTECONTROL where ROUTECONTROL_ID = 50031", String.class));
		assertEquals(0, jdbc.queryForObject("select count(*) from CONSIGNMENTNOTE where ROUTECONTROL_ID = 50031", Integer.class)
				+ jdbc.queryForObject("select count(*) from PACKINGNOTE where PACKINGNOTE_ID = 50061 and CONSIGNMENTNOTE_ID is not null", Integer.class));
		// Reopening an open truck fails.
		assertThrows(ServletException.class, () -> mvc.perform(call(HttpMethod.POST, "/truckLoad/reopenTruck?routeControlID=50031")));
	}

	/**
	 * Reads the unlinked counts as a plain Map, in which Jackson gives small JSON numbers as
	 * Integer.
	 */
	private Map<String, Object> unlinkedCounts() throws Exception {
		String body = mvc.perform(call(HttpMethod.GET, "/truckLoad/numberOfUnlinkedContainersAndNotes")).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		return new ObjectMapper().readValue(body, Map.class);
	}
}

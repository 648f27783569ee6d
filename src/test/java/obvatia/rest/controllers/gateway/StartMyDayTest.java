/*
 * Posts form parameters to the gateway start-my-day endpoint and checks what ROUTECONTROL holds
 * afterwards. insertRouteControl builds a route and its route control for plant P10, and derives
 * the route number from the ID, so ID 100021 gives route 21, which startMyDay then sends. The
 * first test records the driver and time, and the second shows that missing, settled or reviewed
 * routes are refused without writing.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.Map;

import obvatia.JobTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.servlet.ResultActions;

class StartMyDayTest extends JobTest {

	/**
	 * Only the plant is merged; the route and the route control are plain inserts whose driving
	 * date is the day startMyDay sends as MMddyyyy.
	 */
	private void insertRouteControl(long id, int settlementStatus, String review) {
		jdbc.update("merge into PLANT (PLANT_ID, CODE) key (PLANT_ID) values (100001, 'P10')");
		jdbc.update("insert into ROUTE (ROUTE_ID, ROUTENUMBER, PLANT_ID, DRIVINGDAY_ID) values (?, ?, 100001, 6)", id, id - 100000);
		jdbc.update("insert into ROUTECONTROL (ROUTECONTROL_ID, PLANT_ID, ROUTE_ID, DRIVINGDATE, SETTLEMENTSTATUS, REVIEW) values (?, 100001, ?, ?, ?, ?)",
				id, id, LocalDate.of(2026, 3, 21), settlementStatus, review);
	}

	private ResultActions startMyDay(long routeNumber) throws Exception {
		// The username is padded with spaces, and the timestamp uses the form MMddyyyy HH:mm:ss.
		return mvc.perform(call(HttpMethod.POST, "/gateway/startMyDay/startMyDayInfo").param("plantCode", "P10").param("routeNumber", "" + routeNumber)
				.param("drivingDate", "03212026").param("username", " jdoe ").param("timestamp", "03212026 06:15:00"));
	}

	@Test
	void startMyDayRecordsTheDriverAndTime() throws Exception {
		insertRouteControl(100021, 1, "N");
		startMyDay(21).andExpect(status().isOk()).andExpect(jsonPath("$.errorCode").value("OK"));
		Map<String, Object> row = jdbc.queryForMap("select STARTMYDAYUSER, STARTMYDAYTIMESTAMP from ROUTECONTROL where ROUTECONTROL_ID = 100021");
		// The stored user is the name trimmed and in upper case.
		assertEquals("JDOE", row.get("STARTMYDAYUSER"));
		assertEquals(Timestamp.valueOf("2026-03-21 06:15:00"), row.get("STARTMYDAYTIMESTAMP"));
	}

	@Test
	void aMissingSettledOrReviewedRouteIsRefused() throws Exception {
		// Route 29 has no route control; the answer is 400 with the message text as errorCode.
		startMyDay(29).andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorCode").value("Route Control does not exist!"));
		insertRouteControl(100022, 2, "Y");
		// Settlement status 2 and review 'Y' answer with the settled message and not the reviewed
		// one, so settlement is checked first.
		startMyDay(22).andExpect(status().isConflict()).andExpect(jsonPath("$.errorCode").value("Route is already settled!"));
		insertRouteControl(100023, 0, "Y");
		startMyDay(23).andExpect(status().isConflict()).andExpect(jsonPath("$.errorCode").value("Route is already reviewed!"));
		// Neither refused route control received a start user.
		assertEquals(0, jdbc.queryForObject("select count(*) from ROUTECONTROL where ROUTECONTROL_ID in (100022, 100023) and STARTMYDAYUSER is not null", Integer.class));
	}
}

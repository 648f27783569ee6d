/*
 * Sends single-stop PATCH requests to the gateway route stop time endpoint, then reads
 * DELIVERYPOINTOPENINGHOUR and ROUTESTOP to see what was written. The setup builds plant P9 with
 * an active route 9 and an inactive route 8, both on driving day 3. Route 9 gets four stops: stop
 * 1 for customer 90011 at DP9, stop 2 for customer 90012 at DP9B, stop 3 whose period ended before
 * the others began, and stop 4 without a delivery point. It then deletes DP9's opening hours, so
 * every test starts with none. modify fixes plant, day and route in each body, and refusal cases
 * override them with a later duplicate key, whose value the expected errors show is the one used.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class RouteStopTest extends JobTest {

	@BeforeEach
	void insertRoutes() {
		jdbc.update("merge into PLANT (PLANT_ID, CODE) key (PLANT_ID) values (90001, 'P9')");
		jdbc.update("merge into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER) key (CUSTOMER_ID) values (90011, 90011), (90012, 90012)");
		// DP9 and DP9B belong to customer 90011 and DPX to 90012, so stop 2 pairs customer 90012
		// with a point of another customer.
		jdbc.update("merge into DELIVERYPOINT (DELIVERYPOINT_ID, CODE, CUSTOMER_ID) key (DELIVERYPOINT_ID) values (90011, 'DP9', 90011), (90012, 'DP9B', 90011), (90013, 'DPX', 90012)");
		// Route 9 is active ('Y') and route 8 inactive ('N'); both use driving day 3, the day each
		// request sends.
		jdbc.update("merge into ROUTE (ROUTE_ID, ROUTENUMBER, PLANT_ID, DRIVINGDAY_ID, ACTIVE) key (ROUTE_ID) values (90001, 9, 90001, 3, 'Y'), (90002, 8, 90001, 3, 'N')");
		jdbc.update("merge into ROUTESTOP (ROUTESTOP_ID, ROUTE_ID, STOPNUMBER, CUSTOMER_ID, DELIVERYPOINT_ID, ACTIVEDATE, INACTIVEDATE, TRAVELMINUTES, SERVICEMINUTES) key (ROUTESTOP_ID) values"
				+ " (90001, 90001, 1, 90011, 90011, DATE '2020-01-01', DATE '9999-12-31', 0, 0), (90002, 90001, 2, 90012, 90012, DATE '2020-01-01', DATE '9999-12-31', 0, 0),"
				+ " (90003, 90001, 3, 90011, 90011, DATE '2019-01-01', DATE '2020-01-01', 0, 0), (90004, 90001, 4, 90011, null, DATE '2020-01-01', DATE '9999-12-31', 0, 0)");
		// Removing these rows lets the refusal test expect a count of zero and lets the hour tests
		// see the outcome of a single request.
		jdbc.update("delete from DELIVERYPOINTOPENINGHOUR where DELIVERYPOINT_ID = 90011");
	}

	/**
	 * The body holds a routeStopTime array with one element, whose plant, day and route precede
	 * the given stop fields.
	 */
	private ResultActions modify(String stop) throws Exception {
		return mvc.perform(call(HttpMethod.PATCH, "/gateway/routeStops/routeStopTime").contentType(MediaType.APPLICATION_JSON)
				.content("{\"routeStopTime\": [{\"plantCode\": \"P9\", \"dayNumber\": 3, \"routeNumber\": 9, " + stop + "}]}"));
	}

	/**
	 * queryForMap needs exactly one result row; more or none makes the assertion fail.
	 */
	private Map<String, Object> row(String sql) {
		return jdbc.queryForMap(sql);
	}

	@Test
	void openingHoursAndMinutesAreSetForTheDrivingDay() throws Exception {
		// Times are HHmmss integers; 83045 is stored as 08:30:00, so the seconds are not kept, and
		// 170000 becomes 17:00:00.
		modify("\"stopNumber\": 1, \"customerNumber\": 90011, \"deliveryPointCode\": \"DP9\", \"openingHours\": 83045, \"closingHours\": 170000, \"travelMinutes\": 12, \"serviceMinutes\": 5")
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.errorCode").value("OK"));
		// The opening-hour row is written for DAY_ID 3, the driving day of route 9.
		assertEquals("08:30:00/17:00:00", row("select OPENINGHOUR || '/' || CLOSINGHOUR H from DELIVERYPOINTOPENINGHOUR where DELIVERYPOINT_ID = 90011 and DAY_ID = 3").get("H"));
		assertEquals(Map.of("TRAVELMINUTES", 12, "SERVICEMINUTES", 5), row("select TRAVELMINUTES, SERVICEMINUTES from ROUTESTOP where ROUTESTOP_ID = 90001"));
	}

	@Test
	void minutesAloneAndClosingHoursAloneAreSet() throws Exception {
		// Only travel minutes are given, so service minutes keep the 0 from setup.
		modify("\"stopNumber\": 1, \"customerNumber\": 90011, \"deliveryPointCode\": \"DP9\", \"travelMinutes\": 7").andExpect(status().isOk());
		assertEquals(Map.of("TRAVELMINUTES", 7, "SERVICEMINUTES", 0), row("select TRAVELMINUTES, SERVICEMINUTES from ROUTESTOP where ROUTESTOP_ID = 90001"));
		// With only a closing hour and no earlier row, the opening hour is stored with the same
		// value, giving 18:00:00/18:00:00.
		modify("\"stopNumber\": 1, \"customerNumber\": 90011, \"deliveryPointCode\": \"DP9\", \"closingHours\": 180000").andExpect(status().isOk());
		assertEquals("18:00:00/18:00:00", row("select OPENINGHOUR || '/' || CLOSINGHOUR H from DELIVERYPOINTOPENINGHOUR where DELIVERYPOINT_ID = 90011 and DAY_ID = 3").get("H"));
	}

	@Test
	void unknownOrInactiveRoutesStopsAndBadTimesAreRefused() throws Exception {
		String dp = "\"customerNumber\": 90011, \"deliveryPointCode\": \"DP9\"";
		// Each case holds the fields, the expected status and the error code: unknown plant, day
		// 8, no route, unknown route 7, inactive route 8, no stop, unknown stop 99, the expired
		// stop 3, unknown customer, a delivery point of another customer, a customer not on stop
		// 2, an opening hour alone, hour 25 and stop 4 without a delivery point.
		String[][] cases = {
				{ "\"plantCode\": \"NOPE\", \"stopNumber\": 1", "412", "PLA001" },
				{ "\"dayNumber\": 8, \"stopNumber\": 1", "400", "DAY001" },
				{ "\"routeNumber\": null, \"stopNumber\": 1", "400", "RSC007" },
				{ "\"routeNumber\": 7, \"stopNumber\": 1", "412", "RSC001" },
				{ "\"routeNumber\": 8, \"stopNumber\": 1", "412", "RSC002" },
				{ "\"stopNumber\": null", "400", "RSC008" },
				{ "\"stopNumber\": 99", "412", "RSC003" },
				{ "\"stopNumber\": 3", "412", "RSC004" },
				{ "\"stopNumber\": 1, \"customerNumber\": 99999, \"deliveryPointCode\": \"DP9\"", "412", "CUS002" },
				{ "\"stopNumber\": 1, \"customerNumber\": 90011, \"deliveryPointCode\": \"DPX\"", "412", "RSC006" },
				{ "\"stopNumber\": 2, \"customerNumber\": 90011, \"deliveryPointCode\": \"DP9B\"", "412", "RSC005" },
				{ "\"stopNumber\": 1, " + dp + ", \"openingHours\": 90000", "412", "RSC009" },
				{ "\"stopNumber\": 1, " + dp + ", \"closingHours\": 250000", "400", "TIM001" },
				{ "\"stopNumber\": 4, " + dp + ", \"closingHours\": 180000", "412", "RSCW001" } };
		for (String[] c : cases)
			modify(c[0]).andExpect(status().is(Integer.parseInt(c[1]))).andExpect(jsonPath("$.errorCode").value(c[2]));
		// No opening-hour row for DP9 exists after all refusals, so none of them wrote anything.
		assertEquals(0, jdbc.queryForObject("select count(*) from DELIVERYPOINTOPENINGHOUR where DELIVERYPOINT_ID = 90011", Integer.class));
	}
}

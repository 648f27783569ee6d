/*
 * Queries the gateway lost-and-found endpoint with a date in ddMMyyyy form, computed relative to
 * today so the expectations hold on any run. The setup empties LOSTANDFOUND and upserts customer
 * 60100 with customer number 60101, which the answer reports for items of that customer.
 */
package obvatia.rest.controllers.gateway;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Lost and found since a date.
 */
class ScanControllerTest extends JobTest {

	/**
	 * Day, month and four-digit year with no separators.
	 */
	private static final DateTimeFormatter DDMMYYYY = DateTimeFormatter.ofPattern("ddMMyyyy");

	@BeforeEach
	void clearItems() {
		jdbc.update("delete from LOSTANDFOUND");
		jdbc.update("merge into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER, NAME) key (CUSTOMER_ID) values (60100, 60101, 'Owner')");
	}

	/**
	 * A negative count gives a future date, as used for the last request.
	 */
	private String daysAgo(int days) {
		return LocalDate.now().minusDays(days).format(DDMMYYYY);
	}

	@Test
	void theItemsFoundSinceTheDateAnswer200() throws Exception {
		// Items found 3 and 10 days ago; with a date 5 days ago only LF6-1 is returned.
		jdbc.update("insert into LOSTANDFOUND (LOSTANDFOUND_ID, IDCODE, DESCRIPTION, CUSTOMER_ID, FOUNDDATE) values "
				+ "(60101, 'LF6-1', 'Jacket', 60100, CURRENT_DATE - 3), (60102, 'LF6-2', 'Towel', null, CURRENT_DATE - 10)");
		mvc.perform(call(HttpMethod.GET, "/gateway/scans/lostAndFoundInfo?date=" + daysAgo(5)))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.errorCode").value("OK"))
			.andExpect(jsonPath("$.lostAndFoundItems.length()").value(1))
			.andExpect(jsonPath("$.lostAndFoundItems[0].idCode").value("LF6-1"))
			.andExpect(jsonPath("$.lostAndFoundItems[0].customerNumber").value(60101));
	}

	@Test
	void noItemsAnswer204AndTodayOrLaterAnswers400() throws Exception {
		// With an empty table the answer is 204 No Content.
		mvc.perform(call(HttpMethod.GET, "/gateway/scans/lostAndFoundInfo?date=" + daysAgo(5))).andExpect(status().isNoContent());
		// Today's date is refused with 400 and msgDateInTheFutureORToday, and so is tomorrow's.
		mvc.perform(call(HttpMethod.GET, "/gateway/scans/lostAndFoundInfo?date=" + daysAgo(0)))
			.andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("msgDateInTheFutureORToday"));
		mvc.perform(call(HttpMethod.GET, "/gateway/scans/lostAndFoundInfo?date=" + daysAgo(-1))).andExpect(status().isBadRequest());
	}
}

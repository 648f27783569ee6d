/*
 * Exercises the two stockroom PUT jobs through MockMvc and then checks the stored rows directly
 * with JDBC. Before each test, insertCodes makes sure a stockroom, product, size and quality grade
 * with fixed IDs exist, so the codes in request bodies resolve. put and stock build the request
 * and its JSON body. countRows adds up both target tables so a test can show that refused calls
 * wrote nothing.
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

class StockroomTest extends JobTest {

	@BeforeEach
	void insertCodes() {
		// A merge with a key updates the row if it already exists instead of failing on a
		// duplicate key, so this setup can run before every test.
		jdbc.update("merge into STOCKROOM (STOCKROOM_ID, CODE) key (STOCKROOM_ID) values (110001, 'SR11')");
		jdbc.update("merge into PRODUCT (PRODUCT_ID, CODE) key (PRODUCT_ID) values (110001, 'PR11')");
		jdbc.update("merge into SIZE (SIZE_ID, CODE) key (SIZE_ID) values (110001, 'SZ11')");
		jdbc.update("merge into QUALITYGRADE (QUALITYGRADE_ID, CODE) key (QUALITYGRADE_ID) values (110001, 'QG11')");
	}

	private ResultActions put(String job, String body) throws Exception {
		return mvc.perform(call(HttpMethod.PUT, "/gateway/stockrooms/" + job).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Area, row, location, size and grade are fixed here. Quantity is spliced in unquoted, so
	 * passing "null" yields a JSON null rather than a string.
	 */
	private String stock(String stockroom, String product, String quantity) {
		return "{\"stockroomCode\":\"" + stockroom + "\",\"stockroomArea\":\"A\",\"stockroomRow\":\"3\",\"stockroomLocation\":\"12\",\"productCode\":\"" + product
				+ "\",\"sizeCode\":\"SZ11\",\"qualityGradeCode\":\"QG11\",\"quantity\":" + quantity + "}";
	}

	@Test
	void stockAtALocationIsSetAndThenReplaced() throws Exception {
		put("stockroomQty", stock("SR11", "PR11", "7")).andExpect(status().isOk()).andExpect(jsonPath("$.errorCode").value("OK"));
		put("stockroomQty", stock("SR11", "PR11", "5")).andExpect(status().isOk());
		// Setting 7 and then 5 at the same location must leave 5, not 12, so the second PUT
		// replaces the quantity. queryForObject fails unless exactly one row matches, and the
		// SYSTEMUSER_ID condition requires the row to carry user 1.
		assertEquals(5L, jdbc.queryForObject("select QUANTITY from STOCKROOMSTOCK where STOCKROOM_ID = 110001 and STOCKROOMAREA = 'A' and STOCKROOMROW = '3' "
				+ "and STOCKROOMLOCATION = '12' and PRODUCT_ID = 110001 and SIZE_ID = 110001 and QUALITYGRADE_ID = 110001 and SYSTEMUSER_ID = 1", Long.class));
	}

	@Test
	void minimumStockIsSet() throws Exception {
		put("minimumStockQty", "{\"stockroomCode\":\"SR11\",\"productCode\":\"PR11\",\"sizeCode\":\"SZ11\",\"minimumStockQuantityNew\":40}")
			.andExpect(status().isOk()).andExpect(jsonPath("$.errorCode").value("OK"));
		assertEquals(40L, jdbc.queryForObject("select MINIMUMQUANTITY from STOCKROOMMINIMUMSTOCK where STOCKROOM_ID = 110001 and PRODUCT_ID = 110001 and SIZE_ID = 110001", Long.class));
	}

	@Test
	void unknownCodesAnswerNotFoundAndIncompleteBodiesBadRequest() throws Exception {
		// Comparing the count before and after the calls keeps the check independent of rows that
		// other tests left behind.
		int rows = countRows();
		put("stockroomQty", stock("SR19", "PR11", "7")).andExpect(status().isNotFound());
		put("stockroomQty", stock("SR11", "PR19", "7")).andExpect(status().isNotFound());
		put("minimumStockQty", "{\"stockroomCode\":\"SR11\",\"productCode\":\"PR11\",\"sizeCode\":\"SZ19\",\"minimumStockQuantityNew\":40}").andExpect(status().isNotFound());
		// A null quantity or an empty product code is malformed input, so it answers 400, while
		// codes that are well formed but unknown answer 404.
		put("stockroomQty", stock("SR11", "PR11", "null")).andExpect(status().isBadRequest());
		put("minimumStockQty", "{\"stockroomCode\":\"SR11\",\"productCode\":\"\",\"sizeCode\":\"SZ11\",\"minimumStockQuantityNew\":40}").andExpect(status().isBadRequest());
		assertEquals(rows, countRows());
	}

	private int countRows() {
		return jdbc.queryForObject("select (select count(*) from STOCKROOMSTOCK) + (select count(*) from STOCKROOMMINIMUMSTOCK)", Integer.class);
	}
}

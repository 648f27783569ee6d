/*
 * Exercises the gateway endpoint for a customer's product list through MockMvc, then checks each
 * result both in the JSON answer and directly in the database through JDBC. Before each test it
 * upserts one customer with department 7 and two products, so the same IDs are present whatever
 * ran before. The first test walks a POST, a PATCH and a GET, in that order, over one list entry.
 * The second test sends requests that must be refused and checks the error code of each. send
 * covers the single write path, and days reads back the per-day rows of product 152001 in
 * department 152001.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class ProductListPerCustomerControllerTest extends JobTest {

	@BeforeEach
	void insertCustomerAndProducts() {
		// merge with key inserts the row or overwrites the one with the same ID, so the setup can
		// run again without key clashes.
		jdbc.update("merge into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER, NAME) key (CUSTOMER_ID) values (152001, 152001, 'Hotel')");
		jdbc.update("merge into DEPARTMENT (DEPARTMENT_ID, CUSTOMER_ID, DEPARTMENTNUMBER) key (DEPARTMENT_ID) values (152001, 152001, 7)");
		jdbc.update("merge into PRODUCT (PRODUCT_ID, CODE, DESCRIPTION) key (PRODUCT_ID) values (152001, 'PR152A', 'Towel')");
		// PR152B has no description and gets a list entry only in the refusal test.
		jdbc.update("merge into PRODUCT (PRODUCT_ID, CODE) key (PRODUCT_ID) values (152002, 'PR152B')");
	}

	/**
	 * POST and PATCH share one path and one JSON content type; only the HTTP method tells them
	 * apart.
	 */
	private ResultActions send(HttpMethod method, String body) throws Exception {
		return mvc.perform(call(method, "/gateway/productListsPerCustomer/productListPerCustomer").contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Builds "day:value" strings, for example "1:10", ordered by day number, so a whole day table
	 * compares as one list; table and column are spliced into the SQL, so only fixed names are
	 * passed.
	 */
	private List<String> days(String table, String column) {
		return jdbc.queryForList("select DAYNUMBER || ':' || " + column + " from " + table + " T join PRODUCTLISTPERCUSTOMER L on L.PRODUCTLISTPERCUSTOMER_ID = T.PRODUCTLISTPERCUSTOMER_ID"
				+ " where L.PRODUCT_ID = 152001 and L.DEPARTMENT_ID = 152001 order by DAYNUMBER", String.class);
	}

	@Test
	void addUpdateAndListAProductOfADepartment() throws Exception {
		// Creates the entry with norm stock on days 1 and 3 and delivery on day 2, answered with
		// 201 and errorCode OK.
		send(HttpMethod.POST, "{\"customerNumber\":152001,\"departmentNumber\":7,\"productCode\":\"PR152A\","
				+ "\"normStockAmounts\":[{\"dayNumber\":1,\"amount\":10},{\"dayNumber\":3,\"amount\":5}],\"productDeliveryDays\":[{\"dayNumber\":2,\"deliveryType\":\"D\"}]}")
			.andExpect(status().isCreated()).andExpect(jsonPath("$.errorCode").value("OK"));
		assertEquals(List.of("1:10", "3:5"), days("PRODUCTLISTPERCUSTNORMSTOCK", "AMOUNT"));
		assertEquals(List.of("2:D"), days("PRODUCTLISTPERCUSTDELIVERYDAY", "DELIVERYTYPE"));

		send(HttpMethod.PATCH, "{\"customerNumber\":152001,\"departmentNumber\":7,\"productCode\":\"PR152A\",\"normStockAmounts\":[{\"dayNumber\":5,\"amount\":0}]}")
			.andExpect(status().isOk());
		// Only day 5 is left, so the norm stock list sent by PATCH replaces days 1 and 3 instead
		// of adding to them.
		assertEquals(List.of("5:0"), days("PRODUCTLISTPERCUSTNORMSTOCK", "AMOUNT"));
		// Delivery days were absent from the PATCH body and stay unchanged.
		assertEquals(List.of("2:D"), days("PRODUCTLISTPERCUSTDELIVERYDAY", "DELIVERYTYPE"));

		// Looked up by customer number; the description Towel comes from the PRODUCT row, and
		// amount 0 shows the PATCH result.
		mvc.perform(call(HttpMethod.GET, "/gateway/productListsPerCustomer/productListPerCustomer/152001"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].productCode").value("PR152A"))
			.andExpect(jsonPath("$.resourceList[0].productDescription").value("Towel"))
			.andExpect(jsonPath("$.resourceList[0].departmentNumber").value(7))
			.andExpect(jsonPath("$.resourceList[0].normStockAmounts[0].amount").value(0))
			.andExpect(jsonPath("$.resourceList[0].productDeliveryDays[0].deliveryType").value("D"));
	}

	@Test
	void refusedProductListWrites() throws Exception {
		// An existing entry for customer 152001 and PR152B with no department, which makes the
		// POST of PR152B below answer PLC003.
		jdbc.update("merge into PRODUCTLISTPERCUSTOMER (PRODUCTLISTPERCUSTOMER_ID, CUSTOMER_ID, PRODUCT_ID) key (PRODUCTLISTPERCUSTOMER_ID) values (152101, 152001, 152002)");
		// Body prefix for customer 152001; each case completes it with a product code.
		String entry = "\"customerNumber\":152001,\"productCode\":";
		// Unknown customer 152999 answers 412 with CUS002, and department 9 of a known customer
		// answers CUS003.
		send(HttpMethod.POST, "{\"customerNumber\":152999,\"productCode\":\"PR152B\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("CUS002"));
		send(HttpMethod.POST, "{\"customerNumber\":152001,\"departmentNumber\":9,\"productCode\":\"PR152B\"}").andExpect(jsonPath("$.errorCode").value("CUS003"));
		// Without a product code the answer is 400 with PLC001; an unknown code answers 412 with
		// PLC002.
		send(HttpMethod.POST, "{\"customerNumber\":152001}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorCode").value("PLC001"));
		send(HttpMethod.POST, "{" + entry + "\"NOPE\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("PLC002"));
		send(HttpMethod.POST, "{" + entry + "\"PR152B\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("PLC003"));
		// PATCH of PR152A with no department number answers 412 with PLC004.
		send(HttpMethod.PATCH, "{" + entry + "\"PR152A\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("PLC004"));
		// Day number 8 is refused with 400 and DAY001 before anything is written.
		send(HttpMethod.PATCH, "{" + entry + "\"PR152B\",\"normStockAmounts\":[{\"dayNumber\":8,\"amount\":1}]}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorCode").value("DAY001"));
		// The GET path checks the customer too and answers CUS002 for 152999.
		mvc.perform(call(HttpMethod.GET, "/gateway/productListsPerCustomer/productListPerCustomer/152999")).andExpect(jsonPath("$.errorCode").value("CUS002"));
	}
}

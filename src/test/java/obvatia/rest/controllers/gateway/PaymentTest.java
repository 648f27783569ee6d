/*
 * Checks the two gateway endpoints that set a debtor's billing flags, reading CUSTOMERBILLINGINFO
 * back after each call. Full payment on delivery is set by PATCH and the credit-card portal by
 * POST. The setup upserts customer 90001 with no debtor and customer 90002, whose DEBTOR_ID is
 * 90001. Refusals are checked for status, errorCode and a non-empty message.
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

/**
 * Full payment on delivery and the credit-card portal: both flags of a debtor's billing info.
 */
class PaymentTest extends JobTest {

	@BeforeEach
	void insertCustomers() {
		jdbc.update("merge into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER, DEBTOR_ID) key (CUSTOMER_ID) values (90001, 90001, null)");
		jdbc.update("merge into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER, DEBTOR_ID) key (CUSTOMER_ID) values (90002, 90002, 90001)");
	}

	private String flag(String column) {
		// The column name is spliced into the SQL. queryForObject throws unless exactly one
		// billing row of 90001 exists.
		return jdbc.queryForObject("select " + column + " from CUSTOMERBILLINGINFO where CUSTOMER_ID = 90001", String.class);
	}

	@Test
	void fullPaymentOnDeliveryIsSetForADebtor() throws Exception {
		// Although this is a PATCH, setting the flag answers 201 Created.
		mvc.perform(call(HttpMethod.PATCH, "/gateway/fullPaymentsOnDelivery/fullPaymentOnDelivery").contentType(MediaType.APPLICATION_JSON)
				.content("{\"debtorNumber\": 90001, \"fullPaymentOnDelivery\": true}"))
			.andExpect(status().isCreated())
			.andExpect(jsonPath("$.errorCode").value("OK"));
		assertEquals("Y", flag("FULLPAYMENTONDELIVERY"));
	}

	@Test
	void creditCardPortalIsSetForADebtor() throws Exception {
		mvc.perform(call(HttpMethod.POST, "/gateway/creditCardPortals/creditCardPortal").contentType(MediaType.APPLICATION_JSON)
				.content("{\"debtorNumber\": 90001, \"creditCardPortal\": true}"))
			.andExpect(status().isCreated())
			.andExpect(jsonPath("$.errorCode").value("OK"));
		assertEquals("Y", flag("CREDITCARDPORTAL"));
		// Clearing the flag stores N. Because flag reads a single row, this shows the second call
		// updated the existing row rather than adding one.
		mvc.perform(call(HttpMethod.POST, "/gateway/creditCardPortals/creditCardPortal").contentType(MediaType.APPLICATION_JSON)
				.content("{\"debtorNumber\": 90001, \"creditCardPortal\": false}"))
			.andExpect(status().isCreated());
		assertEquals("N", flag("CREDITCARDPORTAL"));
	}

	@Test
	void missingValuesUnknownCustomersAndBilledCustomersAreRefused() throws Exception {
		// Each case gives a body, a status and a code. They cover a missing debtor number (400,
		// FPD001), a missing flag (400, FPD002), an unknown customer (412, CUS002) and 90002,
		// which has a debtor of its own (400, CUS014).
		String[][] cases = {
				{ "{\"fullPaymentOnDelivery\": true}", "400", "FPD001" },
				{ "{\"debtorNumber\": 90001}", "400", "FPD002" },
				{ "{\"debtorNumber\": 99999, \"fullPaymentOnDelivery\": true}", "412", "CUS002" },
				{ "{\"debtorNumber\": 90002, \"fullPaymentOnDelivery\": true}", "400", "CUS014" } };
		for (String[] c : cases)
			mvc.perform(call(HttpMethod.PATCH, "/gateway/fullPaymentsOnDelivery/fullPaymentOnDelivery").contentType(MediaType.APPLICATION_JSON).content(c[0]))
				.andExpect(status().is(Integer.parseInt(c[1])))
				.andExpect(jsonPath("$.errorCode").value(c[2]))
				.andExpect(jsonPath("$.errorMessage").isNotEmpty());
		// The portal endpoint refuses a missing flag with its own code, CCP002.
		mvc.perform(call(HttpMethod.POST, "/gateway/creditCardPortals/creditCardPortal").contentType(MediaType.APPLICATION_JSON).content("{\"debtorNumber\": 90001}"))
			.andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("CCP002"));
		// The refused call for 90002 created no billing row.
		assertEquals(0, jdbc.queryForObject("select count(*) from CUSTOMERBILLINGINFO where CUSTOMER_ID = 90002", Integer.class));
	}
}

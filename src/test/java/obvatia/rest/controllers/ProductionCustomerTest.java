/*
 * Tests the lookup of a production customer by distribution point and business unit. The answer
 * nests the distribution point, which in turn nests its delivery point and department.
 */
package obvatia.rest.controllers;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import obvatia.JobTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class ProductionCustomerTest extends JobTest {

	@Test
	void productionCustomerComesWithItsDistributionPoint() throws Exception {
		// The rows form one chain: production customer 30503, then distribution point 30502, then
		// delivery point 30500 and department 30501, then customer 30505. Business unit 30504
		// exists only as the value in PRODUCTIONCUSTOMER.
		jdbc.update("merge into DELIVERYPOINT (DELIVERYPOINT_ID, CODE, DESCRIPTION) key (DELIVERYPOINT_ID) values (30500, 'DP1', 'Gate 1')");
		jdbc.update("merge into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER) key (CUSTOMER_ID) values (30505, 30505)");
		jdbc.update("merge into DEPARTMENT (DEPARTMENT_ID, CUSTOMER_ID, DEPARTMENTNUMBER, NAME) key (DEPARTMENT_ID) values (30501, 30505, 7, 'Kitchen')");
		jdbc.update("merge into DISTRIBUTIONPOINT (DISTRIBUTIONPOINT_ID, DISTRIBUTIONPOINTNUMBER, DESCRIPTION, DELIVERYPOINT_ID, DEPARTMENT_ID) "
				+ "key (DISTRIBUTIONPOINT_ID) values (30502, 12, 'Cooks', 30500, 30501)");
		jdbc.update("merge into PRODUCTIONCUSTOMER (PRODUCTIONCUSTOMER_ID, DISTRIBUTIONPOINT_ID, BUSINESSUNIT_ID, INTERNALCUSTOMERNUMBER, DIRECTLOAD, PRINTUBSTICKER) "
				+ "key (PRODUCTIONCUSTOMER_ID) values (30503, 30502, 30504, 4711, 'Y', 'N')");
		// The 'Y' and 'N' columns DIRECTLOAD and PRINTUBSTICKER come back as the JSON booleans
		// true and false.
		mvc.perform(call(HttpMethod.GET, "/productionCustomers?distributionPointID=30502&businessUnitID=30504"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.id").value(30503))
			.andExpect(jsonPath("$.internalCustomerNumber").value(4711))
			.andExpect(jsonPath("$.directLoad").value(true))
			.andExpect(jsonPath("$.printUBSticker").value(false))
			.andExpect(jsonPath("$.distributionPoint.distributionPointNumber").value(12))
			.andExpect(jsonPath("$.distributionPoint.distributionPointDesc").value("Cooks"))
			.andExpect(jsonPath("$.distributionPoint.deliveryPoint.code").value("DP1"))
			.andExpect(jsonPath("$.distributionPoint.department.departmentNumber").value(7))
			.andExpect(jsonPath("$.distributionPoint.department.name").value("Kitchen"));
		// A business unit with no production customer still answers 200, with an empty body
		// instead of 404.
		mvc.perform(call(HttpMethod.GET, "/productionCustomers?distributionPointID=30502&businessUnitID=30599"))
			.andExpect(status().isOk())
			.andExpect(content().string(""));
	}
}

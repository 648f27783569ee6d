/*
 * Tests the container and workstation-container endpoints: validation info for a scanned
 * container, the in-progress containers of a workstation, processing scanned containers and
 * bundles, packing, and removing workstation containers. insertRows deletes every row in the
 * 40000-49999 range and inserts it again, so each test starts from the data its class comment
 * describes. Requests that change data go through post with workstation WS4, and the results are
 * checked with count on the tables.
 */
package obvatia.rest.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Containers and workstation containers. Container C4-1 is in its stay 40001 (in the
 * expedition zone for customer 40001) with bundle UB4-1, and had UB4-2 in its old stay 40000; it is
 * in progress at workstation WS4.
 */
class WorkstationContainerTest extends JobTest {

	@BeforeEach
	void insertRows() {
		// The tables that link containers, stays and bundles are cleared first, by CONTAINER_ID.
		// The remaining tables are then cleared by their own key range.
		for (String table : new String[] { "CONTAINERCONTENTBUNDLE", "WORKSTATIONCONTAINER", "CONTAINERSTAY" })
			jdbc.update("delete from " + table + " where CONTAINER_ID between 40000 and 49999");
		for (String table : new String[] { "PRODUCTIONQUEUE", "CONTAINER", "UNIQUEBUNDLE", "CUSTOMER", "WORKSTATION", "PLANT" })
			jdbc.update("delete from " + table + " where " + table + "_ID between 40000 and 49999");
		jdbc.update("insert into PLANT (PLANT_ID, CODE) values (40000, 'P4')");
		jdbc.update("insert into WORKSTATION (WORKSTATION_ID, CODE, PLANT_ID) values (40000, 'WS4', 40000)");
		jdbc.update("insert into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER, NAME) values (40000, 40001, 'Customer four')");
		// Each container points to its current stay: C4-1 to 40001 and C4-2 to 40002. Stay 40000
		// is C4-1's old stay.
		jdbc.update("insert into CONTAINER (CONTAINER_ID, IDCODE, CONTAINERSTAY_ID) values (40001, 'C4-1', 40001), (40002, 'C4-2', 40002)");
		// Only stay 40001 lies in the expedition zone, with customer 40000, whose customer number
		// is 40001.
		jdbc.update("insert into CONTAINERSTAY (CONTAINERSTAY_ID, CONTAINER_ID, CUSTOMER_ID, EXPEDITIONZONE) values (40000, 40001, null, 'N'), (40001, 40001, 40000, 'Y'), (40002, 40002, null, 'N')");
		jdbc.update("insert into UNIQUEBUNDLE (UNIQUEBUNDLE_ID, IDCODE, PRODUCT_ID, QUANTITY) values (40001, 'UB4-1', 11, 6), (40002, 'UB4-2', 11, 1), (40003, 'UB4-3', 11, 1)");
		// Link 40000 puts UB4-2 in the old stay 40000, and link 40001 puts UB4-1 in the current
		// stay 40001.
		jdbc.update("insert into CONTAINERCONTENTBUNDLE (CONTAINERCONTENTBUNDLE_ID, CONTAINER_ID, CONTAINERSTAY_ID, UNIQUEBUNDLE_ID, CREATIONTIMESTAMP) values "
				+ "(40000, 40001, 40000, 40002, CURRENT_TIMESTAMP), (40001, 40001, 40001, 40001, CURRENT_TIMESTAMP)");
		// The only workstation container C4-1 has at the start, which the endpoints report as in
		// progress at WS4.
		jdbc.update("insert into WORKSTATIONCONTAINER (WORKSTATIONCONTAINER_ID, WORKSTATION_ID, CONTAINER_ID, CONTAINERSTAY_ID, CREATIONTIMESTAMP) values (40001, 40000, 40001, 40001, CURRENT_TIMESTAMP)");
		// The queue entry that processScannedContainer is expected to mark as in progress.
		jdbc.update("insert into PRODUCTIONQUEUE (PRODUCTIONQUEUE_ID, WORKSTATION_ID) values (40001, 40000)");
	}

	private MockHttpServletRequestBuilder post(String uri, String json) {
		// The Workstation header WS4 ties each post to workstation 40000.
		return call(HttpMethod.POST, uri).header("Workstation", "WS4").contentType(MediaType.APPLICATION_JSON).content(json);
	}

	private int count(String sql) {
		// Takes a "TABLE where ..." fragment and counts the matching rows.
		return jdbc.queryForObject("select count(*) from " + sql, Integer.class);
	}

	@Test
	void validationInfoAnswersTheBundlesOfTheCurrentStayAndTheCustomerInTheExpeditionZone() throws Exception {
		// Only the bundle of the current stay (UB4-1, quantity 6) is listed, not UB4-2 from the
		// old stay. The customer is reported by its number 40001, not its ID 40000.
		mvc.perform(call(HttpMethod.GET, "/containersValidationInfo/idCode:C4-1"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.container.id").value(40001))
			.andExpect(jsonPath("$.container.containerContentBundles.length()").value(1))
			.andExpect(jsonPath("$.container.containerContentBundles[0].uniqueBundle.idCode").value("UB4-1"))
			.andExpect(jsonPath("$.container.containerContentBundles[0].uniqueBundle.productID").value(11))
			.andExpect(jsonPath("$.container.containerContentBundles[0].uniqueBundle.quantity").value(6))
			.andExpect(jsonPath("$.customerInExpeditionZone.number").value(40001));
		// C4-2's stay is not in the expedition zone, so the customer field is left out.
		mvc.perform(call(HttpMethod.GET, "/containersValidationInfo/idCode:C4-2"))
			.andExpect(jsonPath("$.container.containerContentBundles.length()").value(0))
			.andExpect(jsonPath("$.customerInExpeditionZone").doesNotExist());
		// An unknown ID code answers 200 with an empty body.
		mvc.perform(call(HttpMethod.GET, "/containersValidationInfo/idCode:NONE"))
			.andExpect(status().isOk()).andExpect(content().string(""));
	}

	@Test
	void deletingAContainerContentBundleTakesTheBundleOutOfTheContainer() throws Exception {
		mvc.perform(call(HttpMethod.DELETE, "/containerContentBundles/40001")).andExpect(status().isOk());
		assertEquals(0, count("CONTAINERCONTENTBUNDLE where CONTAINERCONTENTBUNDLE_ID = 40001"));
	}

	@Test
	void workstationContainersInProgressComeWithTheirBundlesOnlyWhenAsked() throws Exception {
		// Bundles are loaded only when loadContainerContentBundles is true. Without the parameter
		// the field is left out, and a value that is not a boolean is answered with 400.
		mvc.perform(call(HttpMethod.GET, "/workstationContainers/workstationId:40000?loadContainerContentBundles=true"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.length()").value(1))
			.andExpect(jsonPath("$[0].workstation.code").value("WS4"))
			.andExpect(jsonPath("$[0].container.containerContentBundles[0].uniqueBundle.id").value(40001));
		mvc.perform(call(HttpMethod.GET, "/workstationContainers/workstationId:40000"))
			.andExpect(jsonPath("$[0].container.idCode").value("C4-1"))
			.andExpect(jsonPath("$[0].container.containerContentBundles").doesNotExist());
		mvc.perform(call(HttpMethod.GET, "/workstationContainers/workstationId:40000?loadContainerContentBundles=maybe"))
			.andExpect(status().isBadRequest());
	}

	@Test
	void theWorkstationContainerOfAUniqueBundleIsTheOneOfTheBundlesStay() throws Exception {
		// UB4-1 sits in stay 40001, where workstation container 40001 lives. UB4-2 sits only in
		// the old stay, so that lookup answers with an empty body.
		mvc.perform(call(HttpMethod.GET, "/workstationContainers/uniqueBundleId:40001"))
			.andExpect(status().isOk()).andExpect(jsonPath("$.id").value(40001));
		mvc.perform(call(HttpMethod.GET, "/workstationContainers/uniqueBundleId:40002"))
			.andExpect(status().isOk()).andExpect(content().string(""));
	}

	@Test
	void aScannedContainerBecomesAWorkstationContainerOnceAndItsQueueEntryGoesInProgress() throws Exception {
		// The same body is posted twice. The first scan creates the row, and the second reports
		// newItem false without adding another row.
		String body = "{\"containerID\": 40002, \"distributionPointID\": 7, \"productionQueueID\": 40001}";
		mvc.perform(post("/workstationContainers/processScannedContainer", body))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.newItem").value(true))
			.andExpect(jsonPath("$.workstation.id").value(40000))
			.andExpect(jsonPath("$.container.idCode").value("C4-2"));
		// The new row takes C4-2's current stay 40002, the workstation from the header,
		// distribution point 7 and PACKED 'N', and queue entry 40001 turns to INPROGRESS 'Y'.
		assertEquals(1, count("WORKSTATIONCONTAINER where CONTAINER_ID = 40002 and CONTAINERSTAY_ID = 40002 and WORKSTATION_ID = 40000 and DISTRIBUTIONPOINT_ID = 7 and PACKED = 'N'"));
		assertEquals(1, count("PRODUCTIONQUEUE where PRODUCTIONQUEUE_ID = 40001 and INPROGRESS = 'Y'"));
		mvc.perform(post("/workstationContainers/processScannedContainer", body))
			.andExpect(jsonPath("$.newItem").value(false));
		assertEquals(1, count("WORKSTATIONCONTAINER where CONTAINER_ID = 40002"));
	}

	@Test
	void aScannedBundleGoesIntoTheContainersCurrentStay() throws Exception {
		// UB4-3 joins C4-1's current stay 40001 and is returned as the second bundle, after UB4-1.
		mvc.perform(post("/workstationContainers/processScannedBundle",
				"{\"workstationContainerID\": 40001, \"container\": {\"id\": 40001}, \"uniqueBundle\": {\"id\": 40003}}"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.id").value(40001))
			.andExpect(jsonPath("$.container.containerContentBundles[1].uniqueBundle.idCode").value("UB4-3"));
		assertEquals(1, count("CONTAINERCONTENTBUNDLE where CONTAINER_ID = 40001 and CONTAINERSTAY_ID = 40001 and UNIQUEBUNDLE_ID = 40003"));
	}

	@Test
	void processContainerContentBundleOnlyLinksTheBundle() throws Exception {
		// Only the bundle link is made here, in C4-2's current stay 40002, and creationTimestamp
		// comes back as epoch milliseconds.
		mvc.perform(post("/workstationContainers/processContainerContentBundle",
				"{\"container\": {\"id\": 40002}, \"uniqueBundle\": {\"id\": 40003}}"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.uniqueBundle.idCode").value("UB4-3"))
			.andExpect(jsonPath("$.creationTimestamp").isNumber());
		assertEquals(1, count("CONTAINERCONTENTBUNDLE where CONTAINER_ID = 40002 and CONTAINERSTAY_ID = 40002 and UNIQUEBUNDLE_ID = 40003"));
	}

	@Test
	void aPackedContainerIsNoLongerInProgress() throws Exception {
		// Packing sets PACKED 'Y', after which the workstation lists no containers in progress.
		mvc.perform(post("/workstationContainers/40001/pack", "{\"id\": 40001}")).andExpect(status().isOk());
		assertEquals(1, count("WORKSTATIONCONTAINER where WORKSTATIONCONTAINER_ID = 40001 and PACKED = 'Y'"));
		mvc.perform(call(HttpMethod.GET, "/workstationContainers/workstationId:40000")).andExpect(jsonPath("$.length()").value(0));
	}

	@Test
	void workstationContainersAreTakenOffTheQueueOneOrSeveralAtATime() throws Exception {
		// Two more rows for C4-2 let the test remove one row by its path and then two rows at once
		// through a JSON array.
		jdbc.update("insert into WORKSTATIONCONTAINER (WORKSTATIONCONTAINER_ID, WORKSTATION_ID, CONTAINER_ID, CONTAINERSTAY_ID, CREATIONTIMESTAMP) values (40002, 40000, 40002, 40002, CURRENT_TIMESTAMP), (40003, 40000, 40002, 40002, CURRENT_TIMESTAMP)");
		mvc.perform(call(HttpMethod.DELETE, "/workstationContainers/40001")).andExpect(status().isOk());
		assertEquals(0, count("WORKSTATIONCONTAINER where WORKSTATIONCONTAINER_ID = 40001"));
		mvc.perform(post("/workstationContainers/removeWorkstationContainers", "[40002, 40003]")).andExpect(status().isOk());
		assertEquals(0, count("WORKSTATIONCONTAINER where WORKSTATION_ID = 40000"));
	}

	@Test
	void containersAndBundleLinksOfAnOldStayAreClearedForTheWorkstation() throws Exception {
		// This adds a workstation container for C4-1 in its old stay 40000. Both it and the old
		// stay's bundle link 40000 must go, while rows 40001 of the current stay remain.
		jdbc.update("insert into WORKSTATIONCONTAINER (WORKSTATIONCONTAINER_ID, WORKSTATION_ID, CONTAINER_ID, CONTAINERSTAY_ID, CREATIONTIMESTAMP) values (40000, 40000, 40001, 40000, CURRENT_TIMESTAMP)");
		mvc.perform(post("/workstationContainers/removeWorkstationContainersWithWrongStay", "40000")).andExpect(status().isOk());
		assertEquals(0, count("WORKSTATIONCONTAINER where WORKSTATIONCONTAINER_ID = 40000"));
		assertEquals(0, count("CONTAINERCONTENTBUNDLE where CONTAINERCONTENTBUNDLE_ID = 40000"));
		assertEquals(1, count("WORKSTATIONCONTAINER where WORKSTATIONCONTAINER_ID = 40001"));
		assertEquals(1, count("CONTAINERCONTENTBUNDLE where CONTAINERCONTENTBUNDLE_ID = 40001"));
	}
}

/*
 * Tests the district gateway through mock MVC: creating, changing and deleting a district by code,
 * listing districts by cursor and limit, reading one by code, and the error codes of refused
 * writes.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import obvatia.JobTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class DistrictRestControllerTest extends JobTest {

	/**
	 * Create and change post JSON to the same path, and the HTTP method selects the operation.
	 */
	private ResultActions send(HttpMethod method, String body) throws Exception {
		return mvc.perform(call(method, "/gateway/districts/district").contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void addModifyAndDeleteADistrict() throws Exception {
		send(HttpMethod.POST, "{\"code\":\"D150A\",\"description\":\"North\"}").andExpect(status().isCreated()).andExpect(jsonPath("$.errorCode").value("OK"));
		// PATCH and DELETE both answer 201, like POST.
		send(HttpMethod.PATCH, "{\"code\":\"D150A\",\"description\":\"North side\"}").andExpect(status().isCreated());
		// After the change the row holds the new description and SYSTEMUSER_ID 1.
		assertEquals(Map.of("DESCRIPTION", "North side", "SYSTEMUSER_ID", 1L), jdbc.queryForMap("select DESCRIPTION, SYSTEMUSER_ID from DISTRICT where CODE = 'D150A'"));
		mvc.perform(call(HttpMethod.DELETE, "/gateway/districts/district/D150A")).andExpect(status().isCreated());
		assertEquals(0, jdbc.queryForObject("select count(*) from DISTRICT where CODE = 'D150A'", Integer.class));
	}

	@Test
	void listDistrictsAndOneByCode() throws Exception {
		jdbc.update("merge into DISTRICT (DISTRICT_ID, CODE, DESCRIPTION) key (DISTRICT_ID) values (150101, 'D150B', 'South')");
		// With cursor 150100 and limit 1 the answer holds one district, and its cursor is 150101,
		// the id of the row just returned.
		mvc.perform(call(HttpMethod.GET, "/gateway/districts?cursor=150100&limit=1"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].code").value("D150B"))
			.andExpect(jsonPath("$.cursor").value(150101));
		mvc.perform(call(HttpMethod.GET, "/gateway/districts/district/D150B")).andExpect(jsonPath("$.description").value("South"));
		// An unknown code answers 200 with an empty body rather than an error.
		mvc.perform(call(HttpMethod.GET, "/gateway/districts/district/NOPE")).andExpect(status().isOk()).andExpect(content().string(""));
	}

	@Test
	void refusedDistrictWrites() throws Exception {
		jdbc.update("merge into DISTRICT (DISTRICT_ID, CODE) key (DISTRICT_ID) values (150201, 'D150C')");
		// A missing code gives 400 DST001, and an existing code on POST 412 DST002. An unknown
		// code on PATCH gives 412 DST003.
		send(HttpMethod.POST, "{\"description\":\"X\"}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorCode").value("DST001"));
		send(HttpMethod.POST, "{\"code\":\"D150C\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("DST002"));
		send(HttpMethod.PATCH, "{\"code\":\"NOPE\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("DST003"));
	}
}

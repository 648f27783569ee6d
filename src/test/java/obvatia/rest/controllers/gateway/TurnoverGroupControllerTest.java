/*
 * Tests the turnover-group gateway: adding and modifying a group, listing with cursor paging and a
 * timestamp filter, reading one group by code, and the refused writes. send posts or patches the
 * turnoverGroup endpoint, and stored values are checked directly with JDBC.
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

class TurnoverGroupControllerTest extends JobTest {

	private ResultActions send(HttpMethod method, String body) throws Exception {
		return mvc.perform(call(method, "/gateway/turnoverGroups/turnoverGroup").contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void addAndModifyATurnoverGroup() throws Exception {
		send(HttpMethod.POST, "{\"code\":\"T143A\",\"description\":\"Linen\"}").andExpect(status().isCreated()).andExpect(jsonPath("$.errorCode").value("OK"));
		send(HttpMethod.PATCH, "{\"code\":\"T143A\",\"active\":false}").andExpect(status().isOk());
		// After the PATCH the description from the POST is kept, ACTIVE is N and the row carries
		// system user 1.
		assertEquals(Map.of("DESCRIPTION", "Linen", "ACTIVE", "N", "SYSTEMUSER_ID", 1L),
				jdbc.queryForMap("select DESCRIPTION, ACTIVE, SYSTEMUSER_ID from TURNOVERGROUP where CODE = 'T143A'"));
	}

	@Test
	void listTurnoverGroupsAndOneByCode() throws Exception {
		jdbc.update("merge into TURNOVERGROUP (TURNOVERGROUP_ID, CODE, DESCRIPTION) key (TURNOVERGROUP_ID) values (143101, 'T143B', 'Mats')");
		mvc.perform(call(HttpMethod.GET, "/gateway/turnoverGroups?cursor=143100&limit=1"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].code").value("T143B"))
			.andExpect(jsonPath("$.cursor").value(143101));
		// A sinceTimestamp far ahead matches nothing. The list is then empty and the answer's
		// cursor echoes the 7 that was sent.
		mvc.perform(call(HttpMethod.GET, "/gateway/turnoverGroups?sinceTimestamp=2999-01-01T00:00:00&cursor=7"))
			.andExpect(jsonPath("$.resourceList.length()").value(0)).andExpect(jsonPath("$.cursor").value(7));
		mvc.perform(call(HttpMethod.GET, "/gateway/turnoverGroups/T143B")).andExpect(jsonPath("$.description").value("Mats"));
		// An unknown code answers 200 with an empty body.
		mvc.perform(call(HttpMethod.GET, "/gateway/turnoverGroups/NOPE")).andExpect(status().isOk()).andExpect(content().string(""));
	}

	@Test
	void refusedTurnoverGroupWrites() throws Exception {
		jdbc.update("merge into TURNOVERGROUP (TURNOVERGROUP_ID, CODE) key (TURNOVERGROUP_ID) values (143201, 'T143C')");
		// A missing code answers 400 TOG001, and a code that already exists (T143C, merged above)
		// answers 412 TOG002. A PATCH of an unknown code answers 412 TOG003.
		send(HttpMethod.POST, "{\"description\":\"X\"}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorCode").value("TOG001"));
		send(HttpMethod.POST, "{\"code\":\"T143C\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("TOG002"));
		send(HttpMethod.PATCH, "{\"code\":\"NOPE\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("TOG003"));
	}
}

/*
 * Exercises the gateway finishing-method endpoints: listing from a cursor, lookup by code, adding
 * and modifying, with the table read back through jdbc. The setup upserts one method, F13A, which
 * the lookup and modification tests rely on. Writes go to one path with a JSON body, and the HTTP
 * method picks the action.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class FinishingMethodControllerTest extends JobTest {

	@BeforeEach
	void insertFinishingMethod() {
		jdbc.update("merge into FINISHINGMETHOD (FINISHINGMETHOD_ID, CODE, DESCRIPTION) key (FINISHINGMETHOD_ID) values (130001, 'F13A', 'Folded')");
	}

	private ResultActions send(HttpMethod method, String json) throws Exception {
		return mvc.perform(call(method, "/gateway/finishingMethods/finishingMethod").contentType(MediaType.APPLICATION_JSON).content(json));
	}

	@Test
	void finishingMethodsAreListedFromTheCursorOn() throws Exception {
		// Cursor 130000 lies just below the seeded ID, so F13A is the first entry and the returned
		// cursor is its ID 130001.
		mvc.perform(call(HttpMethod.GET, "/gateway/finishingMethods?cursor=130000"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].code").value("F13A"))
			.andExpect(jsonPath("$.cursor").value(130001));
	}

	@Test
	void aFinishingMethodIsFoundByCodeAndAnUnknownCodeAnswersNoBody() throws Exception {
		mvc.perform(call(HttpMethod.GET, "/gateway/finishingMethods/finishingMethod/F13A"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.description").value("Folded"));
		// An unknown code answers 200 with an empty body rather than an error code.
		mvc.perform(call(HttpMethod.GET, "/gateway/finishingMethods/finishingMethod/NONE13"))
			.andExpect(status().isOk())
			.andExpect(content().string(""));
	}

	@Test
	void aFinishingMethodIsAddedOnceAndNeedsItsCode() throws Exception {
		send(HttpMethod.POST, "{\"code\":\"F13N\",\"description\":\"Hung\",\"active\":false}")
			.andExpect(status().isCreated())
			.andExpect(jsonPath("$.errorCode").value("OK"));
		// DESCRIPTION and ACTIVE are joined into one string, so "Hung N" shows the false flag
		// stored as N.
		assertEquals("Hung N", jdbc.queryForObject("select DESCRIPTION || ' ' || ACTIVE from FINISHINGMETHOD where CODE = 'F13N'", String.class));
		// The same code a second time is refused with 412 and FIN002.
		send(HttpMethod.POST, "{\"code\":\"F13N\"}")
			.andExpect(status().isPreconditionFailed())
			.andExpect(jsonPath("$.errorCode").value("FIN002"));
		// A code of one blank counts as missing: 400 with FIN001 and its message.
		send(HttpMethod.POST, "{\"code\":\" \"}")
			.andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("FIN001"))
			.andExpect(jsonPath("$.errorMessage").value("The finishing method code is missing"));
	}

	@Test
	void aFinishingMethodIsModifiedOnlyWhenItExists() throws Exception {
		send(HttpMethod.PATCH, "{\"code\":\"F13A\",\"description\":\"Folded twice\"}")
			.andExpect(status().isOk());
		// ACTIVE, absent from the request, still reads Y; only the description changed.
		assertEquals("Folded twice Y", jdbc.queryForObject("select DESCRIPTION || ' ' || ACTIVE from FINISHINGMETHOD where FINISHINGMETHOD_ID = 130001", String.class));
		// A modification needs an existing code, else 412 with FIN003.
		send(HttpMethod.PATCH, "{\"code\":\"NONE13\"}")
			.andExpect(status().isPreconditionFailed())
			.andExpect(jsonPath("$.errorCode").value("FIN003"));
	}
}

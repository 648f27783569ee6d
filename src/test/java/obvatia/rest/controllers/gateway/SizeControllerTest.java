/*
 * Covers the gateway size endpoints: paged size lists, lookup by code, adding and partly modifying
 * sizes and size types, and linking sizes to a type. The setup upserts sizes S13A and S13B, type
 * T13A and one link from T13A to S13A, with IDs from 130001 up. send puts JSON on any method under
 * /gateway/sizes, including DELETE. Each write is checked in SIZE, SIZETYPE or SIZEPERTYPE, and a
 * repeated or unknown code is checked for its error code.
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

class SizeControllerTest extends JobTest {

	@BeforeEach
	void insertSizes() {
		jdbc.update("merge into SIZE (SIZE_ID, CODE, DESCRIPTION) key (SIZE_ID) values (130001, 'S13A', 'Small'), (130002, 'S13B', 'Large')");
		jdbc.update("merge into SIZETYPE (SIZETYPE_ID, CODE, DESCRIPTION) key (SIZETYPE_ID) values (130001, 'T13A', 'Shirts')");
		jdbc.update("merge into SIZEPERTYPE (SIZEPERTYPE_ID, SIZETYPE_ID, SIZE_ID) key (SIZEPERTYPE_ID) values (130001, 130001, 130001)");
	}

	private ResultActions send(HttpMethod method, String uri, String json) throws Exception {
		return mvc.perform(call(method, "/gateway/sizes" + uri).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	@Test
	void sizesAreListedFromTheCursorOn() throws Exception {
		// The list starts after the cursor ID 130000; limit 1 gives S13A, and the returned cursor
		// 130001 is the last ID in the page.
		mvc.perform(call(HttpMethod.GET, "/gateway/sizes?cursor=130000&limit=1"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList.length()").value(1))
			.andExpect(jsonPath("$.resourceList[0].code").value("S13A"))
			.andExpect(jsonPath("$.cursor").value(130001));
		// A cursor past every row gives an empty list and echoes the cursor unchanged.
		mvc.perform(call(HttpMethod.GET, "/gateway/sizes?cursor=999999"))
			.andExpect(jsonPath("$.resourceList.length()").value(0))
			.andExpect(jsonPath("$.cursor").value(999999));
	}

	@Test
	void aSizeIsFoundByCodeAndAnUnknownCodeAnswersNoBody() throws Exception {
		// The setup sets no ACTIVE value, yet the answer reports active true.
		mvc.perform(call(HttpMethod.GET, "/gateway/sizes/size/S13B"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.description").value("Large"))
			.andExpect(jsonPath("$.active").value(true));
		// An unknown code answers 200 with an empty body rather than an error code.
		mvc.perform(call(HttpMethod.GET, "/gateway/sizes/size/NONE13"))
			.andExpect(status().isOk())
			.andExpect(content().string(""));
	}

	@Test
	void aSizeIsAddedOnceAndNeedsItsCode() throws Exception {
		send(HttpMethod.POST, "/size", "{\"code\":\"S13N\",\"description\":\"New\"}")
			.andExpect(status().isCreated())
			.andExpect(jsonPath("$.errorCode").value("OK"));
		// A new size is stored active 'Y' with system user 1.
		assertEquals("New Y 1", jdbc.queryForObject("select DESCRIPTION || ' ' || ACTIVE || ' ' || SYSTEMUSER_ID from SIZE where CODE = 'S13N'", String.class));
		// The same code a second time answers 412 with SIZ002; a body without a code answers 400
		// with SIZ001.
		send(HttpMethod.POST, "/size", "{\"code\":\"S13N\"}")
			.andExpect(status().isPreconditionFailed())
			.andExpect(jsonPath("$.errorCode").value("SIZ002"));
		send(HttpMethod.POST, "/size", "{\"description\":\"No code\"}")
			.andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("SIZ001"));
	}

	@Test
	void aSizeIsModifiedInTheFieldsGivenAndOnlyWhenItExists() throws Exception {
		// Only active is sent, so the description stays Large while ACTIVE becomes 'N'.
		send(HttpMethod.PATCH, "/size", "{\"code\":\"S13B\",\"active\":false}")
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.errorCode").value("OK"));
		assertEquals("Large N", jdbc.queryForObject("select DESCRIPTION || ' ' || ACTIVE from SIZE where SIZE_ID = 130002", String.class));
		// PATCH of an unknown code answers 412 with SIZ003.
		send(HttpMethod.PATCH, "/size", "{\"code\":\"NONE13\",\"active\":false}")
			.andExpect(status().isPreconditionFailed())
			.andExpect(jsonPath("$.errorCode").value("SIZ003"));
	}

	@Test
	void sizeTypesAreListedFoundAddedAndModified() throws Exception {
		// Size types are listed after the cursor, like sizes.
		mvc.perform(call(HttpMethod.GET, "/gateway/sizes/sizeTypes?cursor=130000"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].code").value("T13A"));
		mvc.perform(call(HttpMethod.GET, "/gateway/sizes/sizeType/T13A"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.description").value("Shirts"));
		send(HttpMethod.POST, "/sizeType", "{\"code\":\"T13N\",\"description\":\"Trousers\"}")
			.andExpect(status().isCreated());
		// PATCH changes the description of the type added just before.
		send(HttpMethod.PATCH, "/sizeType", "{\"code\":\"T13N\",\"description\":\"Pants\"}")
			.andExpect(status().isOk());
		assertEquals("Pants", jdbc.queryForObject("select DESCRIPTION from SIZETYPE where CODE = 'T13N'", String.class));
		// Adding T13N again answers SIZ005, and modifying an unknown type answers SIZ006.
		send(HttpMethod.POST, "/sizeType", "{\"code\":\"T13N\"}")
			.andExpect(jsonPath("$.errorCode").value("SIZ005"));
		send(HttpMethod.PATCH, "/sizeType", "{\"code\":\"NONE13\"}")
			.andExpect(jsonPath("$.errorCode").value("SIZ006"));
	}

	@Test
	void sizesAreAddedToAndRemovedFromATypeOnce() throws Exception {
		// The cursor 130001 is both the link ID and the size ID here.
		mvc.perform(call(HttpMethod.GET, "/gateway/sizes/sizesPerType/T13A"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].sizeCode").value("S13A"))
			.andExpect(jsonPath("$.cursor").value(130001));
		// Links S13B to T13A as a new SIZEPERTYPE row.
		send(HttpMethod.POST, "/sizePerType", "{\"sizeTypeCode\":\"T13A\",\"sizeCode\":\"S13B\"}")
			.andExpect(status().isCreated());
		assertEquals(1, jdbc.queryForObject("select count(*) from SIZEPERTYPE where SIZETYPE_ID = 130001 and SIZE_ID = 130002", Integer.class));
		// The same link a second time answers 412 with SIZ007.
		send(HttpMethod.POST, "/sizePerType", "{\"sizeTypeCode\":\"T13A\",\"sizeCode\":\"S13B\"}")
			.andExpect(status().isPreconditionFailed())
			.andExpect(jsonPath("$.errorCode").value("SIZ007"));
		// DELETE takes the same JSON body and removes the link row.
		send(HttpMethod.DELETE, "/sizePerType", "{\"sizeTypeCode\":\"T13A\",\"sizeCode\":\"S13B\"}")
			.andExpect(status().isOk());
		assertEquals(0, jdbc.queryForObject("select count(*) from SIZEPERTYPE where SIZE_ID = 130002", Integer.class));
		// Deleting a link that no longer exists answers SIZ008.
		send(HttpMethod.DELETE, "/sizePerType", "{\"sizeTypeCode\":\"T13A\",\"sizeCode\":\"S13B\"}")
			.andExpect(jsonPath("$.errorCode").value("SIZ008"));
	}

	@Test
	void sizesPerTypeNeedAKnownTypeAndSize() throws Exception {
		// An unknown type in the path answers 412 with SIZ006, the same code as for an unknown
		// type on PATCH.
		mvc.perform(call(HttpMethod.GET, "/gateway/sizes/sizesPerType/NONE13"))
			.andExpect(status().isPreconditionFailed())
			.andExpect(jsonPath("$.errorCode").value("SIZ006"));
		// An unknown size answers SIZ003, the code used for an unknown size on PATCH.
		send(HttpMethod.POST, "/sizePerType", "{\"sizeTypeCode\":\"T13A\",\"sizeCode\":\"NONE13\"}")
			.andExpect(jsonPath("$.errorCode").value("SIZ003"));
		// A link without a type code answers 400 with SIZ004.
		send(HttpMethod.POST, "/sizePerType", "{\"sizeCode\":\"S13A\"}")
			.andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("SIZ004"));
	}
}

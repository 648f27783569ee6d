/*
 * Tests the gateway product endpoints: products, their pack contents, their size and
 * finishing-method links, and product groups. The setup upserts a group, two sizes, a size type,
 * two finishing methods and products P12A and P12B. P12A holds three P12B and is linked to size
 * S12A and finishing method F12A. send targets subpaths of /gateway/products with a JSON body, and
 * its HTTP method chooses add, modify or delete. row reads one concatenated string, so a single
 * assertion checks several columns.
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

class ProductControllerTest extends JobTest {

	@BeforeEach
	void insertProducts() {
		jdbc.update("merge into PRODUCTGROUP (PRODUCTGROUP_ID, CODE, DESCRIPTION) key (PRODUCTGROUP_ID) values (120001, 'G12A', 'Linen')");
		// The values list upserts both sizes in one statement.
		jdbc.update("merge into SIZE (SIZE_ID, CODE) key (SIZE_ID) values (120001, 'S12A'), (120002, 'S12B')");
		jdbc.update("merge into SIZETYPE (SIZETYPE_ID, CODE) key (SIZETYPE_ID) values (120001, 'T12A')");
		jdbc.update("merge into FINISHINGMETHOD (FINISHINGMETHOD_ID, CODE) key (FINISHINGMETHOD_ID) values (120001, 'F12A'), (120002, 'F12B')");
		jdbc.update("merge into PRODUCT (PRODUCT_ID, CODE, DESCRIPTION, PRODUCTGROUP_ID) key (PRODUCT_ID) values (120001, 'P12A', 'Pack', 120001), (120002, 'P12B', 'Towel', 120001)");
		jdbc.update("merge into PACKCONTENT (PACKCONTENT_ID, PRODUCT_ID, CONTENTPRODUCT_ID, QUANTITY) key (PACKCONTENT_ID) values (120001, 120001, 120002, 3)");
		jdbc.update("merge into PRODUCTSIZE (PRODUCTSIZE_ID, PRODUCT_ID, SIZE_ID) key (PRODUCTSIZE_ID) values (120001, 120001, 120001)");
		jdbc.update("merge into PRODUCTFINISHINGMETHOD (PRODUCTFINISHINGMETHOD_ID, PRODUCT_ID, FINISHINGMETHOD_ID) key (PRODUCTFINISHINGMETHOD_ID) values (120001, 120001, 120001)");
	}

	private ResultActions send(HttpMethod method, String uri, String json) throws Exception {
		return mvc.perform(call(method, "/gateway/products" + uri).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	private String row(String sql) {
		// queryForObject throws unless the query yields exactly one row.
		return jdbc.queryForObject(sql, String.class);
	}

	@Test
	void productsAreListedFromTheCursorOnWithTheirCodes() throws Exception {
		// limit=1 keeps only the first product after cursor 120000. Its group ID comes back as the
		// code G12A, and the cursor as the product's ID.
		mvc.perform(call(HttpMethod.GET, "/gateway/products?cursor=120000&limit=1"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList.length()").value(1))
			.andExpect(jsonPath("$.resourceList[0].code").value("P12A"))
			.andExpect(jsonPath("$.resourceList[0].productGroupCode").value("G12A"))
			.andExpect(jsonPath("$.cursor").value(120001));
	}

	@Test
	void aProductIsFoundByCodeAndAnUnknownCodeAnswersNoBody() throws Exception {
		mvc.perform(call(HttpMethod.GET, "/gateway/products/P12B"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.description").value("Towel"));
		// An unknown code answers 200 with an empty body.
		mvc.perform(call(HttpMethod.GET, "/gateway/products/NONE12"))
			.andExpect(status().isOk())
			.andExpect(content().string(""));
	}

	@Test
	void aProductIsAddedWithItsSizesAndFinishingMethods() throws Exception {
		// The product's own finishingCode F12A is separate from the F12B link given in
		// productFinMethodType. Each size code in productSizeType becomes a link.
		send(HttpMethod.POST, "/product", "{\"code\":\"P12N\",\"description\":\"Sheet\",\"productGroupCode\":\"G12A\",\"sizeTypeCode\":\"T12A\",\"finishingCode\":\"F12A\","
				+ "\"eannumber\":123,\"weight\":1.5,\"sterile\":true,\"productSizeType\":[{\"sizeCode\":\"S12A\"},{\"sizeCode\":\"S12B\"}],"
				+ "\"productFinMethodType\":[{\"finishingMethodCode\":\"F12B\"}]}")
			.andExpect(status().isCreated())
			.andExpect(jsonPath("$.errorCode").value("OK"));
		// ACTIVE is Y without being sent, and sterile true is stored as Y. The group and size-type
		// codes are stored as their IDs, and SYSTEMUSER_ID as user 1.
		assertEquals("Y 120001 120001 123 Y 1", row("select ACTIVE || ' ' || PRODUCTGROUP_ID || ' ' || SIZETYPE_ID || ' ' || EANNUMBER || ' ' || STERILE || ' ' || SYSTEMUSER_ID from PRODUCT where CODE = 'P12N'"));
		// Two size links and one link to F12B, ID 120002, were written.
		assertEquals("2 1", row("select (select count(*) from PRODUCTSIZE s where s.PRODUCT_ID = p.PRODUCT_ID) || ' ' || (select count(*) from PRODUCTFINISHINGMETHOD f "
				+ "where f.PRODUCT_ID = p.PRODUCT_ID and f.FINISHINGMETHOD_ID = 120002) from PRODUCT p where CODE = 'P12N'"));
		// Read back, the product gives its size type and finishing method as codes, and its weight
		// unchanged.
		mvc.perform(call(HttpMethod.GET, "/gateway/products/P12N"))
			.andExpect(jsonPath("$.sizeTypeCode").value("T12A"))
			.andExpect(jsonPath("$.finishingCode").value("F12A"))
			.andExpect(jsonPath("$.weight").value(1.5));
	}

	@Test
	void anAddIsRefusedForAMissingDuplicateOrUnknownCodeAndWritesNothing() throws Exception {
		// A missing code is a bad request (PRD001), and an existing code answers 412 (PRD002). An
		// unknown group answers PGR003, and the same size listed twice PRD008.
		send(HttpMethod.POST, "/product", "{\"description\":\"No code\"}")
			.andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("PRD001"));
		send(HttpMethod.POST, "/product", "{\"code\":\"P12A\"}")
			.andExpect(status().isPreconditionFailed())
			.andExpect(jsonPath("$.errorCode").value("PRD002"));
		send(HttpMethod.POST, "/product", "{\"code\":\"P12X\",\"productGroupCode\":\"NONE12\"}")
			.andExpect(jsonPath("$.errorCode").value("PGR003"));
		send(HttpMethod.POST, "/product", "{\"code\":\"P12X\",\"productSizeType\":[{\"sizeCode\":\"S12A\"},{\"sizeCode\":\"S12A\"}]}")
			.andExpect(jsonPath("$.errorCode").value("PRD008"));
		// Neither refused P12X add left a product row.
		assertEquals(0, jdbc.queryForObject("select count(*) from PRODUCT where CODE = 'P12X'", Integer.class));
	}

	@Test
	void aProductIsModifiedInTheFieldsGivenAndOnlyWhenItExists() throws Exception {
		send(HttpMethod.PATCH, "/product", "{\"code\":\"P12B\",\"description\":\"Bath towel\",\"finishingCode\":\"F12B\"}")
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.errorCode").value("OK"));
		// The group, absent from the request, keeps ID 120001, while finishing code F12B became ID
		// 120002.
		assertEquals("Bath towel 120002 120001", row("select DESCRIPTION || ' ' || FINISHINGMETHOD_ID || ' ' || PRODUCTGROUP_ID from PRODUCT where PRODUCT_ID = 120002"));
		// Modifying an unknown code answers 412 with PRD003, and an unknown size type answers
		// SIZ006.
		send(HttpMethod.PATCH, "/product", "{\"code\":\"NONE12\"}")
			.andExpect(status().isPreconditionFailed())
			.andExpect(jsonPath("$.errorCode").value("PRD003"));
		send(HttpMethod.PATCH, "/product", "{\"code\":\"P12B\",\"sizeTypeCode\":\"NONE12\"}")
			.andExpect(jsonPath("$.errorCode").value("SIZ006"));
	}

	@Test
	void packContentsAreListedAddedModifiedAndDeleted() throws Exception {
		// The seeded line of P12A lists P12B with quantity 3.
		mvc.perform(call(HttpMethod.GET, "/gateway/products/packContents/P12A"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].contentProductCode").value("P12B"))
			.andExpect(jsonPath("$.resourceList[0].quantity").value(3));
		// One template serves the add, modify and delete of the line in which P12B holds P12A;
		// only the quantity differs.
		String line = "{\"productCode\":\"P12B\",\"contentProductCode\":\"P12A\",\"quantity\":%d}";
		send(HttpMethod.POST, "/packContents", String.format(line, 2)).andExpect(status().isCreated());
		send(HttpMethod.PATCH, "/packContents", String.format(line, 5)).andExpect(status().isOk());
		// The modified quantity 5 is stored along with user 1.
		assertEquals("5 1", row("select QUANTITY || ' ' || SYSTEMUSER_ID from PACKCONTENT where PRODUCT_ID = 120002 and CONTENTPRODUCT_ID = 120001"));
		// The deletion body still carries a quantity, here 0.
		send(HttpMethod.DELETE, "/packContents", String.format(line, 0)).andExpect(status().isOk());
		assertEquals(0, jdbc.queryForObject("select count(*) from PACKCONTENT where PRODUCT_ID = 120002", Integer.class));
	}

	@Test
	void packContentLinesAreCheckedByTheirTwoProducts() throws Exception {
		// P12A already holds P12B, so this add is a duplicate: 412 with PRD006.
		send(HttpMethod.POST, "/packContents", "{\"productCode\":\"P12A\",\"contentProductCode\":\"P12B\",\"quantity\":1}")
			.andExpect(status().isPreconditionFailed())
			.andExpect(jsonPath("$.errorCode").value("PRD006"));
		// An unknown content product answers PRD005, and a missing one on modification answers 400
		// with PRD004.
		send(HttpMethod.POST, "/packContents", "{\"productCode\":\"P12A\",\"contentProductCode\":\"NONE12\"}")
			.andExpect(jsonPath("$.errorCode").value("PRD005"));
		send(HttpMethod.PATCH, "/packContents", "{\"productCode\":\"P12A\"}")
			.andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("PRD004"));
		// P12B holds no P12A in this test, so deleting that line answers PRD007.
		send(HttpMethod.DELETE, "/packContents", "{\"productCode\":\"P12B\",\"contentProductCode\":\"P12A\"}")
			.andExpect(jsonPath("$.errorCode").value("PRD007"));
		// Pack contents of an unknown product answer PRD003, unlike the empty body of a plain
		// lookup.
		mvc.perform(call(HttpMethod.GET, "/gateway/products/packContents/NONE12"))
			.andExpect(jsonPath("$.errorCode").value("PRD003"));
	}

	@Test
	void productSizesAreListedLinkedOnceAndUnlinked() throws Exception {
		// The seeded link of P12A to S12A is listed by size code.
		mvc.perform(call(HttpMethod.GET, "/gateway/products/sizes/P12A"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].sizeCode").value("S12A"));
		String link = "{\"productCode\":\"P12A\",\"sizeCode\":\"S12B\"}";
		send(HttpMethod.POST, "/size", link).andExpect(status().isCreated());
		// Linking the same size twice answers PRD008, and unlinking it twice answers PRD009.
		send(HttpMethod.POST, "/size", link).andExpect(jsonPath("$.errorCode").value("PRD008"));
		send(HttpMethod.DELETE, "/size", link).andExpect(status().isOk());
		send(HttpMethod.DELETE, "/size", link).andExpect(jsonPath("$.errorCode").value("PRD009"));
		// The first unlink removed the link of S12B to P12A.
		assertEquals(0, jdbc.queryForObject("select count(*) from PRODUCTSIZE where SIZE_ID = 120002 and PRODUCT_ID = 120001", Integer.class));
	}

	@Test
	void productFinishingMethodsAreListedLinkedOnceAndUnlinked() throws Exception {
		mvc.perform(call(HttpMethod.GET, "/gateway/products/finishingMethods/P12A"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].finishingMethodCode").value("F12A"));
		String link = "{\"productCode\":\"P12A\",\"finishingMethodCode\":\"F12B\"}";
		// Finishing-method links follow the same pattern, with PRD010 for a second link and PRD011
		// for a second unlink.
		send(HttpMethod.POST, "/finishingMethod", link).andExpect(status().isCreated());
		send(HttpMethod.POST, "/finishingMethod", link).andExpect(jsonPath("$.errorCode").value("PRD010"));
		send(HttpMethod.DELETE, "/finishingMethod", link).andExpect(status().isOk());
		send(HttpMethod.DELETE, "/finishingMethod", link).andExpect(jsonPath("$.errorCode").value("PRD011"));
		// An unknown finishing-method code is refused with FIN003.
		send(HttpMethod.POST, "/finishingMethod", "{\"productCode\":\"P12A\",\"finishingMethodCode\":\"NONE12\"}").andExpect(jsonPath("$.errorCode").value("FIN003"));
	}

	@Test
	void productGroupsAreListedFoundAddedAndModified() throws Exception {
		mvc.perform(call(HttpMethod.GET, "/gateway/products/productGroups?cursor=120000"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].code").value("G12A"));
		mvc.perform(call(HttpMethod.GET, "/gateway/products/productGroups/G12A"))
			.andExpect(jsonPath("$.description").value("Linen"));
		send(HttpMethod.POST, "/productGroup", "{\"code\":\"G12N\",\"description\":\"Towels\"}").andExpect(status().isCreated());
		// Only ACTIVE is sent, so the description stays Towels, as the next assertion shows.
		send(HttpMethod.PATCH, "/productGroup", "{\"code\":\"G12N\",\"active\":false}").andExpect(status().isOk());
		assertEquals("Towels N", row("select DESCRIPTION || ' ' || ACTIVE from PRODUCTGROUP where CODE = 'G12N'"));
		// Adding an existing group answers PGR002, modifying an unknown one PGR003, and a body
		// without a code PGR001.
		send(HttpMethod.POST, "/productGroup", "{\"code\":\"G12N\"}").andExpect(jsonPath("$.errorCode").value("PGR002"));
		send(HttpMethod.PATCH, "/productGroup", "{\"code\":\"NONE12\"}").andExpect(jsonPath("$.errorCode").value("PGR003"));
		send(HttpMethod.POST, "/productGroup", "{}").andExpect(jsonPath("$.errorCode").value("PGR001"));
	}
}

/*
 * Tests the status list and the scanning-sound configuration endpoints.
 */
package obvatia.rest.controllers;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import obvatia.JobTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class StatusAndSoundTest extends JobTest {

	@Test
	void statusListAnswersEveryStatusRow() throws Exception {
		jdbc.update("insert into STATUS (STATUS_ID, STATUSTYPE, CODE, DESCRIPTION) values (9001, 'ZZ', '10', 'Test status')");
		// The PO/10 "New" status is not inserted here, so it must already be present in the
		// database's own rows.
		mvc.perform(call(HttpMethod.GET, "/status"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$[?(@.statusType == 'PO' && @.code == '10')].description").value("New"))
			.andExpect(jsonPath("$[?(@.id == 9001)].description").value("Test status"));
	}

	@Test
	void scanningSoundsAnswerTheConfiguredData() throws Exception {
		// The table is emptied first, so the inserted row is the only configuration the endpoint
		// can answer with. Both stored strings must come back unchanged.
		jdbc.update("delete from SOUNDCONFIGURATION");
		jdbc.update("insert into SOUNDCONFIGURATION (SOUNDCONFIGURATION_ID, INTERNALSOUNDDATAERRORSCAN, INTERNALSOUNDDATAGOODSCAN) values (1, 'ZXJy', 'Z29vZA==')");
		mvc.perform(call(HttpMethod.GET, "/soundConfigurations/scanningSounds"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.internalSoundDataErrorScan").value("ZXJy"))
			.andExpect(jsonPath("$.internalSoundDataGoodScan").value("Z29vZA=="));
	}
}

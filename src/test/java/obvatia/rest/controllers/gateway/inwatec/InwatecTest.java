/*
 * Tests the Inwatec packing gateway: the packing priority list of one plant department and the
 * recording of a reported packing status. insertNote merges one plant with a PACK and a WASH
 * department and inserts a packing note. The priority test and the report tests then read those
 * notes back through HTTP or JDBC.
 */
package obvatia.rest.controllers.gateway.inwatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import obvatia.JobTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class InwatecTest extends JobTest {

	/**
	 * The plant and department merges repeat on every call, which is harmless. The note number is
	 * set equal to the note ID, and deadline may be null.
	 */
	private void insertNote(long id, long department, String deadline, int packingStatus) {
		jdbc.update("merge into PLANT (PLANT_ID, CODE) key (PLANT_ID) values (110001, 'P11')");
		jdbc.update("merge into PLANTDEPARTMENT (PLANTDEPARTMENT_ID, CODE, PLANT_ID) key (PLANTDEPARTMENT_ID) values (110001, 'PACK', 110001), (110002, 'WASH', 110001)");
		jdbc.update("insert into PACKINGNOTE (PACKINGNOTE_ID, NOTENUMBER, DELIVERYPOINT_ID, DELIVERYDATE, DEADLINE, PLANTDEPARTMENT_ID, PACKINGSTATUS) values (?, ?, 1, '2026-04-02', ?, ?, ?)",
				id, id, deadline, department, packingStatus);
	}

	private ResultActions report(String body) throws Exception {
		return mvc.perform(call(HttpMethod.POST, "/gateway/inwatec/processPackingStatus").contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void thePriorityListHoldsTheUnpackedNotesOfTheDepartmentByDeadline() throws Exception {
		// Of these four notes, 110013 is already at status 2 and 110014 belongs to WASH, so the
		// list holds only 110012 (08:00) and then 110011 (14:00). Priorities are counted from 1.
		insertNote(110011, 110001, "2026-04-01 14:00:00", 1);
		insertNote(110012, 110001, "2026-04-01 08:00:00", 0);
		insertNote(110013, 110001, "2026-04-01 06:00:00", 2);
		insertNote(110014, 110002, "2026-04-01 06:00:00", 0);
		mvc.perform(call(HttpMethod.GET, "/gateway/inwatec/packingPriorityList").param("plantCode", "P11").param("packingDepartmentCode", "PACK"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.length()").value(2))
			.andExpect(jsonPath("$[0].priority").value(1))
			.andExpect(jsonPath("$[0].noteNumber").value(110012))
			.andExpect(jsonPath("$[0].deliveryDate").value("2026-04-02"))
			.andExpect(jsonPath("$[0].deadline").value("2026-04-01T08:00:00"))
			.andExpect(jsonPath("$[1].noteNumber").value(110011))
			.andExpect(jsonPath("$[1].packingStatus").value(1));
		// Without packingDepartmentCode the list is refused with 400.
		mvc.perform(call(HttpMethod.GET, "/gateway/inwatec/packingPriorityList").param("plantCode", "P11")).andExpect(status().isBadRequest());
	}

	@Test
	void aReportedPackingStatusIsRecorded() throws Exception {
		insertNote(110021, 110001, null, 0);
		report("{\"noteNumber\":110021,\"packingStatus\":2}").andExpect(status().isOk()).andExpect(jsonPath("$.errorCode").value("OK"));
		// The SYSTEMUSER_ID condition makes queryForObject fail unless the update also stamped the
		// note with user 1.
		assertEquals(2, jdbc.queryForObject("select PACKINGSTATUS from PACKINGNOTE where PACKINGNOTE_ID = 110021 and SYSTEMUSER_ID = 1", Integer.class));
	}

	@Test
	void anIncompleteReportIsRefusedAndAnUnknownNoteNamed() throws Exception {
		// Refusals return their message text in errorCode. A status of 3 is rejected, and an
		// unknown note answers 200 with a message naming the note rather than an error status.
		report("{\"packingStatus\":2}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorCode").value("noteNumber cannot be null or empty!"));
		report("{\"noteNumber\":110021,\"packingStatus\":3}").andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("packingStatus must be 1 (packing) or 2 (packed)!"));
		report("{\"noteNumber\":110029,\"packingStatus\":1}").andExpect(status().isOk()).andExpect(jsonPath("$.errorCode").value("Packing note 110029 does not exist!"));
	}
}

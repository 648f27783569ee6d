/*
 * Tests the user-group gateway together with its links to business units. Groups are created,
 * modified and deleted with embedded business units, links are added, listed and removed on their
 * own, and refused writes must answer their UGR codes. insertBusinessUnits merges the two units
 * that bodies refer to by code. send issues a JSON request to any URI, and links reads the linked
 * unit IDs of a group by its name.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class UserGroupRestControllerTest extends JobTest {

	@BeforeEach
	void insertBusinessUnits() {
		jdbc.update("merge into BUSINESSUNIT (BUSINESSUNIT_ID, CODE) key (BUSINESSUNIT_ID) values (142001, 'B142A')");
		jdbc.update("merge into BUSINESSUNIT (BUSINESSUNIT_ID, CODE) key (BUSINESSUNIT_ID) values (142002, 'B142B')");
	}

	private ResultActions send(HttpMethod method, String uri, String body) throws Exception {
		return mvc.perform(call(method, uri).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	private List<Long> links(String groupName) {
		// The join by group name means tests never need the group's generated ID. Ordering by the
		// first column makes the list comparison deterministic.
		return jdbc.queryForList("select BUSINESSUNIT_ID from BUSINESSUNITPERUSERGROUP L join USERGROUP G on G.USERGROUP_ID = L.USERGROUP_ID where GROUPNAME = ? order by 1", Long.class, groupName);
	}

	@Test
	void addModifyAndDeleteAGroupWithItsBusinessUnits() throws Exception {
		// Units listed in the POST body are linked when the group is created.
		send(HttpMethod.POST, "/gateway/userGroups/userGroup", "{\"groupName\":\"G142a\",\"description\":\"Sales\",\"businessUnits\":[{\"businessUnitCode\":\"B142A\"}]}")
			.andExpect(status().isCreated()).andExpect(jsonPath("$.errorCode").value("OK"));
		assertEquals(List.of(142001L), links("G142a"));

		// The PATCH sends only contactManagerActive, and the check shows the description from the
		// POST survives.
		send(HttpMethod.PATCH, "/gateway/userGroups/userGroup", "{\"groupName\":\"G142a\",\"contactManagerActive\":true}").andExpect(status().isOk());
		assertEquals(Map.of("DESCRIPTION", "Sales", "CONTACTMANAGERACTIVE", "Y", "SYSTEMUSER_ID", 1L),
				jdbc.queryForMap("select DESCRIPTION, CONTACTMANAGERACTIVE, SYSTEMUSER_ID from USERGROUP where GROUPNAME = 'G142a'"));

		// Deleting the group must also remove its links, which the count on
		// BUSINESSUNITPERUSERGROUP confirms.
		send(HttpMethod.DELETE, "/gateway/userGroups/userGroup", "{\"groupName\":\"G142a\"}").andExpect(status().isOk());
		assertEquals(0, jdbc.queryForObject("select count(*) from USERGROUP where GROUPNAME = 'G142a'", Integer.class));
		assertEquals(0, jdbc.queryForObject("select count(*) from BUSINESSUNITPERUSERGROUP where BUSINESSUNIT_ID = 142001", Integer.class));
	}

	@Test
	void listGroupsAndOneByName() throws Exception {
		jdbc.update("merge into USERGROUP (USERGROUP_ID, GROUPNAME, DESCRIPTION) key (USERGROUP_ID) values (142101, 'G142b', 'Office')");
		mvc.perform(call(HttpMethod.GET, "/gateway/userGroups?cursor=142100&limit=1"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].groupName").value("G142b"))
			.andExpect(jsonPath("$.cursor").value(142101));
		mvc.perform(call(HttpMethod.GET, "/gateway/userGroups/G142b")).andExpect(jsonPath("$.description").value("Office"));
		mvc.perform(call(HttpMethod.GET, "/gateway/userGroups/NOPE")).andExpect(status().isOk()).andExpect(content().string(""));
	}

	@Test
	void linkListAndUnlinkBusinessUnits() throws Exception {
		jdbc.update("merge into USERGROUP (USERGROUP_ID, GROUPNAME) key (USERGROUP_ID) values (142201, 'G142c')");
		send(HttpMethod.POST, "/gateway/userGroups/businessUnits/businessUnit", "{\"groupName\":\"G142c\",\"businessUnitCode\":\"B142B\"}")
			.andExpect(status().isCreated());
		assertEquals(List.of(142002L), links("G142c"));
		mvc.perform(call(HttpMethod.GET, "/gateway/userGroups/businessUnits?groupName=G142c"))
			.andExpect(status().isOk()).andExpect(jsonPath("$.resourceList[0].businessUnitCode").value("B142B"));
		// Unlinking sends its group and unit as query parameters and no body.
		mvc.perform(call(HttpMethod.DELETE, "/gateway/userGroups/businessUnits/businessUnit?groupName=G142c&businessUnitCode=B142B"))
			.andExpect(status().isOk());
		assertEquals(List.of(), links("G142c"));
	}

	@Test
	void refusedGroupWrites() throws Exception {
		jdbc.update("merge into USERGROUP (USERGROUP_ID, GROUPNAME) key (USERGROUP_ID) values (142301, 'G142d')");
		String link = "/gateway/userGroups/businessUnits/businessUnit";
		send(HttpMethod.POST, "/gateway/userGroups/userGroup", "{}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorCode").value("UGR001"));
		send(HttpMethod.POST, "/gateway/userGroups/userGroup", "{\"groupName\":\"G142d\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("UGR002"));
		// A list that names the same unit twice is refused with UGR006. The count below shows the
		// group itself was not created either.
		send(HttpMethod.POST, "/gateway/userGroups/userGroup", "{\"groupName\":\"G142e\",\"businessUnits\":[{\"businessUnitCode\":\"B142A\"},{\"businessUnitCode\":\"B142A\"}]}")
			.andExpect(jsonPath("$.errorCode").value("UGR006"));
		assertEquals(0, jdbc.queryForObject("select count(*) from USERGROUP where GROUPNAME = 'G142e'", Integer.class));
		send(HttpMethod.PATCH, "/gateway/userGroups/userGroup", "{\"groupName\":\"NOPE\"}").andExpect(jsonPath("$.errorCode").value("UGR003"));
		// Leaving out businessUnitCode answers 400 UGR004, and an unknown code answers UGR005.
		// Unlinking a unit that G142d never had answers 412 UGR007. Listing the links of an
		// unknown group reuses UGR003.
		send(HttpMethod.POST, link, "{\"groupName\":\"G142d\"}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorCode").value("UGR004"));
		send(HttpMethod.POST, link, "{\"groupName\":\"G142d\",\"businessUnitCode\":\"NOPE\"}").andExpect(jsonPath("$.errorCode").value("UGR005"));
		mvc.perform(call(HttpMethod.DELETE, link + "?groupName=G142d&businessUnitCode=B142A")).andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("UGR007"));
		mvc.perform(call(HttpMethod.GET, "/gateway/userGroups/businessUnits?groupName=NOPE")).andExpect(jsonPath("$.errorCode").value("UGR003"));
	}
}

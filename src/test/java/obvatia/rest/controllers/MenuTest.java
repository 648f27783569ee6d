/*
 * Tests the menu endpoints against rows that insertMenus merges before each test: the menus of a
 * user group in a plant, the groups and dialogs of one menu, the read-only dialogs of several
 * menus, and the dialog use log. Every request goes through call, so it runs as the user "tester"
 * merged by JobTest. Answers are checked with jsonPath, and the log rows are read back through
 * jdbc.
 */
package obvatia.rest.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import jakarta.servlet.ServletException;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Menus 30001 (groups 30011, 30012, 30013) and 30002 (group 30021) of user group 30000 in plant
 * 30000; dialogs 30101-30104; the workstation WS30000.
 */
class MenuTest extends JobTest {

	/**
	 * The statements merge by key rather than insert, so running them before every test updates
	 * the same rows instead of failing on duplicate keys in the shared database.
	 */
	@BeforeEach
	void insertMenus() {
		// USERGROUPMENU 30003 is in plant 30001, so it must not show up for plant 30000. Menu
		// group 30013's only item, 30203, is granted to user group 30009 and not to 30000, so that
		// group and dialog D30103 stay hidden. READONLY is 'Y' for items 30201 and 30204 and 'N'
		// for 30202.
		for (String sql : new String[] {
				"merge into PLANT (PLANT_ID, CODE) key (PLANT_ID) values (30000, 'P30000')",
				"merge into WORKSTATION (WORKSTATION_ID, CODE, PLANT_ID) key (WORKSTATION_ID) values (30000, 'WS30000', 30000)",
				"merge into MENU (MENU_ID, DESCRIPTION) key (MENU_ID) values (30001, 'Packing'), (30002, 'Loading'), (30003, 'Other plant')",
				"merge into USERGROUPMENU (USERGROUPMENU_ID, USERGROUP_ID, MENU_ID, PLANT_ID, DEFAULTMENU, MENUSEQUENCE) key (USERGROUPMENU_ID) values "
						+ "(30001, 30000, 30001, 30000, 'N', 2), (30002, 30000, 30002, 30000, 'Y', 1), (30003, 30000, 30003, 30001, 'N', 0)",
				"merge into MENUGROUP (MENUGROUP_ID, MENU_ID, DESCRIPTION, MENUGROUPSEQUENCE) key (MENUGROUP_ID) values "
						+ "(30011, 30001, 'Scan', 2), (30012, 30001, 'Pack', 1), (30013, 30001, 'Not allowed', 0), (30021, 30002, 'Load', 1)",
				"merge into DIALOG (DIALOG_ID, CODE, DESCRIPTION) key (DIALOG_ID) values "
						+ "(30101, 'D30101', 'Scan bundle'), (30102, 'D30102', 'Pack container'), (30103, 'D30103', 'Hidden'), (30104, 'D30104', 'Load truck')",
				"merge into MENUITEM (MENUITEM_ID, MENUGROUP_ID, DIALOG_ID, MENUITEMSEQUENCE) key (MENUITEM_ID) values "
						+ "(30201, 30011, 30101, 1), (30202, 30012, 30102, 1), (30203, 30013, 30103, 1), (30204, 30021, 30104, 1)",
				"merge into USERGROUPMENUITEM (USERGROUPMENUITEM_ID, USERGROUP_ID, MENUITEM_ID, READONLY) key (USERGROUPMENUITEM_ID) values "
						+ "(30301, 30000, 30201, 'Y'), (30302, 30000, 30202, 'N'), (30303, 30009, 30203, 'Y'), (30304, 30000, 30204, 'Y')" })
			jdbc.update(sql);
	}

	@Test
	void menusAreThoseOfTheGroupInThePlantBySequence() throws Exception {
		// 30002 comes first because its MENUSEQUENCE is 1, against 2 for 30001. Menu 30003 drops
		// out because of its plant, which leaves two menus.
		mvc.perform(call(HttpMethod.GET, "/menus?userGroupID=30000&plantID=30000"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.length()").value(2))
			.andExpect(jsonPath("$[0].id").value(30002))
			.andExpect(jsonPath("$[0].defaultMenu").value(true))
			.andExpect(jsonPath("$[1].id").value(30001))
			.andExpect(jsonPath("$[1].description").value("Packing"))
			.andExpect(jsonPath("$[1].menuSequence").value(2));
	}

	@Test
	void menuGroupsHoldOnlyTheDialogsOfTheGroup() throws Exception {
		// Menu 30001 has groups 30013 (sequence 0), 30012 (1) and 30011 (2). Group 30013 has no
		// item for user group 30000 and is left out. That leaves 30012 "Pack" (read-only 'N')
		// followed by 30011 "Scan" (read-only 'Y').
		mvc.perform(call(HttpMethod.GET, "/menus/menuID:30001?userGroupID=30000"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.length()").value(2))
			.andExpect(jsonPath("$[0].menuGroupID").value(30012))
			.andExpect(jsonPath("$[0].dialogs[0].dialogCode").value("D30102"))
			.andExpect(jsonPath("$[0].dialogs[0].readOnly").value(false))
			.andExpect(jsonPath("$[1].menuGroupDescription").value("Scan"))
			.andExpect(jsonPath("$[1].menuID").value(30001))
			.andExpect(jsonPath("$[1].dialogs[0].id").value(30101))
			.andExpect(jsonPath("$[1].dialogs[0].menuItemID").value(30201))
			.andExpect(jsonPath("$[1].dialogs[0].readOnly").value(true));
	}

	@Test
	void readOnlyDialogsComeFromEveryMenuListed() throws Exception {
		// The space after the comma in menuIDs is accepted. Only READONLY 'Y' items count, so
		// 30202 drops out. What remains is D30101 from menu 30001 and D30104 "Load truck" from
		// menu 30002.
		mvc.perform(call(HttpMethod.GET, "/menuItems?menuIDs=30001, 30002&userGroupID=30000"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.length()").value(2))
			.andExpect(jsonPath("$[0].dialogCode").value("D30101"))
			.andExpect(jsonPath("$[1].dialogDescription").value("Load truck"))
			.andExpect(jsonPath("$[1].menuID").value(30002));
		// A menuIDs value that is not a list of numbers raises an exception in the handler, which
		// MockMvc rethrows as ServletException instead of answering with an error status.
		assertThrows(ServletException.class, () -> mvc.perform(call(HttpMethod.GET, "/menuItems?menuIDs=30001;drop&userGroupID=30000")));
	}

	@Test
	void dialogUseIsLoggedAndClosedAndCommitted() throws Exception {
		// The old rows are cleared so that queryForMap, which requires exactly one matching row,
		// finds only the one this call creates.
		jdbc.update("delete from DIALOGUSELOG where DIALOG_ID = 30101");
		// The Workstation header names WS30000, and the row's workstation and plant (both 30000)
		// are expected to follow from it.
		mvc.perform(call(HttpMethod.POST, "/menuItems/createDialogUseLog?dialogCode=D30101").header("Workstation", "WS30000"))
			.andExpect(status().isOk());
		Map<String, Object> row = jdbc.queryForMap("select * from DIALOGUSELOG where DIALOG_ID = 30101");
		// SYSTEMUSER_ID 1 is the "tester" the request was signed in as.
		assertEquals(1L, row.get("SYSTEMUSER_ID"));
		assertEquals(30000L, row.get("PLANT_ID"));
		assertEquals(30000L, row.get("WORKSTATION_ID"));
		assertNotNull(row.get("STARTTIME"));
		// ENDTIME stays empty until the close call below.
		assertNull(row.get("ENDTIME"));

		// Closing with the same dialog code and workstation fills ENDTIME on the row that was just
		// opened.
		mvc.perform(call(HttpMethod.POST, "/menuItems/closeDialogUseLog?dialogCode=D30101").header("Workstation", "WS30000"))
			.andExpect(status().isOk());
		assertNotNull(jdbc.queryForMap("select ENDTIME from DIALOGUSELOG where DIALOG_ID = 30101").get("ENDTIME"));
	}

	@Test
	void anUnknownDialogCodeLogsNothing() throws Exception {
		// Counting before and after shows that neither failing call wrote a row.
		int before = jdbc.queryForObject("select count(*) from DIALOGUSELOG", Integer.class);
		assertThrows(ServletException.class, () -> mvc.perform(call(HttpMethod.POST, "/menuItems/createDialogUseLog?dialogCode=NOSUCHDIALOG")));
		// Without the dialogCode parameter the close call is answered with 400 rather than an
		// exception.
		mvc.perform(call(HttpMethod.POST, "/menuItems/closeDialogUseLog"))
			.andExpect(status().isBadRequest());
		assertEquals(before, jdbc.queryForObject("select count(*) from DIALOGUSELOG", Integer.class));
	}
}

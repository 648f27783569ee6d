/*
 * Tests the system-user gateway: create, read, modify, inactivate, list and refused writes.
 * insertGroupAndEmployee merges the group and employee that request bodies refer to by name and
 * number. send targets the systemUser endpoint with a JSON body, and user reads the stored row by
 * username so assertions can compare columns.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class SystemUserRestControllerTest extends JobTest {

	@BeforeEach
	void insertGroupAndEmployee() {
		jdbc.update("merge into USERGROUP (USERGROUP_ID, GROUPNAME) key (USERGROUP_ID) values (141001, 'G141')");
		jdbc.update("merge into EMPLOYEE (EMPLOYEE_ID, EMPLOYEENUMBER) key (EMPLOYEE_ID) values (141001, 141001)");
	}

	private ResultActions send(HttpMethod method, String body) throws Exception {
		return mvc.perform(call(method, "/gateway/systemUsers/systemUser").contentType(MediaType.APPLICATION_JSON).content(body));
	}

	private Map<String, Object> user(String username) {
		// queryForMap fails when no row matches and keys its result by column name. Map.of
		// equality therefore needs the exact set of columns, with the IDs as Long.
		return jdbc.queryForMap("select FULLNAME, ACTIVE, EMPLOYEE_ID, USERGROUP_ID, CONTACTMANAGERFULLRIGHTS from SYSTEMUSER where USERNAME = ?", username);
	}

	@Test
	void addModifyAndInactivateAUserWhoThenSignsIn() throws Exception {
		send(HttpMethod.POST, "{\"username\":\"u141a\",\"fullName\":\"Ann\",\"userGroupName\":\"G141\",\"employeeNumber\":141001}")
			.andExpect(status().isCreated()).andExpect(jsonPath("$.errorCode").value("OK"));
		// The group name and employee number in the body are stored as their IDs. ACTIVE and
		// CONTACTMANAGERFULLRIGHTS end up as Y and N even though the body does not give them.
		assertEquals(Map.of("FULLNAME", "Ann", "ACTIVE", "Y", "EMPLOYEE_ID", 141001L, "USERGROUP_ID", 141001L, "CONTACTMANAGERFULLRIGHTS", "N"), user("u141a"));
		// This request is built with Spring's get and its own Basic Authorization header instead
		// of call, and it must answer 200 with the user's group.
		mvc.perform(get("/gateway/systemUsers/u141a").header("Authorization", "Basic dTE0MWE6eA=="))
			.andExpect(status().isOk()).andExpect(jsonPath("$.userGroupName").value("G141"));

		// The PATCH gives only the full name and rights. The unchanged USERGROUP_ID shows that
		// fields left out of the body keep their stored values.
		send(HttpMethod.PATCH, "{\"username\":\"u141a\",\"fullName\":\"Anne\",\"contactManagerFullRights\":true}").andExpect(status().isOk());
		assertEquals("Anne", user("u141a").get("FULLNAME"));
		assertEquals("Y", user("u141a").get("CONTACTMANAGERFULLRIGHTS"));
		assertEquals(141001L, user("u141a").get("USERGROUP_ID"));

		// A PATCH on the username path with no body is what turns ACTIVE to N.
		mvc.perform(call(HttpMethod.PATCH, "/gateway/systemUsers/systemUser/u141a")).andExpect(status().isOk());
		assertEquals("N", user("u141a").get("ACTIVE"));
	}

	@Test
	void listUsersAndOneByName() throws Exception {
		jdbc.update("merge into SYSTEMUSER (SYSTEMUSER_ID, USERNAME, FULLNAME, USERGROUP_ID, EMPLOYEE_ID) key (SYSTEMUSER_ID) values (141101, 'u141b', 'Bob', 141001, 141001)");
		// With cursor 141100 and limit 1, the page holds u141b with its employee number, and the
		// answer's cursor is 141101, that row's ID.
		mvc.perform(call(HttpMethod.GET, "/gateway/systemUsers?cursor=141100&limit=1"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].username").value("u141b"))
			.andExpect(jsonPath("$.resourceList[0].employeeNumber").value(141001))
			.andExpect(jsonPath("$.cursor").value(141101));
		mvc.perform(call(HttpMethod.GET, "/gateway/systemUsers/u141b"))
			.andExpect(status().isOk()).andExpect(jsonPath("$.fullName").value("Bob"));
		// An unknown username answers 200 with an empty body, not 404.
		mvc.perform(call(HttpMethod.GET, "/gateway/systemUsers/nobody141"))
			.andExpect(status().isOk()).andExpect(content().string(""));
	}

	@Test
	void refusedUserWrites() throws Exception {
		// Each write breaks one rule and must answer its own USR code. The final count shows that
		// u141c, refused for an unknown group and an unknown employee, was never stored.
		send(HttpMethod.POST, "{\"fullName\":\"X\"}").andExpect(status().isBadRequest()).andExpect(jsonPath("$.errorCode").value("USR001"));
		send(HttpMethod.POST, "{\"username\":\"tester\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("USR002"));
		send(HttpMethod.POST, "{\"username\":\"u141c\",\"userGroupName\":\"NOPE\"}").andExpect(jsonPath("$.errorCode").value("USR004"));
		send(HttpMethod.POST, "{\"username\":\"u141c\",\"employeeNumber\":141999}").andExpect(jsonPath("$.errorCode").value("USR005"));
		send(HttpMethod.PATCH, "{\"username\":\"nobody141\"}").andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("USR003"));
		mvc.perform(call(HttpMethod.PATCH, "/gateway/systemUsers/systemUser/nobody141")).andExpect(jsonPath("$.errorCode").value("USR003"));
		assertEquals(0, jdbc.queryForObject("select count(*) from SYSTEMUSER where USERNAME = 'u141c'", Integer.class));
	}
}

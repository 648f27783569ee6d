/*
 * Tests the contact gateway endpoints through mock MVC requests, checking both the JSON answers
 * and the rows left in the database. Before each test, contacts of business unit 70001 and every
 * contact person of customer 70001 other than number 1 are deleted. The reference rows (language,
 * function, category, customer, business unit, user groups, users and a call-number sequence) are
 * then merged, so each test starts from the same state whatever the order. Small helpers build
 * request bodies: a contact-person list, and a full contact that tests extend with extra fields or
 * alter by string replacement. Refusals are checked by HTTP status and errorCode, often followed
 * by a count showing nothing was written.
 */
package obvatia.rest.controllers.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import obvatia.JobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Contact-person functions, contact categories, contact persons, contacts and follow-up notes.
 * Customer 70001 has contact person 1; users ann (creator), ben (full rights) and cas (no rights)
 * work in a group with the contact manager for business unit T7BU, ned in a group without it.
 */
class ContactTest extends JobTest {

	/**
	 * Every request path below is appended to this base.
	 */
	private static final String PATH = "/gateway/contacts";

	@BeforeEach
	void insertRows() {
		// Contacts are deleted rather than merged, so call numbers and counts in each test refer
		// only to contacts that the test itself created.
		jdbc.update("delete from CONTACT where BUSINESSUNIT_ID = 70001");
		// Contact person 1 is kept, and the merge below resets it to its seeded values.
		jdbc.update("delete from CONTACTPERSON where CUSTOMER_ID = 70001 and CONTACTPERSONNUMBER <> 1");
		// Each merge is keyed on its id, so running the list again updates rows instead of failing
		// on duplicates.
		String[] rows = {
				"merge into LANGUAGE (LANGUAGE_ID, CODE) key (LANGUAGE_ID) values (70001, 'T7')",
				"merge into CONTACTPERSONFUNCTION (CONTACTPERSONFUNCTION_ID, CODE) key (CONTACTPERSONFUNCTION_ID) values (70001, 'T7F')",
				"merge into CONTACTPERSONFUNCTIONDESC (CONTACTPERSONFUNCTIONDESC_ID, CONTACTPERSONFUNCTION_ID, LANGUAGE_ID, DESCRIPTION) key (CONTACTPERSONFUNCTIONDESC_ID) values (70001, 70001, 70001, 'Buyer')",
				"merge into CONTACTCATEGORY (CONTACTCATEGORY_ID, CODE, DEFAULTCATEGORY) key (CONTACTCATEGORY_ID) values (70001, 'T7C', 'Y')",
				"merge into CONTACTCATEGORYDESC (CONTACTCATEGORYDESC_ID, CONTACTCATEGORY_ID, LANGUAGE_ID, DESCRIPTION) key (CONTACTCATEGORYDESC_ID) values (70001, 70001, 70001, 'Complaint')",
				"merge into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER, COUNTRY_ID) key (CUSTOMER_ID) values (70001, 70001, 1)",
				"merge into CONTACTPERSON (CONTACTPERSON_ID, CUSTOMER_ID, CONTACTPERSONNUMBER, NAME, CONTACTPERSONFUNCTION_ID) key (CONTACTPERSON_ID) values (70001, 70001, 1, 'Mia', 70001)",
				"merge into BUSINESSUNIT (BUSINESSUNIT_ID, CODE) key (BUSINESSUNIT_ID) values (70001, 'T7BU')",
				"merge into USERGROUP (USERGROUP_ID, GROUPNAME, CONTACTMANAGERACTIVE) key (USERGROUP_ID) values (70001, 'T7CRM', 'Y')",
				"merge into USERGROUP (USERGROUP_ID, GROUPNAME, CONTACTMANAGERACTIVE) key (USERGROUP_ID) values (70002, 'T7NO', 'N')",
				"merge into BUSINESSUNITPERUSERGROUP (BUSINESSUNITPERUSERGROUP_ID, USERGROUP_ID, BUSINESSUNIT_ID) key (BUSINESSUNITPERUSERGROUP_ID) values (70001, 70001, 70001)",
				"merge into SYSTEMUSER (SYSTEMUSER_ID, USERNAME, USERGROUP_ID, CONTACTMANAGERFULLRIGHTS) key (SYSTEMUSER_ID) values (70001, 'ann', 70001, 'N')",
				"merge into SYSTEMUSER (SYSTEMUSER_ID, USERNAME, USERGROUP_ID, CONTACTMANAGERFULLRIGHTS) key (SYSTEMUSER_ID) values (70002, 'ben', 70001, 'Y')",
				"merge into SYSTEMUSER (SYSTEMUSER_ID, USERNAME, USERGROUP_ID, CONTACTMANAGERFULLRIGHTS) key (SYSTEMUSER_ID) values (70003, 'cas', 70001, 'N')",
				"merge into SYSTEMUSER (SYSTEMUSER_ID, USERNAME, USERGROUP_ID, CONTACTMANAGERFULLRIGHTS) key (SYSTEMUSER_ID) values (70004, 'ned', 70002, 'N')",
				"create sequence if not exists SEQ_CONTACTMGR_T7BU" };
		for (String row : rows)
			jdbc.update(row);
	}

	private ResultActions send(HttpMethod method, String path, String body) throws Exception {
		return mvc.perform(call(method, PATH + path).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Sends the request and asserts both the numeric HTTP status and the errorCode of the answer.
	 */
	private ResultActions refused(HttpMethod method, String path, String body, int status, String code) throws Exception {
		return send(method, path, body).andExpect(status().is(status)).andExpect(jsonPath("$.errorCode").value(code));
	}

	/**
	 * The fields text must start with a comma because it is appended after customerNumber. For
	 * example, ", \"contactPersonNumber\": 2" yields a one-element list for customer 70001 with
	 * number 2.
	 */
	private String contactPerson(String fields) {
		return "{\"contactPerson\": [{\"customerNumber\": 70001" + fields + "}]}";
	}

	/** A contact of customer 70001 in T7BU created by ann, with the given extra fields. */
	private String contact(String fields) {
		// Tests remove or replace exact fragments of this text with String.replace, so changing
		// its spelling breaks those tests. The fields text must begin with a comma.
		return "{\"contacts\": [{\"customerNumber\": 70001, \"businessUnitCode\": \"T7BU\", \"contactCategoryCode\": \"T7C\", \"contactNotes\": \"Towels missing\", "
				+ "\"contactCreation\": {\"newDate\": 20261201, \"username\": \"ann\"}, \"contactPerson\": {\"contactPersonNumber\": 1, \"contactPersonName\": \"Mia\"}" + fields + "}]}";
	}

	private long addContact(String fields) throws Exception {
		// Asserts 201 Created first, so a refused contact fails here instead of returning a stale
		// call number.
		send(HttpMethod.POST, "/contact", contact(fields)).andExpect(status().isCreated());
		// The highest call number in the unit is the new contact's, because the unit's contacts
		// were cleared before the test.
		return jdbc.queryForObject("select max(CALLNUMBER) from CONTACT where BUSINESSUNIT_ID = 70001", Long.class);
	}

	@Test
	void functionsAndCategoriesAnswerTheirDescriptionsInALanguage() throws Exception {
		// Reads are expected to answer 201 here, and with cursor 70000 the seeded 70001 rows are
		// expected first in resourceList.
		mvc.perform(call(HttpMethod.GET, PATH + "/contactPersonFunction?languageCode=T7&cursor=70000"))
			.andExpect(status().isCreated())
			.andExpect(jsonPath("$.resourceList[0].code").value("T7F"))
			.andExpect(jsonPath("$.resourceList[0].contactPersonFunctionDescription[0].description").value("Buyer"));
		mvc.perform(call(HttpMethod.GET, PATH + "/contactCategory?languageCode=T7&cursor=70000"))
			.andExpect(status().isCreated())
			.andExpect(jsonPath("$.resourceList[0].code").value("T7C"))
			.andExpect(jsonPath("$.resourceList[0].defaultContactCategory").value(true))
			.andExpect(jsonPath("$.resourceList[0].descriptions[0].description").value("Complaint"));
	}

	@Test
	void anErrorCodeReachesTheCallerWithItsStatusAndTextAndNothingIsWritten() throws Exception {
		// An unknown language code gives 412 with errorCode LAN001 and its message text.
		mvc.perform(call(HttpMethod.GET, PATH + "/contactCategory?languageCode=XX"))
			.andExpect(status().isPreconditionFailed())
			.andExpect(jsonPath("$.errorCode").value("LAN001"))
			.andExpect(jsonPath("$.errorMessage").value("No language has this code"));
		// The first person in this batch is valid, and the second lacks its number.
		send(HttpMethod.POST, "/contactPerson", "{\"contactPerson\": [{\"customerNumber\": 70001, \"contactPersonNumber\": 2, \"name\": \"Ola\", \"contactPersonFunctionCode\": \"T7F\"}, "
				+ "{\"customerNumber\": 70001, \"name\": \"Pim\", \"contactPersonFunctionCode\": \"T7F\"}]}")
			.andExpect(status().isBadRequest())
			.andExpect(jsonPath("$.errorCode").value("CTC016"))
			.andExpect(jsonPath("$.errorMessage").value("The contact person number is missing"));
		// The whole batch is refused with CTC016, and this count shows that the valid first person
		// was not written either.
		assertEquals(0, jdbc.queryForObject("select count(*) from CONTACTPERSON where CUSTOMER_ID = 70001 and CONTACTPERSONNUMBER = 2", Integer.class));
	}

	@Test
	void aContactPersonIsAddedModifiedListedAndRemoved() throws Exception {
		// Only number, name, function and email are sent.
		send(HttpMethod.POST, "/contactPerson", contactPerson(", \"contactPersonNumber\": 2, \"name\": \"Ola\", \"contactPersonFunctionCode\": \"T7F\", \"email\": \"ola@example.com\""))
			.andExpect(status().isCreated()).andExpect(jsonPath("$.errorCode").value("OK"));
		// The stored row has ACTIVE Y and INVOICECONTACTPERSON N, which the insert sets by itself.
		assertEquals("Ola Y N ola@example.com", jdbc.queryForObject("select NAME || ' ' || ACTIVE || ' ' || INVOICECONTACTPERSON || ' ' || EMAIL from CONTACTPERSON "
				+ "where CUSTOMER_ID = 70001 and CONTACTPERSONNUMBER = 2", String.class));
		// PATCH sends only phone and the invoice flag.
		send(HttpMethod.PATCH, "/contactPerson", contactPerson(", \"contactPersonNumber\": 2, \"phone\": \"+31 20 555\", \"invoiceContactPerson\": true"))
			.andExpect(status().isOk());
		// The name survives the PATCH, so fields that are not sent keep their values.
		assertEquals("Ola Y +31 20 555", jdbc.queryForObject("select NAME || ' ' || INVOICECONTACTPERSON || ' ' || PHONE from CONTACTPERSON "
				+ "where CUSTOMER_ID = 70001 and CONTACTPERSONNUMBER = 2", String.class));
		mvc.perform(call(HttpMethod.GET, PATH + "/contactPersons"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[?(@.customerNumber == 70001 && @.contactPersonNumber == 2)].phone").value("+31 20 555"));
		send(HttpMethod.DELETE, "/contactPerson", contactPerson(", \"contactPersonNumber\": 2")).andExpect(status().isOk());
		assertEquals(0, jdbc.queryForObject("select count(*) from CONTACTPERSON where CUSTOMER_ID = 70001 and CONTACTPERSONNUMBER = 2", Integer.class));
	}

	@Test
	void aContactPersonIsCheckedBeforeItIsWritten() throws Exception {
		// The checks in order: an existing number gives 412 CTC001, a missing name 400 CTC012, a
		// missing function 412 CTC013, and an unknown function 412 CTC003. A malformed email gives
		// 400 CTC014, a malformed fax 400 CTC015, an unknown number on PATCH 412 CTC002, and an
		// unknown customer 412 CUS002.
		refused(HttpMethod.POST, "/contactPerson", contactPerson(", \"contactPersonNumber\": 1, \"name\": \"Mia\", \"contactPersonFunctionCode\": \"T7F\""), 412, "CTC001");
		refused(HttpMethod.POST, "/contactPerson", contactPerson(", \"contactPersonNumber\": 3, \"contactPersonFunctionCode\": \"T7F\""), 400, "CTC012");
		refused(HttpMethod.POST, "/contactPerson", contactPerson(", \"contactPersonNumber\": 3, \"name\": \"Ola\""), 412, "CTC013");
		refused(HttpMethod.POST, "/contactPerson", contactPerson(", \"contactPersonNumber\": 3, \"name\": \"Ola\", \"contactPersonFunctionCode\": \"XX\""), 412, "CTC003");
		refused(HttpMethod.PATCH, "/contactPerson", contactPerson(", \"contactPersonNumber\": 1, \"email\": \"no address\""), 400, "CTC014");
		refused(HttpMethod.PATCH, "/contactPerson", contactPerson(", \"contactPersonNumber\": 1, \"fax\": \"call me\""), 400, "CTC015");
		refused(HttpMethod.PATCH, "/contactPerson", contactPerson(", \"contactPersonNumber\": 9"), 412, "CTC002");
		refused(HttpMethod.DELETE, "/contactPerson", "{\"contactPerson\": [{\"customerNumber\": 79999, \"contactPersonNumber\": 1}]}", 412, "CUS002");
	}

	@Test
	void aContactGetsACallNumberOfItsBusinessUnitAndTheStatusOfItsLastStep() throws Exception {
		// Priority "High" is stored as 3 and the new contact gets status 1. The follow-up notes
		// become a CONTACTFOLLOWUPNOTE row of the contact.
		long callNumber = addContact(", \"priority\": \"High\", \"contactFollowUp\": {\"followUpNotes\": \"Called back\"}");
		assertEquals("1 3 ann", jdbc.queryForObject("select STATUS || ' ' || PRIORITY || ' ' || CREATEDBYUSERNAME from CONTACT where BUSINESSUNIT_ID = 70001 and CALLNUMBER = ?",
				String.class, callNumber));
		assertEquals("Called back", jdbc.queryForObject("select N.NOTE from CONTACTFOLLOWUPNOTE N join CONTACT C on C.CONTACT_ID = N.CONTACT_ID where C.BUSINESSUNIT_ID = 70001",
				String.class));
		// The next contact in the same unit gets the next call number. Sending closing data gives
		// it status 6.
		assertEquals(callNumber + 1, addContact(", \"contactClosing\": {\"closingUserName\": \"ben\", \"closingDate\": 20261202}"));
		assertEquals(6, jdbc.queryForObject("select STATUS from CONTACT where BUSINESSUNIT_ID = 70001 and CALLNUMBER = ?", Integer.class, callNumber + 1));
	}

	@Test
	void aContactIsReadForAUserOrACallNumber() throws Exception {
		// Sending in-progress data gives the contact status 3, as the read below shows.
		long callNumber = addContact(", \"contactInProgress\": {\"inProgressUserName\": \"ben\", \"inProgressDate\": 20261203}");
		mvc.perform(call(HttpMethod.GET, PATH + "/contact?username=ben&callNumber=" + callNumber))
			.andExpect(status().isCreated())
			.andExpect(jsonPath("$.resourceList[0].businessUnitCode").value("T7BU"))
			.andExpect(jsonPath("$.resourceList[0].contactInProgress.inProgressDate").value(20261203))
			.andExpect(jsonPath("$.resourceList[0].contactClosing.closingDate").doesNotExist())
			.andExpect(jsonPath("$.resourceList[0].status").value(3));
		// Reading by user alone returns the contacts created by that user, here the single one
		// just added.
		mvc.perform(call(HttpMethod.GET, PATH + "/contact?username=ann"))
			.andExpect(status().isCreated())
			.andExpect(jsonPath("$.resourceList[0].callNumber").value(callNumber));
		// An unknown call number gives 412 CTC054. A user whose group lacks the contact manager
		// gives 412 CTC009.
		mvc.perform(call(HttpMethod.GET, PATH + "/contact?username=ann&callNumber=79999")).andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("CTC054"));
		mvc.perform(call(HttpMethod.GET, PATH + "/contact?username=ned")).andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("CTC009"));
	}

	@Test
	void aContactIsModifiedOnlyInTheFieldsSent() throws Exception {
		long callNumber = addContact("");
		jdbc.update("insert into CONTACTPERSON (CONTACTPERSON_ID, CUSTOMER_ID, CONTACTPERSONNUMBER, NAME) values (70002, 70001, 2, 'Annemarie Oosterhout-van der Berg')");
		// Only priority, contact person number and follow-up user are sent. Customer, unit and
		// call number identify the contact.
		send(HttpMethod.PATCH, "/contact", "{\"contacts\": [{\"callNumber\": " + callNumber + ", \"customerNumber\": 70001, \"businessUnitCode\": \"T7BU\", "
				+ "\"priority\": \"Low\", \"contactPerson\": {\"contactPersonNumber\": 2}, \"contactFollowUp\": {\"followUpUserName\": \"cas\"}}]}")
			.andExpect(status().isOk());
		// Priority "Low" is stored as 1, the follow-up user gives status 2, and the notes from
		// creation are kept. The contact person's name is copied onto the contact cut to its first
		// 30 characters.
		assertEquals("2 1 cas Towels missing 70002 Annemarie Oosterhout-van der B", jdbc.queryForObject("select STATUS || ' ' || PRIORITY || ' ' || FOLLOWUPBYUSERNAME || ' ' || CONTACTNOTES || ' ' || CONTACTPERSON_ID || ' ' || CONTACTPERSONNAME "
				+ "from CONTACT where BUSINESSUNIT_ID = 70001 and CALLNUMBER = ?", String.class, callNumber));
	}

	@Test
	void aContactIsCheckedBeforeItIsWritten() throws Exception {
		// A missing creation date gives 400 CTC045, and a creator outside a contact-manager group
		// gives 412 CTC026. An unknown follow-up user gives 412 CTC019, and a closing date before
		// the creation date 412 CTC044. An unknown category gives 400 CTC008, and an unknown
		// business unit 412 BUN001.
		refused(HttpMethod.POST, "/contact", contact("").replace("\"newDate\": 20261201, ", ""), 400, "CTC045");
		refused(HttpMethod.POST, "/contact", contact("").replace("\"username\": \"ann\"", "\"username\": \"ned\""), 412, "CTC026");
		refused(HttpMethod.POST, "/contact", contact(", \"contactFollowUp\": {\"followUpUserName\": \"nobody\"}"), 412, "CTC019");
		refused(HttpMethod.POST, "/contact", contact(", \"contactClosing\": {\"closingDate\": 20261130}"), 412, "CTC044");
		refused(HttpMethod.POST, "/contact", contact("").replace("T7C", "XX"), 400, "CTC008");
		refused(HttpMethod.POST, "/contact", contact("").replace("T7BU", "XX"), 412, "BUN001");
		// None of the refused requests left a contact behind.
		assertEquals(0, jdbc.queryForObject("select count(*) from CONTACT where BUSINESSUNIT_ID = 70001", Integer.class));
	}

	@Test
	void aContactIsRemovedByItsCreatorOrAUserWithFullRights() throws Exception {
		long callNumber = addContact("");
		// The %s placeholder takes the user who asks for the removal.
		String remove = "{\"contacts\": [{\"callNumber\": " + callNumber + ", \"userName\": \"%s\"}]}";
		// A user without full rights who did not create the contact is refused with CTC010.
		refused(HttpMethod.DELETE, "/contact", String.format(remove, "cas"), 412, "CTC010");
		send(HttpMethod.DELETE, "/contact", String.format(remove, "ben")).andExpect(status().isOk());
		assertEquals(0, jdbc.queryForObject("select count(*) from CONTACT where BUSINESSUNIT_ID = 70001", Integer.class));
		// Once the contact is gone, even its creator gets CTC054.
		refused(HttpMethod.DELETE, "/contact", String.format(remove, "ann"), 412, "CTC054");
	}

	@Test
	void followUpNotesAreAddedByTheSessionUserListedAndModified() throws Exception {
		long callNumber = addContact("");
		send(HttpMethod.POST, "/followUpNote", "{\"contactNumber\": " + callNumber + ", \"note\": \"Driver brings towels\"}").andExpect(status().isCreated());
		// The note's author fields come from the requesting session, not from the contact's
		// creator or any field in the body.
		assertEquals("tester Test User", jdbc.queryForObject("select N.CREATEDBYUSERNAME || ' ' || N.CREATEDBYUSERFULLNAME from CONTACTFOLLOWUPNOTE N "
				+ "join CONTACT C on C.CONTACT_ID = N.CONTACT_ID where C.BUSINESSUNIT_ID = 70001", String.class));
		long noteID = jdbc.queryForObject("select N.CONTACTFOLLOWUPNOTE_ID from CONTACTFOLLOWUPNOTE N join CONTACT C on C.CONTACT_ID = N.CONTACT_ID where C.BUSINESSUNIT_ID = 70001",
				Long.class);
		mvc.perform(call(HttpMethod.GET, PATH + "/followUpNote/" + callNumber))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].contactFollowUpNoteID").value(noteID))
			.andExpect(jsonPath("$.resourceList[0].note").value("Driver brings towels"));
		send(HttpMethod.PATCH, "/followUpNote", "{\"contactFollowUpID\": " + noteID + ", \"note\": \"Driver brings towels on Friday\"}").andExpect(status().isOk());
		// The contact's FOLLOWUPNOTES text ends with the author's full name, a colon, a line break
		// and the changed note.
		assertEquals(true, jdbc.queryForObject("select FOLLOWUPNOTES from CONTACT where BUSINESSUNIT_ID = 70001", String.class).endsWith("Test User:\nDriver brings towels on Friday"));
		send(HttpMethod.POST, "/followUpNote", "{\"contactNumber\": " + callNumber + ", \"note\": \"" + "x".repeat(4000) + "\"}").andExpect(status().isCreated());
		// A 4000-character note on top of earlier ones leaves FOLLOWUPNOTES exactly 4000 long, so
		// the combined text is capped at that length.
		assertEquals(4000, jdbc.queryForObject("select length(FOLLOWUPNOTES) from CONTACT where BUSINESSUNIT_ID = 70001", Integer.class));
		// A blank note gives 400 CTC052, and an unknown contact 400 CTC054 (412 on the read
		// above). A PATCH without a note id gives CTC056, and one with an unknown id gives CTC057.
		refused(HttpMethod.POST, "/followUpNote", "{\"contactNumber\": " + callNumber + ", \"note\": \" \"}", 400, "CTC052");
		refused(HttpMethod.POST, "/followUpNote", "{\"contactNumber\": 79999, \"note\": \"x\"}", 400, "CTC054");
		refused(HttpMethod.PATCH, "/followUpNote", "{\"note\": \"x\"}", 400, "CTC056");
		refused(HttpMethod.PATCH, "/followUpNote", "{\"contactFollowUpID\": 79999, \"note\": \"x\"}", 400, "CTC057");
	}
}

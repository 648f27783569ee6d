/*
 * Tests the survey endpoints: listing survey types by active flag, reading the questions of a
 * type, and the full life of one survey score, with its validation error codes. insertRows removes
 * any scores of customer 80001 and then merges the type, question, customer and contact rows, so
 * each test starts with no score. send writes to the surveyScore endpoint, scores builds a
 * one-element batch body around KEY, and score reads the stored row back as one comparable string.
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
 * Survey types, their questions and the scores of customer 80001 (active from 2020-01-01 to
 * 2030-12-31) for question 1 of type T8S, which allows the scores 1 to 3.
 */
class SurveyTest extends JobTest {

	private static final String PATH = "/gateway/surveys";
	/**
	 * KEY identifies a single score. scores adds further key fields inside the surveyScore object
	 * and value fields after it. For example, key ", \"contactPersonNumber\": 1" with fields ",
	 * \"score\": 2" gives {"surveyScores": [{"surveyScore": {KEY, "contactPersonNumber": 1},
	 * "score": 2}]}.
	 */
	private static final String KEY = "\"surveyTypeCode\": \"T8S\", \"customerNumber\": 80001, \"surveyDate\": 20261210, \"questionNumber\": 1";

	@BeforeEach
	void insertRows() {
		// The merges below never touch SURVEYSCORE, so this delete is what keeps the score counts
		// and the single-row reads exact.
		jdbc.update("delete from SURVEYSCORE where CUSTOMER_ID = 80001");
		String[] rows = {
				"merge into SURVEYTYPE (SURVEYTYPE_ID, CODE, DESCRIPTION, ACTIVE) key (SURVEYTYPE_ID) values (80001, 'T8S', 'Satisfaction', 'Y')",
				"merge into SURVEYTYPE (SURVEYTYPE_ID, CODE, DESCRIPTION, ACTIVE) key (SURVEYTYPE_ID) values (80002, 'T8OLD', 'Old', 'N')",
				"merge into SURVEYTYPEQUESTION (SURVEYTYPEQUESTION_ID, SURVEYTYPE_ID, QUESTIONNUMBER, QUESTION, CATEGORY, OPTION1, OPTION2, OPTION3) key (SURVEYTYPEQUESTION_ID) "
						+ "values (80001, 80001, 1, 'How clean?', 'Quality', 'Bad', 'Fair', 'Good')",
				"merge into CUSTOMER (CUSTOMER_ID, CUSTOMERNUMBER, DATEACTIVE, DATEINACTIVE) key (CUSTOMER_ID) values (80001, 80001, DATE '2020-01-01', DATE '2030-12-31')",
				"merge into CONTACTPERSON (CONTACTPERSON_ID, CUSTOMER_ID, CONTACTPERSONNUMBER, NAME) key (CONTACTPERSON_ID) values (80001, 80001, 1, 'Mia')" };
		for (String row : rows)
			jdbc.update(row);
	}

	private ResultActions send(HttpMethod method, String body) throws Exception {
		return mvc.perform(call(method, PATH + "/surveyScore").contentType(MediaType.APPLICATION_JSON).content(body));
	}

	private String scores(String key, String fields) {
		return "{\"surveyScores\": [{\"surveyScore\": {" + KEY + key + "}" + fields + "}]}";
	}

	private String score() {
		// Nulls come back as '-', so "2 Fair enough -" means score 2, that remark, and no random
		// contact person. queryForObject fails unless exactly one score row exists.
		return jdbc.queryForObject("select SCORE || ' ' || coalesce(REMARK, '-') || ' ' || coalesce(RANDOMSURVEYCONTACTPERSON, '-') from SURVEYSCORE where CUSTOMER_ID = 80001",
				String.class);
	}

	@Test
	void surveyTypesAreListedActiveOrNot() throws Exception {
		// The default listing answers T8S. With active=false the listing answers T8OLD, whose
		// ACTIVE flag is 'N'.
		mvc.perform(call(HttpMethod.GET, PATH + "/surveyType?cursor=80000"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].code").value("T8S"));
		mvc.perform(call(HttpMethod.GET, PATH + "/surveyType?active=false&cursor=80000"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].code").value("T8OLD"));
	}

	@Test
	void theQuestionsOfATypeAnswerTheirCategoryAndOptions() throws Exception {
		mvc.perform(call(HttpMethod.GET, PATH + "/surveyTypeQuestion?code=T8S"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].category").value("Quality"))
			.andExpect(jsonPath("$.resourceList[0].option3").value("Good"))
			.andExpect(jsonPath("$.resourceList[0].option4").doesNotExist());
		// An unknown type code answers 200 with an empty list rather than an error code.
		mvc.perform(call(HttpMethod.GET, PATH + "/surveyTypeQuestion?code=T8NONE"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList").isEmpty());
	}

	@Test
	void aScoreIsAddedThenOverwritten() throws Exception {
		send(HttpMethod.POST, scores(", \"contactPersonNumber\": 1", ", \"score\": 2, \"remark\": \"Fair enough\"")).andExpect(status().isCreated())
			.andExpect(jsonPath("$.errorCode").value("OK"));
		assertEquals("2 Fair enough -", score());
		// Posting the same key again still answers 201 but updates the existing row. The remark
		// left out of this body is kept, which gives "3 Fair enough -".
		send(HttpMethod.POST, scores(", \"contactPersonNumber\": 1", ", \"score\": 3")).andExpect(status().isCreated());
		assertEquals("3 Fair enough -", score());
	}

	@Test
	void aScoreIsReadModifiedAndRemoved() throws Exception {
		send(HttpMethod.POST, scores(", \"randomSurveyContactPerson\": \"Receptionist\"", ", \"score\": 1")).andExpect(status().isCreated());
		mvc.perform(call(HttpMethod.GET, PATH + "/surveyScore?surveyTypeCode=T8S&customerNumber=80001&surveyDate=20261210&questionNumber=1"))
			.andExpect(status().isOk())
			.andExpect(jsonPath("$.resourceList[0].score").value(1))
			.andExpect(jsonPath("$.resourceList[0].surveyScore.randomSurveyContactPerson").value("Receptionist"));
		// The PATCH body holds only KEY and a remark. The stored score and random contact person
		// stay unchanged, which gives "1 Rough towels Receptionist".
		send(HttpMethod.PATCH, scores("", ", \"remark\": \"Rough towels\"")).andExpect(status().isOk());
		assertEquals("1 Rough towels Receptionist", score());
		send(HttpMethod.DELETE, "{\"surveyScores\": [{" + KEY + "}]}").andExpect(status().isOk());
		assertEquals(0, jdbc.queryForObject("select count(*) from SURVEYSCORE where CUSTOMER_ID = 80001", Integer.class));
	}

	@Test
	void aScoreIsCheckedBeforeItIsWritten() throws Exception {
		// Each case lists a body, the expected status and the expected errorCode. The first two
		// cases differ only in contactPersonNumber: without it the answer is 400 SRV008, with it
		// the score itself is refused with 412 SRV004. The replace cases change one value of an
		// otherwise valid body. 80001 occurs in KEY only as customerNumber, so that replace swaps
		// just the customer.
		String[][] cases = {
				{ scores("", ", \"score\": 4"), "400", "SRV008" },
				{ scores(", \"contactPersonNumber\": 1", ", \"score\": 4"), "412", "SRV004" },
				{ scores(", \"contactPersonNumber\": 1", ""), "400", "SRV012" },
				{ scores(", \"contactPersonNumber\": 9", ", \"score\": 1"), "412", "CTC002" },
				{ scores("", ", \"score\": 1").replace("T8S", "T8NONE"), "412", "SRV001" },
				{ scores("", ", \"score\": 1").replace("\"questionNumber\": 1", "\"questionNumber\": 7"), "412", "SRV003" },
				{ scores("", ", \"score\": 1").replace("20261210", "20191210"), "412", "SRV010" },
				{ scores("", ", \"score\": 1").replace("20261210", "20311210"), "412", "SRV011" },
				{ scores("", ", \"score\": 1").replace("80001", "89999"), "412", "CUS002" } };
		for (String[] c : cases)
			send(HttpMethod.POST, c[0]).andExpect(status().is(Integer.parseInt(c[1]))).andExpect(jsonPath("$.errorCode").value(c[2]));
		// A PATCH on a key that has no stored score is refused with SRV005. The count then
		// confirms that none of the refused calls stored a row.
		send(HttpMethod.PATCH, scores(", \"contactPersonNumber\": 1", ", \"score\": 1")).andExpect(status().isPreconditionFailed()).andExpect(jsonPath("$.errorCode").value("SRV005"));
		assertEquals(0, jdbc.queryForObject("select count(*) from SURVEYSCORE where CUSTOMER_ID = 80001", Integer.class));
	}
}

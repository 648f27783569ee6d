/*
 * Exposes survey types, their questions and survey scores under /gateway/surveys. Each handler
 * turns request values into a PaginationRequestParamDTO, a SurveyScoreTypeDTO or a request body,
 * passes them to the injected SurveyFacade, and returns the facade's ResponseEntity unchanged. The
 * read endpoints carry only the class-level AbsTransactional, while the create, modify and remove
 * endpoints add doCommit = true. No state is kept beyond the facade reference.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.RemoveSurveyScoreRequestDTO;
import obvatia.rest.dtos.gateway.SurveyScoreRequestDTO;
import obvatia.rest.dtos.gateway.SurveyScoreTypeDTO;
import obvatia.rest.facade.gateway.SurveyFacade;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The explicit bean name takes the place of surveyController, the default name Spring would derive
 * from the class name.
 */
@RestController(value = "SurveyControllerForAPIGateway")
@RequestMapping(path = {"/gateway/surveys"})
@AbsTransactional
public class SurveyController implements GenericController {
	
	@Autowired
	private SurveyFacade surveyFacade;
	
	// When omitted, cursor is 0 and limit is 500. The default sinceTimestamp is parsed as an ISO
	// local date-time, and Timestamp.valueOf reads it in the JVM default time zone, so it equals
	// epoch millisecond 0 only in a UTC+1 zone. When active is omitted, the facade receives null
	// rather than false.
	@GetMapping(path="/surveyType")
	public ResponseEntity<ABSRestReponseEntity> getSurveyType(@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@RequestParam(defaultValue = "0") long cursor,
			@RequestParam(defaultValue = "500") int limit, @RequestParam(required = false) Boolean active) {
		return surveyFacade.getSurveyType(active, new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}
	
	// The code parameter is required, so Spring answers a request without it with 400 before this
	// method runs. Paging works as in getSurveyType.
	@GetMapping(path="/surveyTypeQuestion")
	public ResponseEntity<ABSRestReponseEntity> getSurveyTypeQuestion(@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@RequestParam(defaultValue = "0") long cursor,
			@RequestParam(defaultValue = "500") int limit, @RequestParam String code) {
		return surveyFacade.getSurveyTypeQuestion(code, new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}
	
	@GetMapping(path="/surveyScore")
	public ResponseEntity<ABSRestReponseEntity> getSurveyScore(@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@RequestParam(defaultValue = "0") long cursor,
			@RequestParam(defaultValue = "500") int limit, @RequestParam String surveyTypeCode, @RequestParam Long customerNumber,
			@RequestParam Long surveyDate, @RequestParam Integer questionNumber, @RequestParam(required = false) Long contactPersonNumber, @RequestParam(required = false) String randomSurveyContactPerson) {
		// Four key fields come from required query parameters, while contactPersonNumber and
		// randomSurveyContactPerson stay null on the DTO when they are left out.
		SurveyScoreTypeDTO request = new SurveyScoreTypeDTO();
		request.setSurveyTypeCode(surveyTypeCode);
		request.setCustomerNumber(customerNumber);
		request.setSurveyDate(surveyDate);
		request.setQuestionNumber(questionNumber);
		request.setContactPersonNumber(contactPersonNumber);
		request.setRandomSurveyContactPerson(randomSurveyContactPerson);
		return surveyFacade.getSurveyScore(request, new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}
	
	// The same JSON body type serves this creation and the PATCH below, so the difference in
	// effect lies only in which facade method is called.
	@PostMapping(path="/surveyScore")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addSurveyScore(@RequestBody SurveyScoreRequestDTO request) {
		return surveyFacade.addSurveyScore(request);
	}
	
	@PatchMapping(path="/surveyScore")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifySurveyScore(@RequestBody SurveyScoreRequestDTO request) {
		return surveyFacade.modifySurveyScore(request);
	}
	
	// The remove request is read from the body of a DELETE, so callers must send a JSON body with
	// this verb.
	@DeleteMapping(path="/surveyScore")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> removeSurveyScore(@RequestBody RemoveSurveyScoreRequestDTO request) {
		return surveyFacade.removeSurveyScore(request);
	}
	

}

/*
 * Serves the REST gateway's survey operations: listing survey types and the questions of one type,
 * reading survey scores, and adding, modifying or removing scores in batches. All three write
 * operations go through processSurveyScore, which walks the request's entries and hands each one
 * to processEachSurveyScore. For each entry, validateSurveyScore checks the survey type, customer,
 * question, contact person and date, then looks up an existing stored score. Whether a score was
 * found, together with the mode flags, decides between create, remove and store. Failures surface
 * as RestBadRequestException or RestPreconditionFailedException carrying codes such as "SRV005",
 * and the first failing entry stops the rest of the batch.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.SurveyScore;
import obvatia.bl.customer.SurveyTypeQuestion;
import obvatia.dal.customer.PDCustomer;
import obvatia.dal.customer.PDSurveyScore;
import obvatia.dal.customer.PDSurveyTypeQuestion;
import obvatia.dal.rest.PDSurveyScoreRest;
import obvatia.dal.rest.PDSurveyTypeRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.AddOrModifyOrRetireveSurveyScoreTypeDTO;
import obvatia.rest.dtos.gateway.RemoveSurveyScoreRequestDTO;
import obvatia.rest.dtos.gateway.SurveyScoreRequestDTO;
import obvatia.rest.dtos.gateway.SurveyScoreResponseDTO;
import obvatia.rest.dtos.gateway.SurveyScoreTypeDTO;
import obvatia.rest.dtos.gateway.SurveyTypeQuestionCategoryTypeDTO;
import obvatia.rest.dtos.gateway.SurveyTypeTypeDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;
import obvatia.rest.exception.gateway.RestWebServicesException;
import obvatia.util.ABSDateUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SurveyRestService extends GenericService {

	@Autowired
	private PDSurveyTypeRest pdSurveyTypeRest;
	@Autowired
	private PDSurveyScore pdSurveyScore;
	@Autowired
	private PDSurveyScoreRest pdSurveyScoreRest;
	@Autowired
	private PDSurveyTypeQuestion pdSurveyTypeQuestion;
	@Autowired
	private PDCustomer pdCustomer;
	@Autowired
	private RestServicesCommonMethods restServicesCommonMethods;
	@Autowired
	private ContactRestService contactRestService;

	public PaginableList<SurveyTypeTypeDTO> getSurveyType(Boolean active, PaginationRequestParamDTO paginationRequestParam) throws Exception {
		// A null active is treated as true, so only an explicit false asks getAllSurveyTypes for
		// inactive types.
		return pdSurveyTypeRest.getAllSurveyTypes(( active == null || active.booleanValue()?true:false), paginationRequestParam);
	}

	public PaginableList<SurveyTypeQuestionCategoryTypeDTO> getSurveyTypeQuestion(String code,
	                                                                              PaginationRequestParamDTO paginationRequestParam) throws Exception {
		// A null code skips the lookup entirely and returns the same empty page as an unknown
		// code.
		if (code != null) {
			try {
				// throws if the survey type code is unknown
				HelperService.getIDByCode("SURVEYTYPE", "CODE", "SURVEYTYPE_ID", code);


				return pdSurveyTypeRest.getSurveyTypeQuestion(code, paginationRequestParam);
			} catch (ServerArchipelException ex) {
				// unknown survey type: fall through to an empty result
			}
		}
		return new PaginableList<>(new ArrayList<SurveyTypeQuestionCategoryTypeDTO>(), 0L, null);
	}

	public PaginableList<AddOrModifyOrRetireveSurveyScoreTypeDTO> getSurveyScore(SurveyScoreTypeDTO request,
	                                                                             PaginationRequestParamDTO paginationRequestParam) throws Exception {
		// validateSurveyScore throws on invalid input and returns null only when every key is
		// valid but no stored score matches, which is reported here as SRV005.
		SurveyScore surveyScore = validateSurveyScore(request);
		if (surveyScore == null) {
			throw new RestPreconditionFailedException("SRV005");
		}
		return pdSurveyScoreRest.getAllSurveyScores(request, paginationRequestParam);
	}

	public SurveyScoreResponseDTO addSurveyScore(SurveyScoreRequestDTO request) throws Exception {
		return processSurveyScore(request, null, true, false, false);
	}

	public SurveyScoreResponseDTO modifySurveyScore(SurveyScoreRequestDTO request) throws Exception {
		return processSurveyScore(request, null, false, true, false);
	}

	public SurveyScoreResponseDTO removeSurveyScore(RemoveSurveyScoreRequestDTO request) throws Exception {
		return processSurveyScore(null, request, false, false, true);
	}


	/**
	 * Each public caller sets exactly one flag. Add and modify pass request and leave requestAll
	 * null; remove does the reverse, so only the matching branch below may dereference its
	 * argument.
	 */
	private SurveyScoreResponseDTO processSurveyScore(SurveyScoreRequestDTO request,
	                                                  RemoveSurveyScoreRequestDTO requestAll,
	                                                  boolean isAddMode, boolean isModifyMode, boolean isRemoveMode)
			throws Exception {
		if (!isRemoveMode) {
			List<AddOrModifyOrRetireveSurveyScoreTypeDTO> surveyScoreList = request.getSurveyScores();
			for (AddOrModifyOrRetireveSurveyScoreTypeDTO surveyScoreType : surveyScoreList) {
				// The nested SurveyScoreTypeDTO carries the keys that identify the score, while
				// the outer entry carries the score and remark to write.
				processEachSurveyScore(surveyScoreType, surveyScoreType.getSurveyScore(), isAddMode, isModifyMode, isRemoveMode);
			}
		} else {
			List<SurveyScoreTypeDTO> surveyScoreList = requestAll.getSurveyScores();
			for (SurveyScoreTypeDTO surveyScoreType : surveyScoreList) {
				// Passing null as the score/remark part is tolerated because in remove mode
				// processEachSurveyScore either throws SRV005 before reading it or takes the
				// remove branch, which never reads it.
				processEachSurveyScore(null, surveyScoreType, isAddMode, isModifyMode, isRemoveMode);
			}
		}

		// "OK" is only reached when every entry completed, since any validation exception
		// propagates out of the loop first.
		SurveyScoreResponseDTO response = new SurveyScoreResponseDTO();
		response.setErrorCode("OK");
		return response;
	}


	private void processEachSurveyScore(AddOrModifyOrRetireveSurveyScoreTypeDTO request, SurveyScoreTypeDTO requestAll,
	                                    boolean isAddMode, boolean isModifyMode, boolean isRemoveMode)
			throws RestWebServicesException, ServerArchipelException {
		SurveyScore surveyScore = validateSurveyScore(requestAll);
		if (surveyScore == null) {
			surveyScore = new SurveyScore();
			// Modify and remove need an existing score, so a miss for them is SRV005; only add
			// goes on to build a new record.
			if (!isAddMode) {
				throw new RestPreconditionFailedException("SRV005");
			}

			// A new score names either a known contact person by number or a free-text random
			// contact, which is truncated to 30 characters; with neither, the request is SRV008.
			if (requestAll.getContactPersonNumber() != null) {
				surveyScore.setContactPerson(contactRestService.validateContactPersonNumber(requestAll.getContactPersonNumber(),
						requestAll.getCustomerNumber(), false));
			} else {
				if (requestAll.getRandomSurveyContactPerson() == null ||
						requestAll.getRandomSurveyContactPerson().isEmpty()) {
					throw new RestBadRequestException("SRV008");
				}
				surveyScore.setRandomSurveyContactPerson(restServicesCommonMethods.truncateIfTooLong(
						requestAll.getRandomSurveyContactPerson(), 30));
			}

			// The customer and question are validated again here because the new SurveyScore needs
			// them set, and validateSurveyScore returned null instead of an object holding them.
			long customerID = restServicesCommonMethods.validateCustomer(requestAll.getCustomerNumber(),
					true, true, requestAll.getSurveyTypeCode(), true);
			surveyScore.setCustomer(new Customer(customerID));
			surveyScore.setSurveyTypeQuestion(validateSurveyTypeQuestion(requestAll.getQuestionNumber(),
					requestAll.getSurveyTypeCode()));
			surveyScore.setSurveyDate(restServicesCommonMethods.validateDate(requestAll.getSurveyDate()));
			// In add mode a null score is rejected as SRV012 before it is stored.
			validateScore(request.getScore(), surveyScore.getSurveyTypeQuestion(), isAddMode);
			surveyScore.setScore(request.getScore());
			if (request.getRemark() != null && !request.getRemark().isEmpty()) {
				// A null or empty remark leaves the remark unset; a longer one is cut to 60
				// characters.
				surveyScore.setRemark(restServicesCommonMethods.truncateIfTooLong(request.getRemark(), 60));
			}
			pdSurveyScore.create(surveyScore);
		} else if (!isAddMode && !isModifyMode) { //remove

			// Reached only in remove mode with an existing score, since both add and modify flags
			// are false.
			pdSurveyScore.remove(surveyScore.getID());
		} else {
			// An add that matches an existing score also lands here, so it updates that record
			// instead of creating a duplicate. A null score is SRV012 when adding but is allowed
			// when modifying, and then the stored score is kept; an empty remark likewise keeps
			// the stored remark.
			validateScore(request.getScore(), surveyScore.getSurveyTypeQuestion(), isAddMode);
			if (request.getScore() != null) {
				surveyScore.setScore(request.getScore());
			}
			if (request.getRemark() != null && !request.getRemark().isEmpty()) {
				surveyScore.setRemark(restServicesCommonMethods.truncateIfTooLong(request.getRemark(), 60));
			}
			pdSurveyScore.store(surveyScore);
		}
	}

	/**
	 * The order of the checks decides which error wins: for example, a missing type code gives
	 * SRV006 even when the question number is also missing.
	 */
	private SurveyScore validateSurveyScore(SurveyScoreTypeDTO request) throws RestWebServicesException, ServerArchipelException {
		validateSurveyType(request.getSurveyTypeCode());
		long customerID = restServicesCommonMethods.validateCustomer(request.getCustomerNumber(),
				true, true, request.getSurveyTypeCode(), true);
		Customer customer = new Customer(customerID);
		// The customer is loaded so its active and inactive dates are available for the survey
		// date check below.
		pdCustomer.load(customer);

		SurveyTypeQuestion surveyTypeQuestion = validateSurveyTypeQuestion(request.getQuestionNumber(),
				request.getSurveyTypeCode());

		ContactPerson contactPerson = null;
		if (request.getContactPersonNumber() != null) {
			contactPerson = contactRestService.validateContactPersonNumber(request.getContactPersonNumber(),
					request.getCustomerNumber(), false);
		}
		Date surveyDate = validateSurveyDate(request.getSurveyDate(), customer.getDateActive(), customer.getDateInactive());
		// Without a contact person, the lookup receives -1 as the ID and null as the number; with
		// one, for example number 12, it receives that person's ID and the string "12".
		SurveyScore surveyScore = pdSurveyScore.getSurveyScoreForWebServices(
				surveyDate, customer.getID(), surveyTypeQuestion.getID(), (contactPerson != null? contactPerson.getID(): -1L),
                (contactPerson != null? "" + contactPerson.getContactPersonNumber(): null));
		// The found score is filled with the validated objects so callers can read them, as
		// validateScore does through getSurveyTypeQuestion when modifying.
		if (surveyScore != null) {
			surveyScore.setCustomer(customer);
			surveyScore.setSurveyTypeQuestion(surveyTypeQuestion);
			surveyScore.setSurveyDate(surveyDate);
			if (request.getContactPersonNumber() != null) {
				surveyScore.setContactPerson(contactPerson);
			}
		}
		return surveyScore;
	}

	private void validateSurveyType(String surveyTypeCode) throws RestPreconditionFailedException, RestBadRequestException {
		// A null or empty code is a malformed request (SRV006), while a code that is present but
		// unknown fails the precondition check (SRV001).
		if (surveyTypeCode != null && !surveyTypeCode.isEmpty()) {
			try {
				HelperService.getIDByCode("SURVEYTYPE", "CODE", "SURVEYTYPE_ID", surveyTypeCode);
			} catch (ServerArchipelException ex) {
				throw new RestPreconditionFailedException("SRV001");
			}
		} else {
			throw new RestBadRequestException("SRV006");
		}
	}

	private SurveyTypeQuestion validateSurveyTypeQuestion(Integer surveyTypeQuestionNumber, String surveyTypeCode)
			throws RestPreconditionFailedException, RestBadRequestException {
		SurveyTypeQuestion surveyTypeQuestion = null;
		// A null question number is SRV007. The lookup's -1 result means the number does not
		// belong to this survey type.
		if (surveyTypeQuestionNumber != null) {
			try {
				long id = pdSurveyTypeQuestion.getSurveyTypeQuestionNumberForSurveyCode(surveyTypeQuestionNumber, surveyTypeCode);
				if (id == -1) {
					throw new RestPreconditionFailedException("SRV003");
				}
				surveyTypeQuestion = new SurveyTypeQuestion(id);
				pdSurveyTypeQuestion.load(surveyTypeQuestion);
			} catch (Exception ex) {
				    throw new RestPreconditionFailedException("SRV003");
			}
		} else {
			throw new RestBadRequestException("SRV007");
		}
		return surveyTypeQuestion;
	}

	private Date validateSurveyDate(Long date, Date dateActive, Date dateInactive)
			throws RestBadRequestException, RestPreconditionFailedException {
		Date surveyDate = restServicesCommonMethods.validateDate(date);
		// The survey date must lie within the customer's active period as judged by
		// compareSQLDates: before the activation date gives SRV010, after the inactivation date
		// gives SRV011.
		if (ABSDateUtils.compareSQLDates(dateActive, surveyDate) > 0) {
			throw new RestPreconditionFailedException("SRV010");
		}
		if (ABSDateUtils.compareSQLDates(dateInactive, surveyDate ) < 0) {
			throw new RestPreconditionFailedException("SRV011");
		}
		return surveyDate;
	}

	private void validateScore(Integer score, SurveyTypeQuestion surveyTypeQuestion, boolean isAddMode)
			throws RestPreconditionFailedException, RestBadRequestException {
		if (score != null) {
			// Only scores 1 to 5 are accepted, and the question must define the matching option;
			// for example, a score of 4 on a question whose option4 is null is SRV004.
			if (score < 1 || score > 5 ||
					(score == 1 && surveyTypeQuestion.getOption1() == null) ||
					(score == 2 && surveyTypeQuestion.getOption2() == null) ||
					(score == 3 && surveyTypeQuestion.getOption3() == null) ||
					(score == 4 && surveyTypeQuestion.getOption4() == null) ||
					(score == 5 && surveyTypeQuestion.getOption5() == null)) {
				throw new RestPreconditionFailedException("SRV004");
			}
		} else if (isAddMode) {
			throw new RestBadRequestException("SRV012");
		}
	}
}

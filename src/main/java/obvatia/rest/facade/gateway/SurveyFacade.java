/*
 * Exposes SurveyRestService calls for survey types, their question categories and survey scores as
 * HTTP responses. Each method makes one call on the injected service and returns its result as the
 * body. Any Exception is turned into the inherited getRestErrorResponse result, so the service's
 * exceptions do not propagate to the caller. Reads and score changes answer 200, and only adding a
 * score answers 201.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddOrModifyOrRetireveSurveyScoreTypeDTO;
import obvatia.rest.dtos.gateway.RemoveSurveyScoreRequestDTO;
import obvatia.rest.dtos.gateway.SurveyScoreRequestDTO;
import obvatia.rest.dtos.gateway.SurveyScoreResponseDTO;
import obvatia.rest.dtos.gateway.SurveyScoreTypeDTO;
import obvatia.rest.dtos.gateway.SurveyTypeQuestionCategoryTypeDTO;
import obvatia.rest.dtos.gateway.SurveyTypeTypeDTO;
import obvatia.rest.gateway.SurveyRestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class SurveyFacade extends RestFacade {

    /**
     * The only field. Every method works on locals plus this service, so calls share no state
     * within the facade.
     */
    @Autowired
    private SurveyRestService surveyRestService;

    /**
     * active is a Boolean, so null reaches the service unchanged. This facade does not give it a
     * default.
     */
    public ResponseEntity<ABSRestReponseEntity> getSurveyType(Boolean active , PaginationRequestParamDTO paginationRequestParam) {
        // The starting null never reaches the response: a success overwrites it, and a failure
        // returns from the catch.
        PaginableList<SurveyTypeTypeDTO> response =  null;
        try {
            response = surveyRestService.getSurveyType(active ,paginationRequestParam);
        }catch (Exception e){
            return getRestErrorResponse(e);
        }
        return  new ResponseEntity<>(response , HttpStatus.OK);
    }

    /**
     * The survey type code and the pagination go to the service as given, with no null or blank
     * check here.
     */
    public ResponseEntity<ABSRestReponseEntity>getSurveyTypeQuestion(String code , PaginationRequestParamDTO paginationRequestParam){
        PaginableList<SurveyTypeQuestionCategoryTypeDTO> response = null;
        try {
            response = surveyRestService.getSurveyTypeQuestion(code ,paginationRequestParam);
        }catch (Exception e){
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

    /**
     * The score filter arrives as a DTO along with the pagination, and both go to the service as
     * given.
     */
    public ResponseEntity<ABSRestReponseEntity>getSurveyScore(SurveyScoreTypeDTO request , PaginationRequestParamDTO paginationRequestParam){
        PaginableList<AddOrModifyOrRetireveSurveyScoreTypeDTO> response = null;
        try {
            response = surveyRestService.getSurveyScore(request ,paginationRequestParam);
        }catch (Exception e){
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

    public ResponseEntity<ABSRestReponseEntity>addSurveyScore(SurveyScoreRequestDTO request){
        // Adding answers 201 CREATED. modifySurveyScore takes the same request type and differs
        // only in answering 200.
        SurveyScoreResponseDTO response = new SurveyScoreResponseDTO();
        try {
            response = surveyRestService.addSurveyScore(request);
        }catch (Exception e){
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.CREATED);
    }

    public ResponseEntity<ABSRestReponseEntity>modifySurveyScore(SurveyScoreRequestDTO request){
        SurveyScoreResponseDTO response = new SurveyScoreResponseDTO();
        try {
            // This takes the same request DTO as addSurveyScore, so which operation runs depends
            // only on which service method is called.
            response = surveyRestService.modifySurveyScore(request);
        }catch (Exception e){
            return getRestErrorResponse(e);
        }
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

    /**
     * Removal uses its own request DTO, separate from the add and modify request, and answers 200
     * OK.
     */
    public ResponseEntity<ABSRestReponseEntity>removeSurveyScore(RemoveSurveyScoreRequestDTO request){
        SurveyScoreResponseDTO response = new SurveyScoreResponseDTO();
        try {
            response = surveyRestService.removeSurveyScore(request);
        }catch (Exception e){
            return getRestErrorResponse(e);
        }
        // The body is the service's SurveyScoreResponseDTO, the same response type that add and
        // modify return.
        return new ResponseEntity<>(response , HttpStatus.OK);
    }

}

package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.FinishingMethodTypeDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.gateway.FinishingMethodRestService;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Group2 - Interface Group - Module Gateway - Finishing Method
 */
@Component
public class FinishingMethodFacade extends RestFacade {
	
	
	/**
	 * Every call goes through this one field. The class keeps no per-request state, so one shared
	 * instance serves all requests.
	 */
	@Autowired
	private FinishingMethodRestService fmRestService;
	
	
	/**
	 * Group2 - Interface Group - Module Gateway - Finishing Method
	 * Group2 - Interface Group - Module Gateway - Finishing Method
	 * @param paginationRequestParam
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> getFinishingMethods(PaginationRequestParamDTO paginationRequestParam){
		// This is a placeholder page. On success the service result replaces it. On failure the
		// catch returns first, so callers never receive it.
		PaginableList<FinishingMethodTypeDTO> response = new PaginableList<>(new ArrayList<FinishingMethodTypeDTO>(), 0L, "OK");
		try {
			response = this.fmRestService.getFinishingMethods(paginationRequestParam);			
		} catch (Exception e) {			
			// Any Exception, checked or runtime, becomes the inherited error response, which picks
			// the status and body. Errors still propagate.
			return this.getRestErrorResponse(e);
		}
	    // A read answers 200 OK. If the service returns a null page, it is sent with no body.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Finishing Method
	 * Group2 - Interface Group - Module Gateway - Finishing Method
	 * @param fmCode
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> getFinishingMethodByCode(String fmCode){
		// Initialize the response object.
		FinishingMethodTypeDTO response = null;
		try {
			// fmCode is not checked here, so a null or blank code reaches the service as given.
			response = this.fmRestService.getFinishingMethodByCode(fmCode);			
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // A null result still answers 200 OK with an empty body, not 404.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Finishing Method
	 * Group2 - Interface Group - Module Gateway - Finishing Method
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> addFinishingMethod(FinishingMethodTypeDTO request){
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		try {
			response = this.fmRestService.addFinishingMethod(request);			
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Creation answers 201 CREATED, while modify answers 200 OK.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.CREATED);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Finishing Method
	 * Group2 - Interface Group - Module Gateway - Finishing Method
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> modifyFinishingMethod(FinishingMethodTypeDTO request){
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		try {
			response = this.fmRestService.modifyFinishingMethod(request);			
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
}

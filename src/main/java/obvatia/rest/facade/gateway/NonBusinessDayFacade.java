package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddModifyRemoveNonBusinessDayTypeDTO;
import obvatia.rest.dtos.gateway.GetNonBusinessDayResponseDTO;
import obvatia.rest.dtos.gateway.NonBusinessDayRequestDTO;
import obvatia.rest.dtos.gateway.NonBusinessDayResponseDTO;
import obvatia.rest.gateway.NonBusinessDayRestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Group2 - Interface Group - Module Gateway - Non Business Day
 */
@Component
public class NonBusinessDayFacade extends RestFacade{

	/**
	 * Spring injects this by type when the bean is created. Without a matching bean the context
	 * fails to start.
	 */
	@Autowired
	private NonBusinessDayRestService nonBusinessDayRestService;
	
	/**
	 * Group2 - Interface Group - Module Gateway - Non Business Day
	 * Group2 - Interface Group - Module Gateway - Non Business Day
	 * @param request
	 * @param paginationRequestParam
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> getNonBusinessDay(AddModifyRemoveNonBusinessDayTypeDTO request, PaginationRequestParamDTO paginationRequestParam){
		// Only the service result is ever sent. The catch returns before this variable is read.
		PaginableList<GetNonBusinessDayResponseDTO> response = null;
		try {
			// The filter DTO and the paging parameters are both forwarded unchanged, and neither
			// is checked for null here.
			response = this.nonBusinessDayRestService.getNonBusinessDay(request,paginationRequestParam);			
		} catch (Exception e) {			
			// Any exception from the service, checked or not, is turned into the inherited error
			// response here.
			return this.getRestErrorResponse(e);
		}
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Non Business Day
	 * Group2 - Interface Group - Module Gateway - Non Business Day
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> addNonBusinessDay(NonBusinessDayRequestDTO request){
		// Initialize the response object.
		NonBusinessDayResponseDTO response = new NonBusinessDayResponseDTO();
		try {
			response = this.nonBusinessDayRestService.addNonBusinessDay(request);			
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Adding a non-business day answers 201 CREATED.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.CREATED);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Non Business Day
	 * Group2 - Interface Group - Module Gateway - Non Business Day
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> modifyNonBusinessDay(NonBusinessDayRequestDTO request){
		// Initialize the response object.
		NonBusinessDayResponseDTO response = new NonBusinessDayResponseDTO();
		try {
			response = this.nonBusinessDayRestService.modifyNonBusinessDay(request);			
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Modifying answers 200 OK, with the service's response DTO as the body.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Non Business Day
	 * Group2 - Interface Group - Module Gateway - Non Business Day
	 * @param request
	 * @return 
	 */
	public ResponseEntity<ABSRestReponseEntity> removeNonBusinessDay(NonBusinessDayRequestDTO request ){
		// Initialize the response object.
		NonBusinessDayResponseDTO response = new NonBusinessDayResponseDTO();
		try {
			response = this.nonBusinessDayRestService.removeNonBusinessDay(request);			
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Removal also answers 200 OK with a body, not an empty 204.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
}

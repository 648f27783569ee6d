/*
 * Adds a full payment on delivery by passing the request to the injected rest service and wrapping
 * its result with status CREATED, or turning any failure into the inherited error response.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddFullPaymentOnDeliveryResponseDTO;
import obvatia.rest.dtos.gateway.FullPaymentOnDeliveryRequestDTO;
import obvatia.rest.gateway.FullPaymentOnDeliveryRestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class FullPaymentOnDeliveryFacade extends RestFacade {
	
	@Autowired
	private FullPaymentOnDeliveryRestService fullPaymentOnDeliveryRestService;
	
	/**
	 * ObvaTia – Interface Group - Module Gateway – Full Payment On Delivery
	 * ObvaTia – Interface Group - Module Gateway – Full Payment On Delivery
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity > addFullPaymentOnDelivery(FullPaymentOnDeliveryRequestDTO request) {		
		// This placeholder never reaches the caller, because success replaces it and failure
		// returns early.
		AddFullPaymentOnDeliveryResponseDTO  response = new AddFullPaymentOnDeliveryResponseDTO();
		try {
			response = fullPaymentOnDeliveryRestService.addFullPaymentOnDelivery(request);			
		} catch (Exception e) {			
			// Any exception becomes RestFacade's error response, so none escapes this method.
			return this.getRestErrorResponse(e);
		}
	    // Whatever the service returned, even null, becomes the body, sent with status 201.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.CREATED);	
	}
}

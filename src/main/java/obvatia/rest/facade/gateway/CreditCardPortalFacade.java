/*
 * Spring component that sends a credit card portal request to the injected
 * CreditCardPortalRestService. On success it returns the AddCreditCardPortalResponseDTO with 201
 * Created; if the call throws any Exception, it returns the result of the inherited
 * getRestErrorResponse.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddCreditCardPortalResponseDTO;
import obvatia.rest.dtos.gateway.CreditCardPortalRequestDTO;
import obvatia.rest.gateway.CreditCardPortalRestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class CreditCardPortalFacade extends RestFacade {

	@Autowired
	private CreditCardPortalRestService creditCardPortalRestService;

	/**
	 * The request goes to the service as it is, with no null check here, so a null request reaches
	 * the service.
	 */
	public ResponseEntity<ABSRestReponseEntity> addCreditCardPortal(CreditCardPortalRequestDTO request) {
		AddCreditCardPortalResponseDTO response = new AddCreditCardPortalResponseDTO();

		try {
			response = this.creditCardPortalRestService.addCreditCardPortal(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}

}

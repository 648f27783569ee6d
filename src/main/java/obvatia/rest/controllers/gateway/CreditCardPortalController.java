/*
 * Offers a single POST endpoint that records a credit card portal payment by handing the request
 * body to the facade and returning its response as is. The class-level transaction annotation sets
 * the default, and the endpoint overrides it with doCommit = true.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.CreditCardPortalRequestDTO;
import obvatia.rest.facade.gateway.CreditCardPortalFacade;

import io.swagger.v3.oas.annotations.Operation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AbsTransactional
@RequestMapping("/gateway/creditCardPortals")
public class CreditCardPortalController implements GenericController {

	@Autowired
	private CreditCardPortalFacade creditCardPortalFacade;
	
	/**
	 * The summary text appears in the generated OpenAPI documentation. The endpoint overrides the
	 * class-level transaction setting so the write is committed.
	 */
	@Operation(summary = "Used to add a credit cart portal payment")
	@PostMapping(path = "/creditCardPortal")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addCreditCardPortal(@RequestBody CreditCardPortalRequestDTO request) {
		// The facade builds the full response, including its status, so the controller adds no
		// handling of its own.
		return creditCardPortalFacade.addCreditCardPortal(request);
	}

}

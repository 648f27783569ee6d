/*
 * Receives full payment on delivery requests at a single endpoint and passes the body to the
 * facade, returning its response unchanged. The endpoint overrides the class-level transaction
 * default with doCommit = true.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.FullPaymentOnDeliveryRequestDTO;
import obvatia.rest.facade.gateway.FullPaymentOnDeliveryFacade;

import io.swagger.v3.oas.annotations.Operation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AbsTransactional
@RequestMapping("/gateway/fullPaymentsOnDelivery")
public class FullPaymentOnDeliveryController implements GenericController {

	@Autowired
	private FullPaymentOnDeliveryFacade fullPaymentOnDeliveryFacade;

	/**
	 * The endpoint is mapped to HTTP PATCH, not POST, so clients must send PATCH to
	 * /gateway/fullPaymentsOnDelivery/fullPaymentOnDelivery. The summary appears in the OpenAPI
	 * documentation.
	 */
	@Operation(summary = "Used for full payment on delivery")
	@PatchMapping(path = "/fullPaymentOnDelivery")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addFullPaymentOnDelivery(@RequestBody FullPaymentOnDeliveryRequestDTO request) {
		return fullPaymentOnDeliveryFacade.addFullPaymentOnDelivery(request);
	}
	
}

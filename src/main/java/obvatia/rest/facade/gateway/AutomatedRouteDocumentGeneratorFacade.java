/*
 * Spring component that passes route document requests to an injected
 * AutomatedRouteDocumentGeneratorService and turns the outcome into an HTTP response. Each of its
 * three methods sends the same RouteDocumentGeneratorRequestDTO to one service call: start the
 * put-up documents process, start the invoice process, or read the route control status. A result
 * is returned with 200 OK. Any Exception from the service goes to the inherited
 * getRestErrorResponse, and that response is returned instead.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.RouteDocumentGeneratorGetStatusResponseDTO;
import obvatia.rest.dtos.gateway.RouteDocumentGeneratorRequestDTO;
import obvatia.rest.dtos.gateway.RouteDocumentGeneratorResponseDTO;
import obvatia.rest.gateway.AutomatedRouteDocumentGeneratorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class AutomatedRouteDocumentGeneratorFacade extends RestFacade {
	
	/**
	 * Spring fills this field after construction. An instance made with new leaves it null, so
	 * every call throws a NullPointerException, which the catch blocks pass to
	 * getRestErrorResponse.
	 */
	@Autowired
	private AutomatedRouteDocumentGeneratorService generatorService;
	
	/**
	 * Shares its request and response types with startInvoiceProcess; the two methods differ only
	 * in the service method they call.
	 */
	public ResponseEntity<ABSRestReponseEntity> startPutUpDocsProcess(RouteDocumentGeneratorRequestDTO request) {

		RouteDocumentGeneratorResponseDTO response = new RouteDocumentGeneratorResponseDTO();
		try {
			response = this.generatorService.startPutUpDocsProcessService(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}
	
	public ResponseEntity<ABSRestReponseEntity> startInvoiceProcess(RouteDocumentGeneratorRequestDTO request) {

		RouteDocumentGeneratorResponseDTO response = new RouteDocumentGeneratorResponseDTO();
		try {
			response = this.generatorService.startInvoiceProcessService(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}
	
	/**
	 * Returns a RouteDocumentGeneratorGetStatusResponseDTO rather than the response type the two
	 * start methods use.
	 */
	public ResponseEntity<ABSRestReponseEntity> startRouteControlStatusVerificationProcess(RouteDocumentGeneratorRequestDTO request) {

		RouteDocumentGeneratorGetStatusResponseDTO response = new RouteDocumentGeneratorGetStatusResponseDTO();
		try {
			response = this.generatorService.getRouteControlStatusService(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.OK);
	}

}

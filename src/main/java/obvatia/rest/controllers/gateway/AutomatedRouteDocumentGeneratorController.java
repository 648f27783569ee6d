/*
 * Exposes three POST endpoints under /gateway/generators that start document and status processes
 * for routes. Each endpoint passes its RouteDocumentGeneratorRequestDTO body straight to the
 * facade and returns the facade's response unchanged. The class-level transaction annotation is
 * the default, and each endpoint overrides it with doCommit = true and also carries the
 * automated-generator logging annotation.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.RouteDocumentGeneratorRequestDTO;
import obvatia.rest.facade.gateway.AutomatedRouteDocumentGeneratorFacade;
import obvatia.rest.logging.RestLoggerForAutomatedGenerator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring registers the bean under this explicit name rather than a name derived from the class, so
 * any lookup by bean name must use this string.
 */
@RestController("USAutomatedInvoiceGenerationControllerForAPIGateway")
@RequestMapping("/gateway/generators")
@AbsTransactional
public class AutomatedRouteDocumentGeneratorController implements GenericController {
	@Autowired
	AutomatedRouteDocumentGeneratorFacade generatorsFacade;

	/**
	 * Starts the put-up documents process; the controller adds nothing beyond the annotations.
	 */
	@PostMapping("/putupdocs")
	@AbsTransactional(doCommit = true)
	@RestLoggerForAutomatedGenerator
	public ResponseEntity<ABSRestReponseEntity> callPutupDocsGenerationProcess(@RequestBody RouteDocumentGeneratorRequestDTO request) {
		return generatorsFacade.startPutUpDocsProcess(request);
	}
	

	/**
	 * Starts invoice generation with the same request type as the other two endpoints.
	 */
	@PostMapping("/invoices")
	@AbsTransactional(doCommit = true)
	@RestLoggerForAutomatedGenerator
	public ResponseEntity<ABSRestReponseEntity> callInvoicesGenerationProcess(@RequestBody RouteDocumentGeneratorRequestDTO request) {
		return generatorsFacade.startInvoiceProcess(request);
	}

	/**
	 * Uses POST rather than GET because the status check takes a request body.
	 */
	@PostMapping("/status")
	@AbsTransactional(doCommit = true)
	@RestLoggerForAutomatedGenerator
	public ResponseEntity<ABSRestReponseEntity> callRouteControlStatusVerificationProcess(@RequestBody RouteDocumentGeneratorRequestDTO request) {
		return generatorsFacade.startRouteControlStatusVerificationProcess(request);
	}
}

package obvatia.rest.facade.gateway;

import obvatia.bl.webservice.errors.ErrorMessages;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestConflictException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;
import obvatia.rest.exception.gateway.RestWebServicesException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Base of the gateway facades: turns what a service threw into the error answer.
 */
public abstract class RestFacade {

	/**
	 * 400, 412 or 409 for the refusals of the services, 500 for anything else, with a
	 * GatewayResponseDTO holding the code and its text. The request's work is rolled back.
	 */
	protected ResponseEntity<ABSRestReponseEntity> getRestErrorResponse(Exception e) {
		Transaction.setRollbackOnly();
		HttpStatus status = HttpStatus.INTERNAL_SERVER_ERROR;
		if (e instanceof RestBadRequestException)
			status = HttpStatus.BAD_REQUEST;
		else if (e instanceof RestPreconditionFailedException)
			status = HttpStatus.PRECONDITION_FAILED;
		else if (e instanceof RestConflictException)
			status = HttpStatus.CONFLICT;
		GatewayResponseDTO response = new GatewayResponseDTO();
		if (e instanceof RestWebServicesException) {
			response.setErrorCode(((RestWebServicesException) e).getErrorCode());
			response.setErrorMessage(ErrorMessages.getInstance().getMessage(response.getErrorCode()));
		} else {
			ExceptionHandlerServer.handleWithLogOnly(e, "Gateway call failed");
			response.setErrorMessage(e.getMessage());
		}
		return new ResponseEntity<>(response, status);
	}
}

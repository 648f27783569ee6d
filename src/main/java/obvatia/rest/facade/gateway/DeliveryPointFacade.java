/*
 * Spring component with two service-day lookups backed by the injected DeliveryPointRestService,
 * each returning a PaginableList. getCustomerServiceDay sends only its request DTO, while
 * getExtServiceDay also passes a PaginationRequestParamDTO. Both return the list with 201 Created
 * on success, and the inherited getRestErrorResponse result when the service throws any Exception.
 */
package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.CustomerServiceDayRequestDTO;
import obvatia.rest.dtos.gateway.CustomerServiceDayResponseDTO;
import obvatia.rest.dtos.gateway.ExtServiceDayRequestDTO;
import obvatia.rest.dtos.gateway.ExtServiceDayResponseDTO;
import obvatia.rest.gateway.DeliveryPointRestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class DeliveryPointFacade extends RestFacade {

	@Autowired
	private DeliveryPointRestService deliveryPointRestService;

	/**
	 * Unlike getExtServiceDay, this method takes no separate pagination argument; the service
	 * receives only this DTO.
	 */
	public ResponseEntity<ABSRestReponseEntity> getCustomerServiceDay(
			CustomerServiceDayRequestDTO customerServiceDayRequestDTO) {
		PaginableList<CustomerServiceDayResponseDTO> response = null;

		try {
			response = this.deliveryPointRestService.getCustomerServiceDay(customerServiceDayRequestDTO);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}
	
	public ResponseEntity<ABSRestReponseEntity> getExtServiceDay(
			ExtServiceDayRequestDTO extServiceDayRequestDTO, PaginationRequestParamDTO paginationRequestParam) {
		// Holds null until the service returns. A null return gives a 201 response with no body.
		PaginableList<ExtServiceDayResponseDTO> response = null;

		try {
			response = this.deliveryPointRestService.getExtServiceDay(extServiceDayRequestDTO, paginationRequestParam);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}

		return new ResponseEntity(response, HttpStatus.CREATED);
	}
}

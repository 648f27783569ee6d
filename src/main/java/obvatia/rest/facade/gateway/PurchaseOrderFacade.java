package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.ConfirmPurchaseOrderRequestDTO;
import obvatia.rest.dtos.gateway.ConfirmPurchaseOrderResponseDTO;
import obvatia.rest.dtos.gateway.PurchaseOrderDTO;
import obvatia.rest.dtos.gateway.PurchaseOrderLineDTO;
import obvatia.rest.gateway.PurchaseOrderRestService;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Group2 - Interface Group - Module Gateway - Purchase Order
 */
@Component
public class PurchaseOrderFacade extends RestFacade {

	/**
	 * Group2 - Interface Group - Module Gateway - Purchase Order
	 */
	@Autowired
	private PurchaseOrderRestService purchaseOrderRestService;
	
	/**
	 * Group2 - Interface Group - Module Gateway - Purchase Order
	 * @param paginationRequestParam
	 * @param approvalDate
	 * @param businessUnitCode
	 * @return PaginableList<PurchaseOrderDTO> 
	 */
	public ResponseEntity<ABSRestReponseEntity> getPurchaseOrdersList(PaginationRequestParamDTO paginationRequestParam, Long approvalDate, String businessUnitCode){
		// Initialize the response object.
		PaginableList<PurchaseOrderDTO> response = new PaginableList<>(new ArrayList<PurchaseOrderDTO>(), 0L, "OK");
		// approvalDate is a nullable Long passed on as-is. Null, zero or negative values reach the
		// service unchanged.
		try {
			// call the service on Rest Service Layers.
			response = this.purchaseOrderRestService.getPurchaseOrdersList(paginationRequestParam, approvalDate, businessUnitCode);		
		} catch (Exception e) {			
			// Any exception, checked or runtime, is mapped by the inherited getRestErrorResponse.
			// This method sets no status itself.
			return this.getRestErrorResponse(e);
		}
	    // The list answers 200 OK. A null page is sent without a body.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Purchase Order
	 * @param purchaseOrderNumber
	 * @param businessUnitCode
	 * @return PurchaseOrderDTO
	 */
	public ResponseEntity<ABSRestReponseEntity> getPurchaseOrder(Long purchaseOrderNumber, String businessUnitCode){
		// Initialize the response object.
		PurchaseOrderDTO response = null;
		// purchaseOrderNumber and businessUnitCode are forwarded unchecked, so a null in either
		// reaches the service call.
		try {
			// call the service on Rest Service Layers.
			response = this.purchaseOrderRestService.getPurchaseOrder(purchaseOrderNumber, businessUnitCode);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // A null order from the service still answers 200 OK with an empty body, not 404.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Purchase Order
	 * @param paginationRequestParam
	 * @param purchaseOrderNumber
	 * @param businessUnitCode
	 * @return PaginableList<PurchaseOrderLineDTO>
	 */
	public ResponseEntity<ABSRestReponseEntity> getPurchaseOrderLinesList(PaginationRequestParamDTO paginationRequestParam, Long purchaseOrderNumber, String businessUnitCode){
		// Initialize the response object.
		PaginableList<PurchaseOrderLineDTO> response = new PaginableList<>(new ArrayList<PurchaseOrderLineDTO>(), 0L, "OK");
		// The paging parameters, order number and business unit code go through in that order.
		try {
			// call the service on Rest Service Layers.
			response = this.purchaseOrderRestService.getPurchaseOrderLinesList(paginationRequestParam, purchaseOrderNumber, businessUnitCode);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Purchase Order
	 * @param request
	 * @return ConfirmPurchaseOrderResponseDTO
	 */
	public ResponseEntity<ABSRestReponseEntity> confirmPurchaseOrder(ConfirmPurchaseOrderRequestDTO request){
		// Initialize the response object.
		ConfirmPurchaseOrderResponseDTO response = new ConfirmPurchaseOrderResponseDTO();
		try {
			// call the service on Rest Service Layers.
			response = this.purchaseOrderRestService.confirmPurchaseOrder(request);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
		// Confirmation answers 200 OK, not the 201 CREATED used by the add methods.
		return new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);
	}

}

/*
 * Exposes purchase order reads and confirmation under /gateway/purchaseOrders by turning request
 * parameters into calls on PurchaseOrderFacade and returning its response entity unchanged. The
 * two list endpoints pack cursor, since-timestamp and limit into a PaginationRequestParamDTO. The
 * single-order lookup passes its two keys straight through, and confirmation forwards the JSON
 * body. Only the confirm endpoint adds doCommit = true to the class-level AbsTransactional; the
 * reads rely on the class-level annotation alone.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.ConfirmPurchaseOrderRequestDTO;
import obvatia.rest.facade.gateway.PurchaseOrderFacade;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The explicit bean name replaces the one Spring would otherwise derive from the class name.
 */
@RestController("PurchaseOrderControllerForAPIGateway")
@RequestMapping("/gateway/purchaseOrders")
@AbsTransactional
public class PurchaseOrderController implements GenericController {
	/**
	 * Every endpoint delegates here, and the returned entity already carries its HTTP status, so
	 * this class never chooses a status itself.
	 */
	@Autowired
	private PurchaseOrderFacade purchaseOrderFacade;

	/**
	 * When sinceTimestamp is omitted, its hard-coded default is used, converted with
	 * Timestamp.valueOf in the JVM's default time zone. Cursor defaults to 0 and limit to 500.
	 * approvalDate and businessUnitCode are optional and reach the facade as null when absent.
	 */
	@Operation(summary = "Retrieve list of purchase order details")
	@GetMapping(path = "")
	public ResponseEntity<ABSRestReponseEntity> getPurchaseOrders(@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor,
			@Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit,
			@Parameter(name = "approvalDate", description = "Optional parameter") @RequestParam(required = false) Long approvalDate,
			@Parameter(name = "businessUnitCode", description = "Optional parameter") @RequestParam(required = false) String businessUnitCode) {
		// The DTO takes cursor, then timestamp, then limit; an int limit would widen silently into
		// the long cursor slot, so keep this order when editing.
		return purchaseOrderFacade.getPurchaseOrdersList(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit), approvalDate, businessUnitCode);
	}
	
	/**
	 * Both keys are required, so Spring answers 400 before this method runs if either is missing
	 * or purchaseOrderNumber does not parse as a number.
	 */
	@Operation(summary = "Retrieve purchase order details for purchase order number and business unit code")
	@GetMapping(path = "/purchaseOrder")
	public ResponseEntity<ABSRestReponseEntity> getPurchaseOrder(@Parameter(name = "purchaseOrderNumber", description = "Mandatory parameter") @RequestParam Long purchaseOrderNumber,
			@Parameter(name = "businessUnitCode", description = "Mandatory parameter") @RequestParam String businessUnitCode) {
		return purchaseOrderFacade.getPurchaseOrder(purchaseOrderNumber, businessUnitCode);
	}

	/**
	 * Uses the same paging defaults as the list endpoint, but the order number and business unit
	 * are mandatory here and go to the facade alongside the paging DTO.
	 */
	@Operation(summary = "Retrieve purchase order lines for purchase order number and business unit code")
	@GetMapping(path = "/purchaseOrderLines")
	public ResponseEntity<ABSRestReponseEntity> purchaseOrderLines(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor,
			@Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit,
			@Parameter(name = "purchaseOrderNumber", description = "Mandatory parameter") @RequestParam Long purchaseOrderNumber,
			@Parameter(name = "businessUnitCode", description = "Mandatory parameter") @RequestParam String businessUnitCode) {
	    return purchaseOrderFacade.getPurchaseOrderLinesList(
	    		new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit), 
	    		purchaseOrderNumber, 
	    		businessUnitCode);
	}


	@Operation(summary = "Used to confirm purchase order")
	@PatchMapping(path = "/purchaseOrder/confirm")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> confirmPurchaseOrder(@RequestBody ConfirmPurchaseOrderRequestDTO request) {
		return purchaseOrderFacade.confirmPurchaseOrder(request);
	}

}

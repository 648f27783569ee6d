/*
 * Accepts PUT requests that set stock quantities and minimum stock quantities. Each body is
 * bean-validated through @Valid and unpacked field by field into StockRoomApiQuantityProcessing.
 * ABSRestUtils then turns the RestApiStatusCode it returns into the HTTP status of the reply. Both
 * endpoints carry doCommit = true.
 */
package obvatia.rest.controllers.gateway;

import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.bl.webservices.rest.StockRoomApiQuantityProcessing;
import obvatia.dal.AbsTransactional;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.MinimumStockQtyRequestDTO;
import obvatia.rest.dtos.gateway.StockQtyRequestDTO;
import obvatia.util.ABSRestUtils;

import io.swagger.v3.oas.annotations.Operation;

import jakarta.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/gateway/stockrooms")
@AbsTransactional
public class StockroomController implements GenericController {
	/**
	 * Both endpoints call this service; the class itself adds only argument unpacking and status
	 * mapping.
	 */
	@Autowired
	private StockRoomApiQuantityProcessing stockRoomApiQuantityProcessing;
	
	/**
	 * If the body fails validation, Spring rejects it with 400 before processStockQuantity runs.
	 */
	@Operation(summary = "Update stock Qty in ABSSolute database")
	@PutMapping(path = "/stockroomQty")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> stockroomQty(@Valid @RequestBody StockQtyRequestDTO request)
    		throws ServerArchipelException {
		// The arguments are positional: stockroom code, area, row, location, product, size,
		// quality grade and quantity. Swapping two getters of the same type would put values in
		// the wrong slots without any compile error.
		RestApiStatusCode restApiStatusCode = 
				stockRoomApiQuantityProcessing.processStockQuantity(request.getStockroomCode(),
						request.getStockroomArea(), request.getStockroomRow(), request.getStockroomLocation(),
						request.getProductCode(), request.getSizeCode(), request.getQualityGradeCode(), 
						request.getQuantity());
		// The body always says OK; success or failure is carried only by the status mapped from
		// the processing result.
		return new ResponseEntity<>(new GatewayResponseDTO("OK"),
				ABSRestUtils.fromAbsEnumToHttpStatusCode(restApiStatusCode));
    }
	
	@Operation(summary = "Update minimum stock Qty in ABSSolute database")
	@PutMapping(path = "/minimumStockQty")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> minimumStockQty(@Valid @RequestBody MinimumStockQtyRequestDTO request)
    		throws ServerArchipelException {
		// Unlike stockroomQty, the minimum is addressed by stockroom, product and size only, with
		// no area, row, location or quality grade.
		RestApiStatusCode restApiStatusCode = 
				stockRoomApiQuantityProcessing.updateMinimumStockQuantity(request.getStockroomCode(), 
						request.getProductCode(), request.getSizeCode(), 
						request.getMinimumStockQuantityNew());
		// This follows the same pattern: a fixed OK body and a status derived from the returned
		// code.
		return new ResponseEntity<>(new GatewayResponseDTO("OK"),
				ABSRestUtils.fromAbsEnumToHttpStatusCode(restApiStatusCode));
	}

}

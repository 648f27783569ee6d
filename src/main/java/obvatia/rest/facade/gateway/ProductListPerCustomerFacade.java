package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.ProductListPerCustomerRequestDTO;
import obvatia.rest.dtos.gateway.ProductListPerCustomerResponseDTO;
import obvatia.rest.gateway.ProductListPerCustomerRestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Group2 - Interface Group - Module Gateway - Product List per Customer
 */
@Component
public class ProductListPerCustomerFacade extends RestFacade {

	/**
	 * Group2 - Interface Group - Module Gateway - Product List per Customer
	 */
	@Autowired
	private ProductListPerCustomerRestService productListPerCustomerService;

	/**
	 * Group2 - Interface Group - Module Gateway - Product List per Customer
	 * @param request
	 * @return GatewayResponseDTO
	 */
	public ResponseEntity<ABSRestReponseEntity> addProductListPerCustomer(ProductListPerCustomerRequestDTO request) {
		// The service result replaces this on success. On failure the catch returns first, so this
		// default object is never sent.
		GatewayResponseDTO response = new GatewayResponseDTO();

		try {
			// call the service on Rest Service Layers.
			response = this.productListPerCustomerService.addProductListPerCustomer(request);
		} catch (Exception e) {
			// Any exception from the service becomes the inherited error response.
			return this.getRestErrorResponse(e);
		}
		// Adding a product list answers 201 CREATED.
		return new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.CREATED);
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Product List per Customer
	 * @param request
	 * @return GatewayResponseDTO 
	 */
	public ResponseEntity<ABSRestReponseEntity> updateProductListPerCustomer(ProductListPerCustomerRequestDTO request) {
		GatewayResponseDTO response = new GatewayResponseDTO();

		try {
			// call the service on Rest Service Layers.
			response = this.productListPerCustomerService.updateProductListPerCustomer(request);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}
		// Updating answers 200 OK, not 201.
		return new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Product List per Customer
	 * @param customerNumber
	 * @param paginationRequestParam
	 * @return PaginableList<ProductListPerCustomerResponseDTO>
	 */
	public ResponseEntity<ABSRestReponseEntity> getProductListPerCustomer(long customerNumber,
			PaginationRequestParamDTO paginationRequestParam) {
		// customerNumber is a primitive long, so it can never be null here. Zero and negative
		// numbers are still passed on.
		PaginableList<ProductListPerCustomerResponseDTO> response = null;
		try {
			response = this.productListPerCustomerService.getProductListPerCustomer(customerNumber,paginationRequestParam);
		} catch (Exception e) {
			return this.getRestErrorResponse(e);
		}
		// A null page from the service still answers 200 OK with no body.
		return new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);
	}

}

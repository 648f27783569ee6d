package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.ProductListPerCustomerRequestDTO;
import obvatia.rest.facade.gateway.ProductListPerCustomerFacade;

import io.swagger.v3.oas.annotations.Parameter;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every route is under /gateway/productListsPerCustomer. Writes override the class-level
 * AbsTransactional with doCommit = true.
 */
@RestController
@AbsTransactional
@RequestMapping(value = "/gateway/productListsPerCustomer")
public class ProductListPerCustomerController implements GenericController {

		@Autowired
		private ProductListPerCustomerFacade productListPerCustomerFacade;

		/**
		 * A POST request to add new product list info
		 *
		 * @param request
		 *            addProductListPerCustomer Request DTO
		 * @return ResponseEntity<ABSRestReponseEntity>
		 */
		@PostMapping(path = "/productListPerCustomer")
		@AbsTransactional(doCommit = true)
		public ResponseEntity<ABSRestReponseEntity> addProductListPerCustomer(@RequestBody ProductListPerCustomerRequestDTO request) {
			// Add and update bind the same ProductListPerCustomerRequestDTO on the same path, and
			// only the HTTP method tells them apart.
			return productListPerCustomerFacade.addProductListPerCustomer(request);
		}

		/**
		 * A PATCH request to update the existing products list info
		 *
		 * @param request
		 *            updateProductList Request DTO
		 * @return ResponseEntity<ABSRestReponseEntity>
		 */
		@PatchMapping(path = "/productListPerCustomer")
		@AbsTransactional(doCommit = true)
		public ResponseEntity<ABSRestReponseEntity> updateProductListPerCustomer(@RequestBody ProductListPerCustomerRequestDTO request) {
			// The request body is required, so a PATCH without one is rejected with 400 before
			// reaching the facade.
			return productListPerCustomerFacade.updateProductListPerCustomer(request);
		}


		/**
		 * A GET endpoint for listing products lists that were created or updated after a specific point time
		 *
		 * @param sinceTimestamp
		 *            the timestamp from which you want to retrieve CDC data ex. sinceTimestamp=2010-11-02T12:03:05.000
		 * @param cursor
		 *            the cursor value from where to start ex. cursor=3534345
		 * @param limit
		 *            number of returned records
		 * @return ResponseEntity<ABSRestReponseEntity>
		 */
		@GetMapping(path = "/productListPerCustomer/{customerNumber}")
		@AbsTransactional(doCommit = true)
		public ResponseEntity<ABSRestReponseEntity> getProductListPerCustomer(
			@PathVariable
			final long customerNumber,
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
			final LocalDateTime sinceTimestamp,
			@Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534")
			@RequestParam(defaultValue = "0")
			final long cursor,
			@Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500")
			@RequestParam(defaultValue = "500")
			final int limit) {

			// customerNumber is a primitive long, so a non-numeric path segment fails conversion
			// with 400 before this runs. The facade takes the customer first, then paging in
			// cursor, since, limit order. since is read in the JVM default time zone.
			return productListPerCustomerFacade.getProductListPerCustomer(customerNumber, new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
		}

}

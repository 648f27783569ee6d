package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddProductDTO;
import obvatia.rest.dtos.gateway.AddProductFinMethodDTO;
import obvatia.rest.dtos.gateway.AddProductSizeDTO;
import obvatia.rest.dtos.gateway.DeletePackContentTypeDTO;
import obvatia.rest.dtos.gateway.DeleteProductFinMethodDTO;
import obvatia.rest.dtos.gateway.DeleteProductSizeRequestDTO;
import obvatia.rest.dtos.gateway.PackContentsTypeDTO;
import obvatia.rest.dtos.gateway.ProductGroupDTO;
import obvatia.rest.dtos.gateway.ProductTypeDTO;
import obvatia.rest.facade.gateway.ProductFacade;

import io.swagger.v3.oas.annotations.Parameter;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * All routes share /gateway/products. GET routes with literal segments, such as /productGroups,
 * win over /{productCode}, so a product whose code equals such a segment cannot be fetched by
 * code. Reads run under the class-level AbsTransactional, and every write adds doCommit = true.
 */
@RestController
@AbsTransactional
@RequestMapping(value = "/gateway/products")
public class ProductController implements GenericController {

  @Autowired
  private ProductFacade productFacade;

  /**
   * A GET endpoint for listing products that were created or updated after a specific point time
   *
   * @param sinceTimestamp
   *            the timestamp from which you want to retrieve CDC data ex. sinceTimestamp=2010-11-02T12:03:05.000
   * @param cursor
   *            the cursor value from where to start ex. cursor=2534
   * @param limit
   *            number of returned records
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @GetMapping(path = "")
  public ResponseEntity<ABSRestReponseEntity> getProducts(
      @RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
      final LocalDateTime sinceTimestamp,
      @Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534")
      @RequestParam(defaultValue = "0")
      final long cursor,
      @Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500")
      @RequestParam(defaultValue = "500")
      final int limit) {

    // The pagination DTO takes cursor, since, limit, not the query order. The default since value
    // becomes 01:00 on 1970-01-01 in the JVM default time zone via Timestamp.valueOf. limit is not
    // bounded here.
    return productFacade.getProducts(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
  }

  /**
   *
   * @param productCode
   *            the productCode from where to start ex. productCode=21
   * @return ResponseEntity<ABSRestReponseEntity>
   */

  @GetMapping(path = "/{productCode}")
  public ResponseEntity<ABSRestReponseEntity> getProduct(@PathVariable final String productCode) {
    // productCode is passed on as the raw path segment. No GET is mapped for bare /product, /size,
    // /finishingMethod or /packContents, so such requests land here with that word as the code.
    return productFacade.getProductByCode(productCode);

  }



  /**
   * A POST request to add new product
   *
   * @param request
   *            addProduct Request DTO
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @PostMapping(path = "/product")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> addProduct(@RequestBody final AddProductDTO request) {
    // Adding binds AddProductDTO while modifying binds ProductTypeDTO, so the two endpoints expect
    // different body types.
    return productFacade.addProduct(request);
  }

  /**
   * A PATCH request to update the existing product
   *
   * @param request
   *            modifyProduct Request DTO
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @PatchMapping(path = "/product")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> modifyProduct(final @RequestBody ProductTypeDTO request) {
    // This shares the /product path with addProduct, and only the HTTP method selects modify over
    // add.
    return productFacade.modifyProduct(request);
  }

  /**
   * A GET endpoint for listing pack contents for a specific product given with its code and
   * that were created or updated after a specific point time
   *
   * @param sinceTimestamp
   *            the timestamp from which you want to retrieve CDC data ex. sinceTimestamp=2010-11-02T12:03:05.000
   * @param cursor
   *            the cursor value from where to start ex. cursor=2534
   * @param limit
   *            number of returned records
   * @param productCode
   *            the productCode from where to start ex. code=56
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @GetMapping(path = "/packContents/{productCode}")
  public ResponseEntity<ABSRestReponseEntity> getPackContents(
      @RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
      final LocalDateTime sinceTimestamp,
      @Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534")
      @RequestParam(defaultValue = "0")
      final long cursor,
      @Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500")
      @RequestParam(defaultValue = "500")
      final int limit,
      @PathVariable
      final String productCode) {
    // Listing is scoped to the productCode from the path. Paging works as in getProducts, with
    // cursor, since, limit in constructor order.
    return productFacade.getPackContents(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit), productCode);
  }

  /**
   * A POST request to add new pack content information for a product in the system.
   *
   * @param request
   *            packContentRequest
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @PostMapping(path = "/packContents")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> addPackContents(@RequestBody final PackContentsTypeDTO request) {
    // POST and PATCH on /packContents both bind PackContentsTypeDTO, and only the method decides
    // which facade call runs.
    return productFacade.addPackContents(request);
  }

  /**
   * A PATCH request to update the existing pack content information for a product in the system.
   *
   * @param request
   *            packContentRequest
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @PatchMapping(path = "/packContents")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> modifypackContents(@RequestBody final PackContentsTypeDTO request) {
    // The request body is required, so a PATCH without one is rejected with 400 before this runs.
    return productFacade.modifypackContents(request);
  }

  /**
   * A DELETE request to delete pack content information entity for a product from system
   *
   * @param request
   *            deletePackContentTypeDTO
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @DeleteMapping(path = "/packContents")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> deletePackContents(@RequestBody final DeletePackContentTypeDTO request) {
    // The delete key comes in a JSON body, not the path. A DELETE sent without a body is rejected
    // with 400.
    return productFacade.deletePackContents(request);
  }



  /**
   * A GET endpoint for listing product sizes for a specific product given with its code and
   * that were created or updated after a specific point time
   *
   * @param sinceTimestamp
   *            the timestamp from which you want to retrieve CDC data ex. sinceTimestamp=2010-11-02T12:03:05.000
   * @param cursor
   *            the cursor value from where to start ex. cursor=2534
   * @param limit
   *            number of returned records
   * @param productCode
   *            the productCode from where to start ex. code=56
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @GetMapping(path = "/sizes/{productCode}")
  public ResponseEntity<ABSRestReponseEntity> getProductSizes(
      @RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
      final LocalDateTime sinceTimestamp,
      @Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534")
      @RequestParam(defaultValue = "0")
      final long cursor,
      @Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500")
      @RequestParam(defaultValue = "500")
      final int limit,
      @PathVariable
      final String productCode) {
    // Listing is scoped to the path productCode. The pagination arguments are ordered cursor,
    // since, limit.
    return productFacade.getProductSizes(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit), productCode);
  }

  /**
   * A POST request to add new product size information for a product in the system.
   *
   * @param request
   *            productSizeRequest
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @PostMapping(path = "/size")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> addProductSize(@RequestBody final AddProductSizeDTO request) {
    // AddProductSizeDTO is bound for adding, while deletion uses the separate
    // DeleteProductSizeRequestDTO.
    return productFacade.addProductSize(request);
  }


  /**
   * A DELETE request to delete product size information entity for a product from system
   *
   * @param request
   *            deleteProductSizeRequest
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @DeleteMapping(path = "/size")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> deleteProductSize(@RequestBody final DeleteProductSizeRequestDTO request) {
    // The delete key is carried in the required request body, so a DELETE without one gets a 400.
    return productFacade.deleteProductSize(request);
  }


  /**
   * A GET endpoint for listing product finishing methods for a specific product given with its code and
   * that were created or updated after a specific point time
   *
   * @param sinceTimestamp
   *            the timestamp from which you want to retrieve CDC data ex. sinceTimestamp=2010-11-02T12:03:05.000
   * @param cursor
   *            the cursor value from where to start ex. cursor=2534
   * @param limit
   *            number of returned records
   * @param productCode
   *            the productCode from where to start ex. code=56
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @GetMapping(path = "/finishingMethods/{productCode}")
  public ResponseEntity<ABSRestReponseEntity> getProductFinishingMethods(
      @RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
      final LocalDateTime sinceTimestamp,
      @Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534")
      @RequestParam(defaultValue = "0")
      final long cursor,
      @Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500")
      @RequestParam(defaultValue = "500")
      final int limit,
      @PathVariable
      final String productCode) {
    // Listing is scoped to the path productCode, and paging follows the same cursor, since, limit
    // order as the other listings.
    return productFacade.getProductFinishingMethods(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit), productCode);
  }

  /**
   * A POST request to add new product finishing method information for a product in the system.
   *
   * @param request
   *            productFinishingMethodRequest
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @PostMapping(path = "/finishingMethod")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> addProductFinishingMethod(@RequestBody final AddProductFinMethodDTO request) {
    // The body binds AddProductFinMethodDTO, while deletion uses DeleteProductFinMethodDTO.
    return productFacade.addProductFinishingMethod(request);
  }


  /**
   * A DELETE request to delete product finishing method information entity for a product from system
   *
   * @param request
   *            deleteProductFinMethodRequest
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @DeleteMapping(path = "/finishingMethod")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> deleteProductFinishingMethod(@RequestBody final DeleteProductFinMethodDTO request) {
    // The required body holds the delete key, so a DELETE without a body is rejected with 400.
    return productFacade.deleteProductFinishingMethod(request);
  }


  /**
   * A GET endpoint for listing products groups that were created or updated after a specific point time
   *
   * @param sinceTimestamp
   *            the timestamp from which you want to retrieve CDC data ex. sinceTimestamp=2010-11-02T12:03:05.000
   * @param cursor
   *            the cursor value from where to start ex. cursor=2534
   * @param limit
   *            number of returned records
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @GetMapping(path = "/productGroups")
  public ResponseEntity<ABSRestReponseEntity> getProductGroups(
      @RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
      final LocalDateTime sinceTimestamp,
      @Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534")
      @RequestParam(defaultValue = "0")
      final long cursor,
      @Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500")
      @RequestParam(defaultValue = "500")
      final int limit) {

    // This literal route takes precedence over /{productCode}, so the GET reaches this method
    // rather than getProduct.
    return productFacade.getProductGroups(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
  }

  /**
   *
   * @param productGroupCode
   *            the productGroupCode from where to start ex. productGroupCode=21
   * @return ResponseEntity<ABSRestReponseEntity>
   */

  @GetMapping(path = "/productGroups/{productGroupCode}")
  public ResponseEntity<ABSRestReponseEntity> getProductGroup(@PathVariable final String productGroupCode) {
    // productGroupCode is passed on as the raw path string, with no trimming or format check.
    return productFacade.getProductGroup(productGroupCode);
  }

  /**
   * A POST request to add new product group
   *
   * @param request
   *            addProduct Request DTO
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @PostMapping(path = "/productGroup")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> addProducGroup(@RequestBody final ProductGroupDTO request) {
    // POST and PATCH on /productGroup both bind ProductGroupDTO, and the HTTP method alone selects
    // add or modify.
    return productFacade.addProducGroup(request);
  }


  /**
   * A PATCH request to update the existing product group
   *
   * @param request
   *            modifyProduct Request DTO
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @PatchMapping(path = "/productGroup")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> modifyProductGroup(final @RequestBody ProductGroupDTO request) {
    // The request body is required, so a PATCH without one is rejected with 400.
    return productFacade.modifyProductGroup(request);
  }



}

package obvatia.rest.facade.gateway;

import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.AddProductDTO;
import obvatia.rest.dtos.gateway.AddProductFinMethodDTO;
import obvatia.rest.dtos.gateway.AddProductResponseDTO;
import obvatia.rest.dtos.gateway.AddProductSizeDTO;
import obvatia.rest.dtos.gateway.DeletePackContentTypeDTO;
import obvatia.rest.dtos.gateway.DeleteProductFinMethodDTO;
import obvatia.rest.dtos.gateway.DeleteProductSizeRequestDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.GetProductDTO;
import obvatia.rest.dtos.gateway.PackContentsDTO;
import obvatia.rest.dtos.gateway.PackContentsTypeDTO;
import obvatia.rest.dtos.gateway.ProductFinMethodTypeDTO;
import obvatia.rest.dtos.gateway.ProductGroupDTO;
import obvatia.rest.dtos.gateway.ProductSizeTypeDTO;
import obvatia.rest.dtos.gateway.ProductTypeDTO;
import obvatia.rest.gateway.ProductRestService;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Group2 - Interface Group - Module Gateway - Product
 */
@Component
public class ProductFacade extends RestFacade {

	/**
	 * Group2 - Interface Group - Module Gateway - Product 
	 */
	@Autowired
	private ProductRestService productRestService;
		
	/**
	 * Group2 - Interface Group - Module Gateway - Product
	 * Group2 - Interface Group - Module Gateway - Product
	 * @param paginationRequestParam
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> getProducts(PaginationRequestParamDTO paginationRequestParam){
		// Initialize the response object.
		PaginableList<GetProductDTO> response = new PaginableList<>(new ArrayList<GetProductDTO>(), 0L, "OK");
		// No paging bounds are checked here. The parameters reach the service exactly as received.
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.getProducts(paginationRequestParam);		
		} catch (Exception e) {			
			// Any exception, checked or runtime, becomes the inherited error response. Errors are
			// not caught.
			return this.getRestErrorResponse(e);
		}
	    // Answers 200 OK with whatever page the service returned. A null page is sent without a
	    // body.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Product
	 * Group2 - Interface Group - Module Gateway - Product
	 * @param productCode
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> getProductByCode(String productCode){
		// Initialize the response object.
		GetProductDTO response = null;
		// productCode is not checked for null or blank before the call.
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.getProductByCode(productCode);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // If no product is found, the result is whatever the service returns. A null still gives
	    // 200 OK with no body, not 404.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Product
	 * Group2 - Interface Group - Module Gateway - Product
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> addProduct(AddProductDTO request){
		// Initialize the response object.
		AddProductResponseDTO response = new AddProductResponseDTO();
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.addProduct(request);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Creation answers 201 CREATED.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.CREATED);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Product
	 * Group2 - Interface Group - Module Gateway - Product
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> modifyProduct(ProductTypeDTO request){
		// Initialize the response object.
		AddProductResponseDTO response = new AddProductResponseDTO();
		// Modify takes a ProductTypeDTO rather than the AddProductDTO used by addProduct, but both
		// return an AddProductResponseDTO.
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.modifyProduct(request);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Modify answers 200 OK, unlike the 201 of addProduct.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Product -Pack Content
	 * Group2 - Interface Group - Module Gateway - Product -Pack Content
	 * @param paginationRequestParam
	 * @param productCode
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> getPackContents(PaginationRequestParamDTO paginationRequestParam,
			String productCode){
		// Initialize the response object.
		PaginableList<PackContentsDTO> response = new PaginableList<>(new ArrayList<PackContentsDTO>(), 0L, "OK");
		// Pack contents are listed for one product. productCode and the paging parameters are
		// forwarded unchanged.
		try {
			// call the service on Rest Service Layers.
			response = productRestService.getPackContents(paginationRequestParam, productCode);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Product -Pack Content
	 * Group2 - Interface Group - Module Gateway - Product -Pack Content
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> addPackContents(PackContentsTypeDTO request){
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		try {
			// call the service on Rest Service Layers.
			response = productRestService.addPackContents(request);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Adding pack contents answers 201 CREATED.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.CREATED);	 
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Product -Pack Content
	 * Group2 - Interface Group - Module Gateway - Product -Pack Content
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> modifypackContents(PackContentsTypeDTO request){
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		try {
			// call the service on Rest Service Layers.
			response = productRestService.modifypackContents(request);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Modifying pack contents answers 200 OK.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Product -Pack Content
	 * Group2 - Interface Group - Module Gateway - Product -Pack Content
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> deletePackContents(DeletePackContentTypeDTO request){
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		// Delete takes a request DTO rather than separate code arguments, so every key travels
		// inside DeletePackContentTypeDTO.
		try {
			// call the service on Rest Service Layers.
			response = productRestService.deletePackContents(request);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Delete answers 200 OK with the service's GatewayResponseDTO as the body.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Product -Product Sizes
	 * Group2 - Interface Group - Module Gateway - Product -Product Sizes
	 * @param paginationRequestParam
	 * @param productCode
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> getProductSizes(PaginationRequestParamDTO paginationRequestParam,
			String productCode){
		// Initialize the response object.
		PaginableList<ProductSizeTypeDTO> response = new PaginableList<>(new ArrayList<ProductSizeTypeDTO>(), 0L, "OK");
		// Sizes are listed per product, and productCode is passed on without checks.
		try {
			// call the service on Rest Service Layers.
			response = productRestService.getProductSizes(paginationRequestParam, productCode);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Product -Product Sizes
	 * Group2 - Interface Group - Module Gateway - Product -Product Sizes
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> addProductSize(AddProductSizeDTO request){
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		try {
			// call the service on Rest Service Layers.
			response = productRestService.addProductSize(request);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Adding a size answers 201 CREATED.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.CREATED);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Product -Product Sizes
	 * Group2 - Interface Group - Module Gateway - Product -Product Sizes
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> deleteProductSize(DeleteProductSizeRequestDTO request){
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		// The size to remove is identified only by fields of DeleteProductSizeRequestDTO.
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.deleteProductSize(request);
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Delete answers 200 OK with a body.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Product -Product Finishing Methods
	 * Group2 - Interface Group - Module Gateway - Product -Product Finishing Methods
	 * @param paginationRequestParam
	 * @param productCode
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> getProductFinishingMethods(PaginationRequestParamDTO paginationRequestParam,
			String productCode){
		// Initialize the response object.
		PaginableList<ProductFinMethodTypeDTO> response = new PaginableList<>(new ArrayList<ProductFinMethodTypeDTO>(), 0L, "OK");
		// Finishing methods are listed per product, with paging first and productCode second.
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.getProductFinishingMethods(paginationRequestParam,  productCode);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Product -Product Finishing Methods
	 * Group2 - Interface Group - Module Gateway - Product -Product Finishing Methods
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> addProductFinishingMethod(AddProductFinMethodDTO request){
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.addProductFinishingMethod(request);		
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Linking a finishing method to a product answers 201 CREATED.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.CREATED);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Product -Product Finishing Methods
	 * Group2 - Interface Group - Module Gateway - Product -Product Finishing Methods
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> deleteProductFinishingMethod(DeleteProductFinMethodDTO request){
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.deleteProductFinishingMethod(request);
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Unlinking answers 200 OK with the service's response DTO.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
		
	/**
	 * Group2 - Interface Group - Module Gateway - Product -Product Groups
	 * Group2 - Interface Group - Module Gateway - Product -Product Groups
	 * @param paginationRequestParam
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> getProductGroups(PaginationRequestParamDTO paginationRequestParam){
		// Initialize the response object.
		PaginableList<ProductGroupDTO> response = new PaginableList<>(new ArrayList<ProductGroupDTO>(), 0L, "OK");
		// Product groups are listed without a product filter. Only the paging parameters are
		// passed.
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.getProductGroups(paginationRequestParam);
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}

	/**
	 * Group2 - Interface Group - Module Gateway - Product -Product Groups
	 * Group2 - Interface Group - Module Gateway - Product -Product Groups
	 * @param productGroupCode
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> getProductGroup(String productGroupCode){
		// Initialize the response object.
		ProductGroupDTO response = null;
		// productGroupCode is forwarded unchecked, so null and blank values reach the service.
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.getProductGroup(productGroupCode);
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // A null group from the service still answers 200 OK with no body.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
	
	/**
	 * Group2 - Interface Group - Module Gateway - Product -Product Groups
	 * Group2 - Interface Group - Module Gateway - Product -Product Groups
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> addProducGroup(ProductGroupDTO request){
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		// The facade method name mirrors the service method name exactly. Renaming one side alone
		// breaks the call.
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.addProducGroup(request);
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Adding a group answers 201 CREATED.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.CREATED);	 
	}
		
	/**
	 * Group2 - Interface Group - Module Gateway - Product -Product Groups
	 * Group2 - Interface Group - Module Gateway - Product -Product Groups
	 * @param request
	 * @return
	 */
	public ResponseEntity<ABSRestReponseEntity> modifyProductGroup(ProductGroupDTO request){
		// Initialize the response object.
		GatewayResponseDTO response = new GatewayResponseDTO();
		try {
			// call the service on Rest Service Layers.
			response = this.productRestService.modifyProductGroup(request);
		} catch (Exception e) {			
			return this.getRestErrorResponse(e);
		}
	    // Modifying a group answers 200 OK.
	    return  new ResponseEntity<ABSRestReponseEntity>(response, HttpStatus.OK);	 
	}
	
}

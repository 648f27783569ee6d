/*
 * Gateway service for products and the tables linked to them: product groups, pack contents (a
 * product paired with a content product and a quantity), product sizes and product finishing
 * methods. Request codes are turned into IDs through HelperService.getIDByCode or through the size
 * and finishing method services, and each failure throws its own error code before pdProductRest
 * writes anything. Add operations first test for an existing row. Modify and delete instead rely
 * on the row count the data layer returns, where zero means nothing matched. addProduct reuses the
 * private size and finishing method adders, so one request can create the product together with
 * its links.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.dal.rest.PDProductRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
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
import obvatia.rest.exception.gateway.RestPreconditionFailedException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductRestService extends GenericService {

	@Autowired
	private PDProductRest pdProductRest;

	@Autowired
	private SizeRestService sizeRestService;

	@Autowired
	private FinishingMethodRestService finishingMethodRestService;

	public PaginableList<GetProductDTO> getProducts(PaginationRequestParamDTO paginationRequestParam) throws Exception {
		return pdProductRest.getProducts(paginationRequestParam);
	}

	public GetProductDTO getProductByCode(String productCode) throws Exception {
		// addProduct treats a non-null result from this lookup as a product code already in use.
		return pdProductRest.getProductByCode(productCode);
	}

	/**
	 * Adds the product with the sizes and finishing methods it lists.
	 */
	public AddProductResponseDTO addProduct(AddProductDTO request) throws Exception {
		// The code must be present (PRD001) and then unused (PRD002).
		SizeRestService.validateCode(request.getCode(), "PRD001");
		if (pdProductRest.getProductByCode(request.getCode()) != null)
			throw new RestPreconditionFailedException("PRD002");
		// A missing active flag is set to true on the request object itself, before the request is
		// handed to the data layer.
		if (request.getActive() == null)
			request.setActive(true);
		// The group, finishing and size type codes are each optional, and a null code passes a
		// null ID. An unknown group code fails with PGR003 and an unknown finishing code fails
		// with FIN003, before the product row is written.
		long productID = pdProductRest.addProduct(request, getProductGroupID(request.getProductGroupCode()), getFinishingMethodID(request.getFinishingCode()),
				getSizeTypeID(request.getSizeTypeCode()));
		// Sizes and finishing methods are linked one at a time after the product ID exists. A
		// missing, unknown or repeated code stops the loop at that entry; for example, the same
		// size listed twice gives PRD008 on the second one.
		if (request.getProductSizeType() != null)
			for (ProductSizeTypeDTO productSize : request.getProductSizeType())
				addProductSize(productID, productSize.getSizeCode());
		if (request.getProductFinMethodType() != null)
			for (ProductFinMethodTypeDTO productFinishingMethod : request.getProductFinMethodType())
				addProductFinishingMethod(productID, productFinishingMethod.getFinishingMethodCode());
		AddProductResponseDTO response = new AddProductResponseDTO();
		response.setErrorCode("OK");
		return response;
	}

	public AddProductResponseDTO modifyProduct(ProductTypeDTO request) throws Exception {
		SizeRestService.validateCode(request.getCode(), "PRD001");
		// The IDs are resolved before the update runs. Zero changed rows means no product has the
		// code (PRD003).
		if (pdProductRest.modifyProduct(request, getProductGroupID(request.getProductGroupCode()), getFinishingMethodID(request.getFinishingCode()),
				getSizeTypeID(request.getSizeTypeCode())) == 0)
			throw new RestPreconditionFailedException("PRD003");
		AddProductResponseDTO response = new AddProductResponseDTO();
		response.setErrorCode("OK");
		return response;
	}

	public PaginableList<PackContentsDTO> getPackContents(PaginationRequestParamDTO paginationRequestParam, String productCode) throws Exception {
		// PRD001 means the product code is missing and PRD003 means it is unknown, as in every
		// call keyed by the main product.
		return pdProductRest.getPackContents(paginationRequestParam, getProductID(productCode, "PRD001", "PRD003"));
	}

	public GatewayResponseDTO addPackContents(PackContentsTypeDTO request) throws Exception {
		long productID = getProductID(request.getProductCode(), "PRD001", "PRD003");
		// The content product has its own codes, PRD004 for missing and PRD005 for unknown, so a
		// caller can tell which of the two codes is wrong.
		long contentProductID = getProductID(request.getContentProductCode(), "PRD004", "PRD005");
		// PRD006 is thrown when the pair already exists. The quantity is not checked here.
		if (isLinked("PACKCONTENT", "CONTENTPRODUCT_ID", productID, contentProductID))
			throw new RestPreconditionFailedException("PRD006");
		pdProductRest.addPackContents(productID, contentProductID, request.getQuantity());
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO modifypackContents(PackContentsTypeDTO request) throws Exception {
		// Both codes are resolved, main product first, before the update. Zero changed rows means
		// the pair is not linked (PRD007).
		if (pdProductRest.modifyPackContents(getProductID(request.getProductCode(), "PRD001", "PRD003"), getProductID(request.getContentProductCode(), "PRD004", "PRD005"),
				request.getQuantity()) == 0)
			throw new RestPreconditionFailedException("PRD007");
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO deletePackContents(DeletePackContentTypeDTO request) throws Exception {
		// A pair that is not linked gives PRD007, the same code modifypackContents uses.
		if (pdProductRest.deletePackContents(getProductID(request.getProductCode(), "PRD001", "PRD003"), getProductID(request.getContentProductCode(), "PRD004", "PRD005")) == 0)
			throw new RestPreconditionFailedException("PRD007");
		return new GatewayResponseDTO("OK");
	}

	public PaginableList<ProductSizeTypeDTO> getProductSizes(PaginationRequestParamDTO paginationRequestParam, String productCode) throws Exception {
		return pdProductRest.getProductSizes(paginationRequestParam, getProductID(productCode, "PRD001", "PRD003"));
	}

	public GatewayResponseDTO addProductSize(AddProductSizeDTO request) throws Exception {
		// The product code is resolved first. The private adder then checks the size code
		// (SIZ001), finds its ID and refuses a size that is already linked (PRD008).
		addProductSize(getProductID(request.getProductCode(), "PRD001", "PRD003"), request.getSizeCode());
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO deleteProductSize(DeleteProductSizeRequestDTO request) throws Exception {
		// The size code is resolved by the size service, so an unknown size fails there before the
		// delete. Zero deleted rows gives PRD009.
		if (pdProductRest.deleteProductSize(getProductID(request.getProductCode(), "PRD001", "PRD003"), sizeRestService.getSizeID(request.getSizeCode())) == 0)
			throw new RestPreconditionFailedException("PRD009");
		return new GatewayResponseDTO("OK");
	}

	public PaginableList<ProductFinMethodTypeDTO> getProductFinishingMethods(PaginationRequestParamDTO paginationRequestParam, String productCode) throws Exception {
		return pdProductRest.getProductFinishingMethods(paginationRequestParam, getProductID(productCode, "PRD001", "PRD003"));
	}

	public GatewayResponseDTO addProductFinishingMethod(AddProductFinMethodDTO request) throws Exception {
		addProductFinishingMethod(getProductID(request.getProductCode(), "PRD001", "PRD003"), request.getFinishingMethodCode());
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO deleteProductFinishingMethod(DeleteProductFinMethodDTO request) throws Exception {
		// An unknown finishing method code fails with FIN003 from getFinishingMethodID. A known
		// one that is not linked gives PRD011.
		if (pdProductRest.deleteProductFinishingMethod(getProductID(request.getProductCode(), "PRD001", "PRD003"),
				finishingMethodRestService.getFinishingMethodID(request.getFinishingMethodCode())) == 0)
			throw new RestPreconditionFailedException("PRD011");
		return new GatewayResponseDTO("OK");
	}

	public PaginableList<ProductGroupDTO> getProductGroups(PaginationRequestParamDTO paginationRequestParam) throws Exception {
		return pdProductRest.getProductGroups(paginationRequestParam);
	}

	public ProductGroupDTO getProductGroup(String productGroupCode) throws Exception {
		return pdProductRest.getProductGroup(productGroupCode);
	}

	public GatewayResponseDTO addProducGroup(ProductGroupDTO request) throws Exception {
		SizeRestService.validateCode(request.getCode(), "PGR001");
		// Group codes follow the same pattern as products: PGR001 when missing, PGR002 when taken,
		// and PGR003 when unknown on modify.
		if (pdProductRest.getProductGroup(request.getCode()) != null)
			throw new RestPreconditionFailedException("PGR002");
		pdProductRest.addProductGroup(request);
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO modifyProductGroup(ProductGroupDTO request) throws Exception {
		SizeRestService.validateCode(request.getCode(), "PGR001");
		if (pdProductRest.modifyProductGroup(request) == 0)
			throw new RestPreconditionFailedException("PGR003");
		return new GatewayResponseDTO("OK");
	}

	private void addProductSize(long productID, String sizeCode) throws Exception {
		SizeRestService.validateCode(sizeCode, "SIZ001");
		long sizeID = sizeRestService.getSizeID(sizeCode);
		if (isLinked("PRODUCTSIZE", "SIZE_ID", productID, sizeID))
			throw new RestPreconditionFailedException("PRD008");
		pdProductRest.addProductSize(productID, sizeID);
	}

	/**
	 * The same steps as addProductSize, with FIN001 for a missing code, FIN003 for an unknown one
	 * and PRD010 for a link that already exists.
	 */
	private void addProductFinishingMethod(long productID, String finishingMethodCode) throws Exception {
		SizeRestService.validateCode(finishingMethodCode, "FIN001");
		long finishingMethodID = finishingMethodRestService.getFinishingMethodID(finishingMethodCode);
		if (isLinked("PRODUCTFINISHINGMETHOD", "FINISHINGMETHOD_ID", productID, finishingMethodID))
			throw new RestPreconditionFailedException("PRD010");
		pdProductRest.addProductFinishingMethod(productID, finishingMethodID);
	}

	/**
	 * Whether the product already has a row in table whose column holds id.
	 */
	private boolean isLinked(String table, String column, long productID, long id) {
		try {
			// Looks for a row of the table whose PRODUCT_ID and given column match, asking for its
			// table plus "_ID" key, such as PRODUCTSIZE_ID for PRODUCTSIZE. Only whether the
			// lookup returns matters; the ID is dropped, and a ServerArchipelException means no
			// such row.
			HelperService.getIDByCode(table, table + "_ID", "PRODUCT_ID", productID, column, id);
			return true;
		} catch (ServerArchipelException e) {
			return false;
		}
	}

	/**
	 * The PRODUCT_ID of a product code: missingCode (400) when the code is missing, unknownCode
	 * (412) when no product has it.
	 */
	private long getProductID(String productCode, String missingCode, String unknownCode) throws Exception {
		SizeRestService.validateCode(productCode, missingCode);
		try {
			return HelperService.getIDByCode("PRODUCT", "CODE", "PRODUCT_ID", productCode);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException(unknownCode);
		}
	}

	/**
	 * Returns null when no group code is given. A code that no group has gives PGR003, the same
	 * code modifyProductGroup uses for an unknown group.
	 */
	private Long getProductGroupID(String productGroupCode) throws RestPreconditionFailedException {
		if (productGroupCode == null)
			return null;
		try {
			return HelperService.getIDByCode("PRODUCTGROUP", "CODE", "PRODUCTGROUP_ID", productGroupCode);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("PGR003");
		}
	}

	private Long getFinishingMethodID(String finishingCode) throws RestPreconditionFailedException {
		return finishingCode == null ? null : finishingMethodRestService.getFinishingMethodID(finishingCode);
	}

	/**
	 * Returns null when no size type code is given. Otherwise the size service resolves the code
	 * and throws its own error for an unknown size type.
	 */
	private Long getSizeTypeID(String sizeTypeCode) throws RestPreconditionFailedException {
		return sizeTypeCode == null ? null : sizeRestService.getSizeTypeID(sizeTypeCode);
	}
}

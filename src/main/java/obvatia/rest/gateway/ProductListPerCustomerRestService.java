/*
 * Adds, updates and lists product list entries, each keyed by customer, optional department and
 * product. Add and update follow the same path. The customer number becomes a CUSTOMER_ID, the
 * department number becomes an ID within that customer or null, the product code becomes a
 * PRODUCT_ID, and every day number is checked, all before anything is written. Only then is the
 * entry looked up by those three IDs and created or touched with the session user's ID. Finally
 * writeDays replaces the day lists the request sent.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.dal.customer.PDProductListPerCustomer;
import obvatia.dal.rest.PDProductListPerCustomerRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.NormStockAmountDTO;
import obvatia.rest.dtos.gateway.ProductDeliveryDayTypeDTO;
import obvatia.rest.dtos.gateway.ProductListPerCustomerRequestDTO;
import obvatia.rest.dtos.gateway.ProductListPerCustomerResponseDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;


import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The product lists of the customers: which products a customer, or one of its departments, uses,
 * with the norm stock per day and the delivery days.
 */
@Service
public class ProductListPerCustomerRestService extends GenericService {

	@Autowired
	private PDProductListPerCustomer pdProductListPerCustomer;

	@Autowired
	private PDProductListPerCustomerRest pdProductListPerCustomerRest;

	@Autowired
	private RestServicesCommonMethods restServicesCommonMethods;

	/**
	 * The product must not be on the list yet (PLC003).
	 */
	public GatewayResponseDTO addProductListPerCustomer(ProductListPerCustomerRequestDTO request) throws Exception {
		// A missing customer number gives CUS001 and an unknown one gives CUS002, before the
		// department or product is looked at.
		long customerID = restServicesCommonMethods.validateCustomer(request.getCustomerNumber(), true);
		// This must come after the customer lookup, because the department is searched for within
		// that customer's ID.
		Long departmentID = getDepartmentID(request, customerID);
		long productID = getProductID(request.getProductCode());
		// All days are checked before the duplicate test and the create, so a bad day number
		// (DAY001) stops the request before anything is written.
		validateDays(request);
		// An ID of 0 means no entry exists for this customer, department and product. Any other
		// value is a duplicate.
		if (pdProductListPerCustomer.getProductListPerCustomerID(customerID, departmentID, productID) != 0)
			throw new RestPreconditionFailedException("PLC003");
		// The session user's ID is passed to the create and to every day write.
		long sysUserID = getSession().getSysUserProfile().getID();
		long id = pdProductListPerCustomer.create(customerID, departmentID, productID, sysUserID);
		// The day lists are written after the create because they need the new entry's ID.
		writeDays(id, request, sysUserID);
		return new GatewayResponseDTO("OK");
	}

	/**
	 * The product must be on the list (PLC004); the lists of days sent replace the stored ones.
	 */
	public GatewayResponseDTO updateProductListPerCustomer(ProductListPerCustomerRequestDTO request) throws Exception {
		long customerID = restServicesCommonMethods.validateCustomer(request.getCustomerNumber(), true);
		Long departmentID = getDepartmentID(request, customerID);
		long productID = getProductID(request.getProductCode());
		validateDays(request);
		long id = pdProductListPerCustomer.getProductListPerCustomerID(customerID, departmentID, productID);
		if (id == 0)
			throw new RestPreconditionFailedException("PLC004");
		long sysUserID = getSession().getSysUserProfile().getID();
		// touch is called with the entry and the user even when the request sends no day lists.
		pdProductListPerCustomer.touch(id, sysUserID);
		writeDays(id, request, sysUserID);
		return new GatewayResponseDTO("OK");
	}

	public PaginableList<ProductListPerCustomerResponseDTO> getProductListPerCustomer(long customerNumber, PaginationRequestParamDTO paginationRequestParam) throws Exception {
		// The number is a primitive here, so it is never null and CUS001 cannot arise. Only CUS002
		// can fail before the page is read by CUSTOMER_ID.
		long customerID = restServicesCommonMethods.validateCustomer(customerNumber, true);
		return pdProductListPerCustomerRest.getProductListPerCustomer(customerID, paginationRequestParam);
	}

	/**
	 * null for the customer's own list.
	 */
	private Long getDepartmentID(ProductListPerCustomerRequestDTO request, long customerID) throws Exception {
		if (request.getDepartmentNumber() == null)
			return null;
		// The department is searched for among this customer's departments only, so a number that
		// belongs only to another customer gives CUS003.
		return restServicesCommonMethods.retrieveDepartmentFromRequest(request.getDepartmentNumber(), customerID, false).getID();
	}

	/**
	 * The product of a code: missing is PLC001, unknown PLC002.
	 */
	private long getProductID(String productCode) throws Exception {
		// A code of blanks only counts as missing, just like null or empty.
		if (productCode == null || productCode.isBlank())
			throw new RestBadRequestException("PLC001");
		try {
			return HelperService.getIDByCode("PRODUCT", "CODE", "PRODUCT_ID", productCode);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("PLC002");
		}
	}

	/**
	 * Each day is a day of the week (DAY001).
	 */
	private void validateDays(ProductListPerCustomerRequestDTO request) throws Exception {
		// Either list may be null, meaning it was not sent. An empty list passes with nothing to
		// check.
		if (request.getNormStockAmounts() != null) {
			for (NormStockAmountDTO normStockAmount : request.getNormStockAmounts())
				restServicesCommonMethods.validateDay(normStockAmount.getDayNumber());
		}
		if (request.getProductDeliveryDays() != null) {
			for (ProductDeliveryDayTypeDTO deliveryDay : request.getProductDeliveryDays())
				restServicesCommonMethods.validateDay(deliveryDay.getDayNumber());
		}
	}

	/**
	 * A list left null keeps the stored days. A list that was sent, even an empty one, is handed
	 * to its replace call.
	 */
	private void writeDays(long id, ProductListPerCustomerRequestDTO request, long sysUserID) throws Exception {
		if (request.getNormStockAmounts() != null)
			pdProductListPerCustomer.replaceNormStockAmounts(id, request.getNormStockAmounts(), sysUserID);
		if (request.getProductDeliveryDays() != null)
			pdProductListPerCustomer.replaceDeliveryDays(id, request.getProductDeliveryDays(), sysUserID);
	}
}

/*
 * Serves purchase orders to the REST gateway: paginated lists of orders and their lines, a
 * single-order lookup, and confirmation. The read methods pass their filters straight to
 * PDPurchaseOrderRest. Confirmation first checks the order number and that the session user may
 * use the business unit. It then checks that the order exists in that unit and is in status "10"
 * or "20" of the "PO" status set. Every check runs before the first update, so a refused request
 * writes nothing.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.session.AppServerCache;
import obvatia.dal.applicationaccess.PDBusinessUnitPerUserGroup;
import obvatia.dal.rest.PDPurchaseOrderRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ConfirmPurchaseOrderRequestDTO;
import obvatia.rest.dtos.gateway.ConfirmPurchaseOrderResponseDTO;
import obvatia.rest.dtos.gateway.PurchaseOrderDTO;
import obvatia.rest.dtos.gateway.PurchaseOrderLineDTO;
import obvatia.rest.dtos.gateway.PurchaseOrderRequestDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;
import obvatia.rest.exception.gateway.RestWebServicesException;
import obvatia.util.ABSDateUtils;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PurchaseOrderRestService extends GenericService {

	@Autowired
	private PDPurchaseOrderRest pdPurchaseOrderRest;

	@Autowired
	private PDBusinessUnitPerUserGroup pdBusinessUnitPerUserGroup;

	@Autowired
	private RestServicesCommonMethods servicesUtils;

	@Autowired
	private AppServerCache appServerCache;
	
	/**
	 * return the list of purchase orders filtered by approval date and business unit
	 */
	public PaginableList<PurchaseOrderDTO> getPurchaseOrdersList(PaginationRequestParamDTO paginationRequestParam, Long approvalDate, String businessUnitCode ) throws ServerArchipelException{

		PurchaseOrderRequestDTO request = new PurchaseOrderRequestDTO();
		request.setApprovalDate(approvalDate);
		request.setBusinessUnitCode(businessUnitCode);
		return pdPurchaseOrderRest.getPurchaseOrdersList(paginationRequestParam, request);
	}

	public PurchaseOrderDTO getPurchaseOrder(Long purchaseOrderNumber, String businessUnitCode) throws ServerArchipelException {
		PurchaseOrderRequestDTO request = new PurchaseOrderRequestDTO();
		request.setPurchaseOrderNumber(purchaseOrderNumber);
		request.setBusinessUnitCode(businessUnitCode);

		// BU user check will be done at modification level.
		PaginableList<PurchaseOrderDTO> purchaseOrderList = pdPurchaseOrderRest.getPurchaseOrdersList(new PaginationRequestParamDTO(0L,Timestamp.valueOf(LocalDateTime.parse("1970-01-01T01:00:00.000")), 1), request);

		if (purchaseOrderList != null && purchaseOrderList.getResourceList() != null && !purchaseOrderList.getResourceList().isEmpty()) {
			return purchaseOrderList.getResourceList().get(0);
		}

		return null;
	}

	public PaginableList<PurchaseOrderLineDTO> getPurchaseOrderLinesList(PaginationRequestParamDTO paginationRequestParam, Long purchaseOrderNumber, String businessUnitCode) throws ServerArchipelException {
		return pdPurchaseOrderRest.getPurchaseOrderLinesList(paginationRequestParam, purchaseOrderNumber, businessUnitCode);
	}



	/**
	 * Confirm Purchase Order
	 */
	public ConfirmPurchaseOrderResponseDTO confirmPurchaseOrder(ConfirmPurchaseOrderRequestDTO request) throws RestWebServicesException, ServerArchipelException {

		if (request.getPurchaseOrderNumber() == null)
			throw new RestBadRequestException("PUR003");

		BusinessUnit businessUnit = servicesUtils.retrieveBusinessUnitFromRequest(request.getBusinessUnitCode(),  false);

		// Access is decided from the current session's user profile; a business unit not linked to
		// that user raises BUN003.
		if (!pdBusinessUnitPerUserGroup.isBusinessUnitDefinedForUser(getSession().getSysUserProfile().getID(), businessUnit.getID())) {
			throw new RestPreconditionFailedException("BUN003");	
		}

		PurchaseOrderHeader purchaseOrderHeader = pdPurchaseOrderRest.getPurchaseOrderByNumberAndBusinessUnit( request.getPurchaseOrderNumber(), businessUnit.getID());

		if (purchaseOrderHeader == null) {
			throw new RestPreconditionFailedException("PUR001");
		}

		// The status IDs for codes "10" and "20" are looked up through the cache using the default
		// locale. An order in any other status raises PUR002.
		long statusNew = appServerCache.getStatusID("PO", "10", Locale.getDefault());
		long statusSend = appServerCache.getStatusID("PO", "20", Locale.getDefault());

		if (purchaseOrderHeader.getStatus().getID() != statusNew && purchaseOrderHeader.getStatus().getID() != statusSend)
			throw new RestPreconditionFailedException("PUR002");

		// A missing confirmation date is replaced by a fixed fallback before conversion. The
		// comparison below then replaces any confirmed date on or before the current date with the
		// current date.
		Date confirmedDate = ABSDateUtils.fromLongToDate((request.getConfirmationDate() != null ? request.getConfirmationDate() : -999L));
		Date currentDate = new Date( System.currentTimeMillis());

		if (ABSDateUtils.compareSQLDates(confirmedDate, currentDate) <= 0 ) {
			confirmedDate = currentDate;
		}

		// A null remark is allowed; one longer than 300 characters raises WOR023 before any update
		// has run.
		if (request.getRemark() != null && request.getRemark().length() > 300) {
			throw new RestPreconditionFailedException("WOR023");	
		}

		// The work order IDs are collected before any update runs and are then handed to the
		// work-order update.
		List<Long> workOrderIDs = pdPurchaseOrderRest.getWorkOrdersIDForPurchaseOrder(purchaseOrderHeader.getID());

		// Updates run in order: work order lines, work orders, order lines, then the header. The
		// lines and the header share the same confirmedDate, and only the header receives the
		// remark.
		pdPurchaseOrderRest.updateWorkOrderLinesForPurchaseOrderConfirmation(purchaseOrderHeader.getID(), confirmedDate);

		pdPurchaseOrderRest.updateWorkOrdersForPurchaseOrderConfirmation(workOrderIDs);

		pdPurchaseOrderRest.updatePurchaseOrderLinesForConfirmation(purchaseOrderHeader.getID(), confirmedDate);

		pdPurchaseOrderRest.updatePurchaseOrderHeaderForConfirmation(purchaseOrderHeader.getID(), confirmedDate, request.getRemark());

		ConfirmPurchaseOrderResponseDTO confirmPurchaseOrderResponse = new ConfirmPurchaseOrderResponseDTO();
		confirmPurchaseOrderResponse.setErrorCode("OK");
		return confirmPurchaseOrderResponse;
	}
}

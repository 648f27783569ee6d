/*
 * Reads purchase orders and their lines in pages for the gateway, and writes a confirmation date
 * across purchase order lines and headers, work order lines and work orders. Reads turn SQL dates
 * into longs through ABSDateUtils, keeping null as null, and every update stamps SYSTEMUSER_ID and
 * TIMESTAMP. updateWorkOrdersForPurchaseOrderConfirmation takes the latest date of each work
 * order's lines. It must therefore run after updateWorkOrderLinesForPurchaseOrderConfirmation for
 * the new date to reach the work orders.
 */
package obvatia.dal.rest;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.delivery.Status;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.dal.DbUtils;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.PurchaseOrderDTO;
import obvatia.rest.dtos.gateway.PurchaseOrderLineDTO;
import obvatia.rest.dtos.gateway.PurchaseOrderRequestDTO;
import obvatia.util.ABSDateUtils;

import org.springframework.stereotype.Repository;

/**
 * Purchase orders, their lines and the work orders made for them, as the gateway reads and
 * confirms them.
 */
@Repository
public class PDPurchaseOrderRest extends PDGatewayRest {

	/**
	 * A page of purchase orders, filtered by the values the request holds.
	 */
	public PaginableList<PurchaseOrderDTO> getPurchaseOrdersList(PaginationRequestParamDTO page, PurchaseOrderRequestDTO request) throws ServerArchipelException {
		// The where 0 = 0 lets every optional filter, and getPage's own conditions, start with
		// and. For example, with only a business unit code the query ends where 0 = 0 and B.CODE =
		// ? and H.TIMESTAMP >= ?, binding the code, then since-timestamp, cursor and limit.
		String sql = "select H.PURCHASEORDERHEADER_ID, H.PURCHASEORDERNUMBER, B.CODE, S.CODE, H.APPROVALDATE, H.CONFIRMATIONDATE, H.REMARK from PURCHASEORDERHEADER H"
				+ " join BUSINESSUNIT B on B.BUSINESSUNIT_ID = H.BUSINESSUNIT_ID join STATUS S on S.STATUS_ID = H.STATUS_ID"
				+ " where 0 = 0";
		// Holds the filter values in the order their placeholders are appended.
		List<Object> values = new ArrayList<>();
		if (request.getApprovalDate() != null) {
			sql += " and H.APPROVALDATE = ?";
			values.add(ABSDateUtils.fromLongToDate(request.getApprovalDate()));
		}
		if (request.getBusinessUnitCode() != null) {
			sql += " and B.CODE = ?";
			values.add(request.getBusinessUnitCode());
		}
		if (request.getPurchaseOrderNumber() != null) {
			sql += " and H.PURCHASEORDERNUMBER = ?";
			values.add(request.getPurchaseOrderNumber());
		}
		return getPage(sql, "H.PURCHASEORDERHEADER_ID", "H.TIMESTAMP", page, rs -> {
			// Column 1 is the header ID, used only as the paging key; a NULL purchase order number
			// would read as 0 through getLong.
			int index = 2;
			PurchaseOrderDTO purchaseOrder = new PurchaseOrderDTO();
			purchaseOrder.setPurchaseOrderNumber(rs.getLong(index++));
			purchaseOrder.setBusinessUnitCode(rs.getString(index++));
			purchaseOrder.setStatusCode(rs.getString(index++));
			purchaseOrder.setApprovalDate(toLong(rs.getDate(index++)));
			purchaseOrder.setConfirmationDate(toLong(rs.getDate(index++)));
			// The last column, so the index is not advanced.
			purchaseOrder.setRemark(rs.getString(index));
			return purchaseOrder;
		}, values.toArray());
	}

	/**
	 * A page of the lines of one purchase order.
	 */
	public PaginableList<PurchaseOrderLineDTO> getPurchaseOrderLinesList(PaginationRequestParamDTO page, Long purchaseOrderNumber, String businessUnitCode) throws ServerArchipelException {
		// Ends in limit ? rather than fetch first, so it calls the three-placeholder getPage
		// directly; binding order is number, business unit code, then since-timestamp, cursor and
		// limit.
		return getPage("select L.PURCHASEORDERLINE_ID, L.LINENUMBER, L.DESCRIPTION, L.QUANTITY, L.CONFIRMATIONDATE from PURCHASEORDERLINE L"
				+ " join PURCHASEORDERHEADER H on H.PURCHASEORDERHEADER_ID = L.PURCHASEORDERHEADER_ID join BUSINESSUNIT B on B.BUSINESSUNIT_ID = H.BUSINESSUNIT_ID"
				+ " where H.PURCHASEORDERNUMBER = ? and B.CODE = ? and L.TIMESTAMP >= ? and L.PURCHASEORDERLINE_ID > ? order by L.PURCHASEORDERLINE_ID limit ?", page, rs -> {
			PurchaseOrderLineDTO line = new PurchaseOrderLineDTO();
			line.setLineNumber(rs.getInt(2));
			line.setDescription(rs.getString(3));
			line.setQuantity(rs.getLong(4));
			line.setConfirmationDate(toLong(rs.getDate(5)));
			return line;
		}, purchaseOrderNumber, businessUnitCode);
	}

	/**
	 * The purchase order of a number in a business unit, with its status; null when there is none.
	 */
	public PurchaseOrderHeader getPurchaseOrderByNumberAndBusinessUnit(Long purchaseOrderNumber, long businessUnitID) throws ServerArchipelException {
		// The header carries only its ID and a Status built from STATUS_ID alone.
		return getOne("select PURCHASEORDERHEADER_ID, STATUS_ID from PURCHASEORDERHEADER where PURCHASEORDERNUMBER = ? and BUSINESSUNIT_ID = ?", rs -> {
			PurchaseOrderHeader purchaseOrderHeader = new PurchaseOrderHeader(rs.getLong(1));
			purchaseOrderHeader.setStatus(new Status(rs.getLong(2)));
			return purchaseOrderHeader;
		}, purchaseOrderNumber, businessUnitID);
	}

	/**
	 * An empty list when the purchase order has no work orders.
	 */
	public List<Long> getWorkOrdersIDForPurchaseOrder(long purchaseOrderID) throws ServerArchipelException {
		return DbUtils.query("select WORKORDER_ID from WORKORDER where PURCHASEORDERHEADER_ID = ? order by WORKORDER_ID", rs -> rs.getLong(1), purchaseOrderID);
	}

	/**
	 * Sets the date on every line of every work order of the purchase order, null included.
	 */
	public void updateWorkOrderLinesForPurchaseOrderConfirmation(long purchaseOrderID, Date confirmationDate) throws ServerArchipelException {
		execute("update WORKORDERLINE set SYSTEMUSER_ID = ?, CONFIRMATIONDATE = ?, TIMESTAMP = CURRENT_TIMESTAMP where WORKORDER_ID in (select WORKORDER_ID from WORKORDER where PURCHASEORDERHEADER_ID = ?)",
				getSysUserID(), confirmationDate, purchaseOrderID);
	}

	/**
	 * Each work order takes the latest confirmation date of its lines.
	 */
	public void updateWorkOrdersForPurchaseOrderConfirmation(List<Long> workOrderIDs) throws ServerArchipelException {
		// Runs one update per work order. A work order with no lines gets NULL, the max of no
		// rows, and an empty list runs nothing.
		for (Long workOrderID : workOrderIDs)
			execute("update WORKORDER W set SYSTEMUSER_ID = ?, CONFIRMATIONDATE = (select max(L.CONFIRMATIONDATE) from WORKORDERLINE L where L.WORKORDER_ID = W.WORKORDER_ID), TIMESTAMP = CURRENT_TIMESTAMP where WORKORDER_ID = ?",
					getSysUserID(), workOrderID);
	}

	/**
	 * Every line of the purchase order gets the same date.
	 */
	public void updatePurchaseOrderLinesForConfirmation(long purchaseOrderID, Date confirmationDate) throws ServerArchipelException {
		execute("update PURCHASEORDERLINE set SYSTEMUSER_ID = ?, CONFIRMATIONDATE = ?, TIMESTAMP = CURRENT_TIMESTAMP where PURCHASEORDERHEADER_ID = ?", getSysUserID(), confirmationDate, purchaseOrderID);
	}

	/**
	 * Sets the confirmation date, and the remark when one is given.
	 */
	public void updatePurchaseOrderHeaderForConfirmation(long purchaseOrderID, Date confirmationDate, String remark) throws ServerArchipelException {
		// The date is written as given, even when null, while a null remark keeps the stored one.
		execute("update PURCHASEORDERHEADER set SYSTEMUSER_ID = ?, CONFIRMATIONDATE = ?, REMARK = coalesce(?, REMARK), TIMESTAMP = CURRENT_TIMESTAMP where PURCHASEORDERHEADER_ID = ?",
				getSysUserID(), confirmationDate, remark, purchaseOrderID);
	}

	/**
	 * Converts through LocalDate; null stays null.
	 */
	private static Long toLong(Date date) {
		return date == null ? null : ABSDateUtils.fromLocalDateToLong(date.toLocalDate());
	}
}

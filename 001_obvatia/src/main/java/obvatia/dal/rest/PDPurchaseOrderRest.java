package obvatia.dal.rest;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.delivery.Status;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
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
public class PDPurchaseOrderRest {

	/**
	 * A page of purchase orders, filtered by the values the request holds.
	 */
	public PaginableList<PurchaseOrderDTO> getPurchaseOrdersList(PaginationRequestParamDTO page, PurchaseOrderRequestDTO request) throws ServerArchipelException {
		String sql = "select H.PURCHASEORDERHEADER_ID, H.PURCHASEORDERNUMBER, B.CODE, S.CODE, H.APPROVALDATE, H.CONFIRMATIONDATE, H.REMARK from PURCHASEORDERHEADER H"
				+ " join BUSINESSUNIT B on B.BUSINESSUNIT_ID = H.BUSINESSUNIT_ID join STATUS S on S.STATUS_ID = H.STATUS_ID"
				+ " where H.TIMESTAMP >= ? and H.PURCHASEORDERHEADER_ID > ?";
		List<Object> values = new ArrayList<>();
		values.add(page.getSinceTimestamp());
		values.add(page.getCursor());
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
		values.add(page.getLimit());
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<PurchaseOrderDTO> list = new ArrayList<>();
		long cursor = page.getCursor();
		try {
			stmt = Transaction.getConnection().prepareStatement(sql + " order by H.PURCHASEORDERHEADER_ID limit ?");
			for (int i = 0; i < values.size(); i++)
				stmt.setObject(i + 1, values.get(i));
			rs = stmt.executeQuery();
			while (rs.next()) {
				int index = 1;
				cursor = rs.getLong(index++);
				PurchaseOrderDTO purchaseOrder = new PurchaseOrderDTO();
				purchaseOrder.setPurchaseOrderNumber(rs.getLong(index++));
				purchaseOrder.setBusinessUnitCode(rs.getString(index++));
				purchaseOrder.setStatusCode(rs.getString(index++));
				purchaseOrder.setApprovalDate(toLong(rs.getDate(index++)));
				purchaseOrder.setConfirmationDate(toLong(rs.getDate(index++)));
				purchaseOrder.setRemark(rs.getString(index));
				list.add(purchaseOrder);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}

	/**
	 * A page of the lines of one purchase order.
	 */
	public PaginableList<PurchaseOrderLineDTO> getPurchaseOrderLinesList(PaginationRequestParamDTO page, Long purchaseOrderNumber, String businessUnitCode) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<PurchaseOrderLineDTO> list = new ArrayList<>();
		long cursor = page.getCursor();
		try {
			stmt = Transaction.getConnection().prepareStatement("select L.PURCHASEORDERLINE_ID, L.LINENUMBER, L.DESCRIPTION, L.QUANTITY, L.CONFIRMATIONDATE from PURCHASEORDERLINE L"
					+ " join PURCHASEORDERHEADER H on H.PURCHASEORDERHEADER_ID = L.PURCHASEORDERHEADER_ID join BUSINESSUNIT B on B.BUSINESSUNIT_ID = H.BUSINESSUNIT_ID"
					+ " where H.PURCHASEORDERNUMBER = ? and B.CODE = ? and L.TIMESTAMP >= ? and L.PURCHASEORDERLINE_ID > ? order by L.PURCHASEORDERLINE_ID limit ?");
			int index = 1;
			stmt.setObject(index++, purchaseOrderNumber);
			stmt.setString(index++, businessUnitCode);
			stmt.setTimestamp(index++, page.getSinceTimestamp());
			stmt.setLong(index++, page.getCursor());
			stmt.setInt(index, page.getLimit());
			rs = stmt.executeQuery();
			while (rs.next()) {
				index = 1;
				cursor = rs.getLong(index++);
				PurchaseOrderLineDTO line = new PurchaseOrderLineDTO();
				line.setLineNumber(rs.getInt(index++));
				line.setDescription(rs.getString(index++));
				line.setQuantity(rs.getLong(index++));
				line.setConfirmationDate(toLong(rs.getDate(index)));
				list.add(line);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}

	/**
	 * The purchase order of a number in a business unit, with its status; null when there is none.
	 */
	public PurchaseOrderHeader getPurchaseOrderByNumberAndBusinessUnit(Long purchaseOrderNumber, long businessUnitID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("select PURCHASEORDERHEADER_ID, STATUS_ID from PURCHASEORDERHEADER where PURCHASEORDERNUMBER = ? and BUSINESSUNIT_ID = ?");
			stmt.setLong(1, purchaseOrderNumber);
			stmt.setLong(2, businessUnitID);
			rs = stmt.executeQuery();
			if (rs.next()) {
				PurchaseOrderHeader purchaseOrderHeader = new PurchaseOrderHeader(rs.getLong(1));
				purchaseOrderHeader.setStatus(new Status(rs.getLong(2)));
				return purchaseOrderHeader;
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return null;
	}

	public List<Long> getWorkOrdersIDForPurchaseOrder(long purchaseOrderID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Long> list = new ArrayList<>();
		try {
			stmt = Transaction.getConnection().prepareStatement("select WORKORDER_ID from WORKORDER where PURCHASEORDERHEADER_ID = ? order by WORKORDER_ID");
			stmt.setLong(1, purchaseOrderID);
			rs = stmt.executeQuery();
			while (rs.next())
				list.add(rs.getLong(1));
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}

	public void updateWorkOrderLinesForPurchaseOrderConfirmation(long purchaseOrderID, Date confirmationDate) throws ServerArchipelException {
		update("update WORKORDERLINE set SYSTEMUSER_ID = ?, CONFIRMATIONDATE = ?, TIMESTAMP = CURRENT_TIMESTAMP where WORKORDER_ID in (select WORKORDER_ID from WORKORDER where PURCHASEORDERHEADER_ID = ?)",
				confirmationDate, purchaseOrderID);
	}

	/**
	 * Each work order takes the latest confirmation date of its lines.
	 */
	public void updateWorkOrdersForPurchaseOrderConfirmation(List<Long> workOrderIDs) throws ServerArchipelException {
		for (Long workOrderID : workOrderIDs)
			update("update WORKORDER W set SYSTEMUSER_ID = ?, CONFIRMATIONDATE = (select max(L.CONFIRMATIONDATE) from WORKORDERLINE L where L.WORKORDER_ID = W.WORKORDER_ID), TIMESTAMP = CURRENT_TIMESTAMP where WORKORDER_ID = ?",
					workOrderID);
	}

	public void updatePurchaseOrderLinesForConfirmation(long purchaseOrderID, Date confirmationDate) throws ServerArchipelException {
		update("update PURCHASEORDERLINE set SYSTEMUSER_ID = ?, CONFIRMATIONDATE = ?, TIMESTAMP = CURRENT_TIMESTAMP where PURCHASEORDERHEADER_ID = ?", confirmationDate, purchaseOrderID);
	}

	/**
	 * Sets the confirmation date, and the remark when one is given.
	 */
	public void updatePurchaseOrderHeaderForConfirmation(long purchaseOrderID, Date confirmationDate, String remark) throws ServerArchipelException {
		update("update PURCHASEORDERHEADER set SYSTEMUSER_ID = ?, CONFIRMATIONDATE = ?, REMARK = coalesce(?, REMARK), TIMESTAMP = CURRENT_TIMESTAMP where PURCHASEORDERHEADER_ID = ?",
				confirmationDate, remark, purchaseOrderID);
	}

	/**
	 * Runs an update whose values are the session's user and then those given.
	 */
	private void update(String sql, Object... values) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(sql);
			int index = 1;
			stmt.setLong(index++, ServerSessionMgr.getCurrentSysUserID());
			for (Object value : values)
				stmt.setObject(index++, value);
			stmt.executeUpdate();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}

	private static Long toLong(Date date) {
		return date == null ? null : ABSDateUtils.fromLocalDateToLong(date.toLocalDate());
	}
}

/*
 * Finds or creates a PRODUCTLISTPERCUSTOMER entry for a customer, an optional department and a
 * product. It also replaces the entry's per-day norm stock amounts and delivery days wholesale.
 * Replacing those child rows does not change the entry's own TIMESTAMP; touch does that as a
 * separate call.
 */
package obvatia.dal.customer;

import java.util.List;

import obvatia.dal.DbUtils;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.gateway.NormStockAmountDTO;
import obvatia.rest.dtos.gateway.ProductDeliveryDayTypeDTO;

import org.springframework.stereotype.Repository;

/**
 * Writes the product lists of the customers (PRODUCTLISTPERCUSTOMER) with their norm stock per day
 * (PRODUCTLISTPERCUSTNORMSTOCK) and delivery days (PRODUCTLISTPERCUSTDELIVERYDAY).
 */
@Repository
public class PDProductListPerCustomer {

	/**
	 * The entry of a product for the customer, or for its department when departmentID is given;
	 * 0 when there is none.
	 */
	public long getProductListPerCustomerID(long customerID, Long departmentID, long productID) throws ServerArchipelException {
		// coalesce maps a NULL department to 0, and a null departmentID is also bound as 0, so
		// both sides agree on customer-wide entries. For departmentID 12, only rows with
		// DEPARTMENT_ID 12 match. A department ID of 0 cannot be told apart from no department.
		List<Long> ids = DbUtils.query("select PRODUCTLISTPERCUSTOMER_ID from PRODUCTLISTPERCUSTOMER where CUSTOMER_ID = ? and coalesce(DEPARTMENT_ID, 0) = ? and PRODUCT_ID = ?", rs -> rs.getLong(1),
				customerID, departmentID == null ? 0 : departmentID, productID);
		// If several rows match, only the first one returned is used.
		return ids.isEmpty() ? 0 : ids.get(0);
	}

	public long create(long customerID, Long departmentID, long productID, long sysUserID) throws ServerArchipelException {
		// The sequence value is fetched by its own query so the new ID is known before the insert
		// and can be returned.
		long id = DbUtils.query("select next value for SEQ_PRODUCTLISTPERCUSTOMER", rs -> rs.getLong(1)).get(0);
		DbUtils.update("insert into PRODUCTLISTPERCUSTOMER (PRODUCTLISTPERCUSTOMER_ID, CUSTOMER_ID, DEPARTMENT_ID, PRODUCT_ID, SYSTEMUSER_ID, TIMESTAMP) values (?, ?, ?, ?, ?, CURRENT_TIMESTAMP)",
				id, customerID, departmentID, productID, sysUserID);
		return id;
	}

	/**
	 * Marks the entry changed, so that lists by TIMESTAMP see a change of its days.
	 */
	public void touch(long productListPerCustomerID, long sysUserID) throws ServerArchipelException {
		DbUtils.update("update PRODUCTLISTPERCUSTOMER set SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where PRODUCTLISTPERCUSTOMER_ID = ?", sysUserID, productListPerCustomerID);
	}

	public void replaceNormStockAmounts(long productListPerCustomerID, List<NormStockAmountDTO> normStockAmounts, long sysUserID) throws ServerArchipelException {
		// All existing rows of the entry are deleted first, so an empty list simply clears them.
		// Each element is then inserted by its own statement with its own sequence key.
		DbUtils.update("delete from PRODUCTLISTPERCUSTNORMSTOCK where PRODUCTLISTPERCUSTOMER_ID = ?", productListPerCustomerID);
		for (NormStockAmountDTO normStockAmount : normStockAmounts)
			DbUtils.update("insert into PRODUCTLISTPERCUSTNORMSTOCK (PRODUCTLISTPERCUSTNORMSTOCK_ID, PRODUCTLISTPERCUSTOMER_ID, DAYNUMBER, AMOUNT, SYSTEMUSER_ID, TIMESTAMP) values (next value for SEQ_PRODUCTLISTPERCUSTNORMSTOCK, ?, ?, ?, ?, CURRENT_TIMESTAMP)",
					productListPerCustomerID, normStockAmount.getDayNumber(), normStockAmount.getAmount(), sysUserID);
	}

	public void replaceDeliveryDays(long productListPerCustomerID, List<ProductDeliveryDayTypeDTO> deliveryDays, long sysUserID) throws ServerArchipelException {
		// Uses the same delete-then-insert pattern as the norm stock amounts, so the given list
		// becomes the whole set of delivery days; duplicates in the list are inserted as separate
		// rows.
		DbUtils.update("delete from PRODUCTLISTPERCUSTDELIVERYDAY where PRODUCTLISTPERCUSTOMER_ID = ?", productListPerCustomerID);
		for (ProductDeliveryDayTypeDTO deliveryDay : deliveryDays)
			DbUtils.update("insert into PRODUCTLISTPERCUSTDELIVERYDAY (PRODUCTLISTPERCUSTDELIVERYDAY_ID, PRODUCTLISTPERCUSTOMER_ID, DAYNUMBER, DELIVERYTYPE, SYSTEMUSER_ID, TIMESTAMP) values (next value for SEQ_PRODUCTLISTPERCUSTDELIVERYDAY, ?, ?, ?, ?, CURRENT_TIMESTAMP)",
					productListPerCustomerID, deliveryDay.getDayNumber(), deliveryDay.getDeliveryType(), sysUserID);
	}
}

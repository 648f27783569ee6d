/*
 * Builds a page of a customer's product-list entries. The outer select pages by
 * PRODUCTLISTPERCUSTOMER_ID through getPage. For each row it reads, two further queries fetch that
 * entry's norm stock amounts and delivery days by the same ID. Entries of the customer itself and
 * of each of its departments come back in the one list.
 */
package obvatia.dal.rest;

import obvatia.dal.DbUtils;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.NormStockAmountDTO;
import obvatia.rest.dtos.gateway.ProductDeliveryDayTypeDTO;
import obvatia.rest.dtos.gateway.ProductListPerCustomerResponseDTO;

import org.springframework.stereotype.Repository;

/**
 * Reads the product list of a customer for the gateway.
 */
@Repository
public class PDProductListPerCustomerRest extends PDGatewayRest {

	/**
	 * The entries of the customer and of its departments, each with its norm stock and delivery
	 * days in day order.
	 */
	public PaginableList<ProductListPerCustomerResponseDTO> getProductListPerCustomer(long customerID, PaginationRequestParamDTO paginationRequestParam) throws ServerArchipelException {
		// Ends in a where clause so getPage can append the timestamp, key and row-limit
		// conditions; the left outer join keeps entries that have no department.
		String select = "select PL.PRODUCTLISTPERCUSTOMER_ID, C.CUSTOMERNUMBER, D.DEPARTMENTNUMBER, P.CODE, P.DESCRIPTION from PRODUCTLISTPERCUSTOMER PL"
				+ " join CUSTOMER C on C.CUSTOMER_ID = PL.CUSTOMER_ID"
				+ " join PRODUCT P on P.PRODUCT_ID = PL.PRODUCT_ID"
				+ " left outer join DEPARTMENT D on D.DEPARTMENT_ID = PL.DEPARTMENT_ID"
				+ " where PL.CUSTOMER_ID = ?";
		// Binding order is customerID, then since-timestamp, cursor and limit; the cursor answered
		// is the ID of the last entry read, or the request's cursor when none is read.
		return getPage(select, "PL.PRODUCTLISTPERCUSTOMER_ID", "PL.TIMESTAMP", paginationRequestParam, rs -> {
			ProductListPerCustomerResponseDTO entry = new ProductListPerCustomerResponseDTO();
			entry.setCustomerNumber(rs.getLong(2));
			// A NULL department marks a customer-level entry; getLong alone would turn it into 0.
			entry.setDepartmentNumber(rs.getObject(3) == null ? null : rs.getLong(3));
			entry.setProductCode(rs.getString(4));
			entry.setProductDescription(rs.getString(5));
			// Column 1 is the entry's ID, which keys both child queries.
			entry.setNormStockAmounts(DbUtils.query("select DAYNUMBER, AMOUNT from PRODUCTLISTPERCUSTNORMSTOCK where PRODUCTLISTPERCUSTOMER_ID = ? order by DAYNUMBER", day -> {
				NormStockAmountDTO normStockAmount = new NormStockAmountDTO();
				normStockAmount.setDayNumber(day.getInt(1));
				normStockAmount.setAmount(day.getInt(2));
				return normStockAmount;
			}, rs.getLong(1)));
			entry.setProductDeliveryDays(DbUtils.query("select DAYNUMBER, DELIVERYTYPE from PRODUCTLISTPERCUSTDELIVERYDAY where PRODUCTLISTPERCUSTOMER_ID = ? order by DAYNUMBER", day -> {
				ProductDeliveryDayTypeDTO deliveryDay = new ProductDeliveryDayTypeDTO();
				deliveryDay.setDayNumber(day.getInt(1));
				deliveryDay.setDeliveryType(day.getString(2));
				return deliveryDay;
			}, rs.getLong(1)));
			return entry;
		}, customerID);
	}
}

/*
 * Reads DELIVERYPOINT rows of a customer to decide whether a single delivery point can be
 * returned.
 */
package obvatia.dal.customer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.bl.customer.DeliveryPoint;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDDeliveryPoint {

	/**
	 * The delivery point of a customer that has exactly one; null when it has none or more.
	 */
	public DeliveryPoint getOnlyUniqueDeliveryPoint(long customerID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Two rows are enough to tell one point from several, so the query stops there
			// whatever the real count.
			stmt = Transaction.getConnection().prepareStatement("select DELIVERYPOINT_ID from DELIVERYPOINT where CUSTOMER_ID = ? fetch first 2 rows only");
			stmt.setLong(1, customerID);
			rs = stmt.executeQuery();
			if (rs.next()) {
				DeliveryPoint deliveryPoint = new DeliveryPoint(rs.getLong(1));
				// A second row means several points, so the first is dropped and null is returned
				// below. For example, rows 5 and 8 give null, while row 5 alone gives point 5.
				if (!rs.next())
					return deliveryPoint;
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return null;
	}
}

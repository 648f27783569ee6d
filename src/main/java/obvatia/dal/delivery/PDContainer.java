/*
 * Reads CONTAINER rows, by ID or by IDCODE, into Container objects; both paths use the SELECT
 * column list and the shared read method. It also finds the customer that a container's stay
 * points to when that stay is in the expedition zone. loadInfo serves the base class's load by ID
 * and always sets the stay, while the IDCODE lookup sets it only when asked.
 */
package obvatia.dal.delivery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.ContainerStay;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDContainer extends PersistenceDelegate<Container> {

	/**
	 * The column order matters: read skips column 1 and expects the other four in exactly this
	 * order.
	 */
	private static final String SELECT = "select CONTAINER_ID, IDCODE, CONTAINERSTAY_ID, SYSTEMUSER_ID, TIMESTAMP from CONTAINER";

	public PDContainer() {
		LOAD = SELECT + " where CONTAINER_ID = ?";
	}

	@Override
	public void loadInfo(PreparedStatement stmt, Container obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			// read skips column 1, the ID, and loadInfo always asks for the stay.
			read(rs, obj, true);
		} finally {
			DbUtils.close(rs);
		}
	}

	/**
	 * The container of a barcode, with its current stay when loadStay is set; null when there is
	 * none. A container without a stay gets the stay 0.
	 */
	public Container getContainerByIDCode(String idCode, boolean loadStay) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(SELECT + " where IDCODE = ?");
			stmt.setString(1, idCode);
			rs = stmt.executeQuery();
			if (rs.next()) {
				// Here the ID is taken from column 1 because the object is new; read then fills
				// the rest.
				Container container = new Container(rs.getLong(1));
				read(rs, container, loadStay);
				return container;
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return null;
	}

	private void read(ResultSet rs, Container container, boolean loadStay) throws SQLException {
		// Starts at 2 because column 1, the container ID, is handled by the callers.
		int index = 2;
		container.setIdCode(rs.getString(index++));
		// The stay ID is read even when it is not used, so that index stays in step with the
		// column order.
		long stayID = rs.getLong(index++);
		if (loadStay)
			container.setStay(new ContainerStay(stayID));
		container.setSystemUserID(rs.getLong(index++));
		container.setTimestamp(rs.getTimestamp(index));
	}

	/**
	 * The customer that the stay of the container is assigned to in the expedition zone; null when
	 * the stay is not in the expedition zone.
	 */
	public Customer getCustomerForContainerInExpeditionZone(long containerID, long stayID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Both the stay ID and the container ID must match, so a stay that belongs to another
			// container gives null even if it is in the expedition zone; the flag is compared with
			// Y.
			stmt = Transaction.getConnection().prepareStatement("select CU.CUSTOMER_ID, CU.CUSTOMERNUMBER, CU.NAME from CONTAINERSTAY CS "
					+ "join CUSTOMER CU on CU.CUSTOMER_ID = CS.CUSTOMER_ID "
					+ "where CS.CONTAINERSTAY_ID = ? and CS.CONTAINER_ID = ? and CS.EXPEDITIONZONE = 'Y'");
			stmt.setLong(1, stayID);
			stmt.setLong(2, containerID);
			rs = stmt.executeQuery();
			if (rs.next()) {
				// Only the customer's ID, number and name are filled.
				Customer customer = new Customer(rs.getLong(1));
				customer.setNumber(rs.getLong(2));
				customer.setName(rs.getString(3));
				return customer;
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		// Also reached when an exception was caught and handle returned.
		return null;
	}
}

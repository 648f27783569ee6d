/*
 * Reads route stops from ROUTESTOP and writes their travel and service minutes. The LOAD query and
 * the stop lookup both select the COLUMNS list, so read can map either result set by position. It
 * skips the ID, which callers pass to the RouteStop constructor.
 */
package obvatia.dal.delivery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DeliveryPoint;
import obvatia.bl.delivery.RouteStop;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDRouteStop extends PersistenceDelegate<RouteStop> {

	/**
	 * ROUTESTOP_ID must stay first, because read starts at column 2 and relies on the order of the
	 * rest.
	 */
	private static final String COLUMNS = "ROUTESTOP_ID, STOPNUMBER, CUSTOMER_ID, DELIVERYPOINT_ID, ACTIVEDATE, INACTIVEDATE, SYSTEMUSER_ID, TIMESTAMP";

	public PDRouteStop() {
		LOAD = "select " + COLUMNS + " from ROUTESTOP where ROUTESTOP_ID = ?";
	}

	@Override
	public void loadInfo(PreparedStatement stmt, RouteStop routeStop) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			read(rs, routeStop);
		} finally {
			DbUtils.close(rs);
		}
	}

	/**
	 * The stops of a stop number on a route that are the customer's or call at the delivery point.
	 */
	public List<RouteStop> getRouteStopForCustRouteDelPoint(int stopNumber, long routeID, long customerID, DeliveryPoint deliveryPoint) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<RouteStop> list = new ArrayList<>();
		try {
			// A stop matches when either the customer or the delivery point agrees, so one call
			// can also return stops of other customers at that point; ordering by ID keeps the
			// result stable.
			stmt = Transaction.getConnection().prepareStatement("select " + COLUMNS + " from ROUTESTOP where ROUTE_ID = ? and STOPNUMBER = ? and (CUSTOMER_ID = ? or DELIVERYPOINT_ID = ?) order by ROUTESTOP_ID");
			stmt.setLong(1, routeID);
			stmt.setInt(2, stopNumber);
			stmt.setLong(3, customerID);
			// deliveryPoint must not be null, since its ID is bound here.
			stmt.setLong(4, deliveryPoint.getID());
			rs = stmt.executeQuery();
			while (rs.next()) {
				RouteStop routeStop = new RouteStop(rs.getLong(1));
				read(rs, routeStop);
				list.add(routeStop);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}

	/**
	 * These are two separate updates of the same row, one per column; if the first throws, the
	 * second does not run.
	 */
	public void updateTravelAndServiceMinutes(long routeStopID, int travelMinutes, int serviceMinutes) throws ServerArchipelException {
		updateColumn("ROUTESTOP", "TRAVELMINUTES", routeStopID, travelMinutes);
		updateColumn("ROUTESTOP", "SERVICEMINUTES", routeStopID, serviceMinutes);
	}

	/**
	 * Reads the columns after the ID, in the order of COLUMNS.
	 */
	private void read(ResultSet rs, RouteStop routeStop) throws SQLException {
		int index = 2;
		routeStop.setStopNumber(rs.getInt(index++));
		// getLong returns 0 for SQL null, so wasNull tells an absent customer or delivery point
		// apart from ID 0. An absent one is set as null rather than as an object with ID 0.
		long customerID = rs.getLong(index++);
		routeStop.setCustomer(rs.wasNull() ? null : new Customer(customerID));
		long deliveryPointID = rs.getLong(index++);
		routeStop.setDeliveryPoint(rs.wasNull() ? null : new DeliveryPoint(deliveryPointID));
		routeStop.setActiveDate(rs.getDate(index++));
		routeStop.setInactiveDate(rs.getDate(index++));
		routeStop.setSystemUserID(rs.getLong(index++));
		routeStop.setTimestamp(rs.getTimestamp(index));
	}
}

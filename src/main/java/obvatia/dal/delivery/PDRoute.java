/*
 * Loads a route's active flag, driving day, system user and timestamp from its ROUTE row into a
 * Route.
 */
package obvatia.dal.delivery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.delivery.Route;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.exceptions.ExceptionHandlerServer;

import org.springframework.stereotype.Repository;

@Repository
public class PDRoute extends PersistenceDelegate<Route> {

	public PDRoute() {
		LOAD = "select ACTIVE, DRIVINGDAY_ID, SYSTEMUSER_ID, TIMESTAMP from ROUTE where ROUTE_ID = ?";
	}

	@Override
	public void loadInfo(PreparedStatement stmt, Route route) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			// The query does not select ROUTE_ID, so reading starts at column 1. ACTIVE is true
			// only for the exact string "Y"; any other value, including null, gives false.
			int index = 1;
			route.setActive("Y".equals(rs.getString(index++)));
			route.setDrivingDay(rs.getLong(index++));
			route.setSystemUserID(rs.getLong(index++));
			route.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}
}

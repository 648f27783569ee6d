/*
 * Loads BUSINESSUNIT rows into BusinessUnit objects through the PersistenceDelegate base, which is
 * given only the LOAD query here. It also lists the business units that a route control's
 * customers use in one plant. loadInfo fills an object from the prepared LOAD statement, while the
 * list query runs on the connection that Transaction supplies.
 */
package obvatia.dal.plant;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for BUSINESSUNIT rows.
 */
@Repository
public class PDBusinessUnit extends PersistenceDelegate<BusinessUnit> {

	public PDBusinessUnit() {
		LOAD = "select BUSINESSUNIT_ID, CODE, DESCRIPTION, PLANT_ID, SYSTEMUSER_ID, TIMESTAMP from BUSINESSUNIT where BUSINESSUNIT_ID = ?";
	}

	@Override
	public void loadInfo(PreparedStatement stmt, BusinessUnit obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			// A missing row becomes an SQLException with an empty reason and SQL state, and
			// ExceptionHandlerServer.NO_DATA_FOUND as its vendor code.
			if (!rs.next()) {
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			}
			// Reading starts at column 2 because column 1 of LOAD is BUSINESSUNIT_ID, which is not
			// copied.
			int index = 2;
			obj.setCode(rs.getString(index++));
			obj.setDescription(rs.getString(index++));
			// The plant is set through new Plant(id) from PLANT_ID alone, without reading the
			// PLANT row.
			obj.setPlant(new Plant(rs.getLong(index++)));
			obj.setSystemUserID(rs.getLong(index++));
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}

	/**
	 * The business units of the plant that serve the customers stopping on the route of a route
	 * control: their invoicing business units when forInvoices, else their processing ones.
	 */
	public List<Long> getBusinessUnitIdsForRouteControlAndPlant(long routeControlID, long plantID, boolean forInvoices) throws ServerArchipelException {
		// buColumn is one of two fixed column names, so splicing it into the SQL adds no outside
		// text; the two IDs are still bound as parameters.
		String buColumn = forInvoices ? "CA.INVOICEBUSINESSUNIT_ID" : "CA.PROCESSBUSINESSUNIT_ID";
		// distinct removes repeats: if two stops on the route have customers that share business
		// unit 5, the list holds 5 only once.
		String sql = "select distinct BU.BUSINESSUNIT_ID "
				+ "  from ROUTECONTROL RC "
				+ "  join ROUTESTOP RS on RS.ROUTE_ID = RC.ROUTE_ID "
				+ "  join CUSTOMERACTIVITIES CA on CA.CUSTOMER_ID = RS.CUSTOMER_ID "
				+ "  join BUSINESSUNIT BU on BU.BUSINESSUNIT_ID = " + buColumn
				+ " where RC.ROUTECONTROL_ID = ? and BU.PLANT_ID = ? "
				+ " order by BU.BUSINESSUNIT_ID";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Long> list = new ArrayList<>();
		try {
			stmt = Transaction.getConnection().prepareStatement(sql);
			stmt.setLong(1, routeControlID);
			stmt.setLong(2, plantID);
			rs = stmt.executeQuery();
			while (rs.next()) {
				list.add(rs.getLong(1));
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}
}

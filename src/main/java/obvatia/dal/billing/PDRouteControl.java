/*
 * Reads ROUTECONTROL data in two ways. The first finds a row by plant code, route number and
 * driving date and builds a RouteControl with its route and plant ID. The second reads four status
 * columns of a known row into a RouteControlStatusDTO. Both run on the transaction's connection
 * and close what they opened in finally.
 */
package obvatia.dal.billing;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteControlStatusDTO;
import obvatia.bl.plant.Plant;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for ROUTECONTROL rows: one route of a plant on one driving date.
 */
@Repository
public class PDRouteControl extends PersistenceDelegate<RouteControl> {

	/**
	 * The route control of a plant's route on a driving date; null when there is none.
	 */
	public RouteControl getRouteControlForRouteNumberAndDate(String plantCode, int routeNumber, Date drivingDate) throws ServerArchipelException {
		// The inner joins drop route controls whose route or plant row is missing. The plant is
		// matched on CODE, not on its ID, and DRIVINGDATE must equal the given date exactly.
		String sql = "select RC.ROUTECONTROL_ID, RC.PLANT_ID, RC.ROUTE_ID, R.ROUTENUMBER, RC.DRIVINGDATE, "
				+ "       RC.INVOICESGENSTATUS, RC.SETTLEMENTSTATUS, RC.PACKINGSTATUS, RC.REVIEW, RC.SYSTEMUSER_ID, RC.TIMESTAMP "
				+ "  from ROUTECONTROL RC "
				+ "  join ROUTE R on R.ROUTE_ID = RC.ROUTE_ID "
				+ "  join PLANT P on P.PLANT_ID = RC.PLANT_ID "
				+ " where P.CODE = ? and R.ROUTENUMBER = ? and RC.DRIVINGDATE = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(sql);
			stmt.setString(1, plantCode);
			stmt.setInt(2, routeNumber);
			stmt.setDate(3, drivingDate);
			rs = stmt.executeQuery();
			if (rs.next()) {
				int index = 1;
				// Columns are read in select order by a running index. The plant gets only its ID;
				// the route gets its ID and number.
				RouteControl routeControl = new RouteControl(rs.getLong(index++));
				routeControl.setPlant(new Plant(rs.getLong(index++)));
				Route route = new Route(rs.getLong(index++));
				route.setRouteNumber(rs.getInt(index++));
				routeControl.setRoute(route);
				routeControl.setDrivingDate(rs.getDate(index++));
				routeControl.setInvoicesGenStatus(rs.getInt(index++));
				routeControl.setSettlementstatus(rs.getInt(index++));
				routeControl.setPackingstatus(rs.getInt(index++));
				// REVIEW is true only for Y; anything else, NULL included, gives false.
				routeControl.setReview("Y".equals(rs.getString(index++)));
				routeControl.setSystemUserID(rs.getLong(index++));
				routeControl.setTimestamp(rs.getTimestamp(index));
				return routeControl;
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return null;
	}

	/**
	 * The put-up (packing), invoice, tax and handheld statuses of a route control.
	 */
	public RouteControlStatusDTO getPackingAndInvoiceGeneratedStatus(long routeControlID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The DTO is created before the query, so it is returned even when the handler returns
		// after an error, and then it is left unfilled.
		RouteControlStatusDTO status = new RouteControlStatusDTO();
		try {
			stmt = Transaction.getConnection().prepareStatement("select PACKINGSTATUS, INVOICESGENSTATUS, TAXSTATUS, POCKETPCSTATUS from ROUTECONTROL where ROUTECONTROL_ID = ?");
			stmt.setLong(1, routeControlID);
			rs = stmt.executeQuery();
			if (!rs.next()) {
				// A missing route control is raised inside the try, so it passes through the same
				// handler as database errors.
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			}
			status.setPackingStatus(rs.getInt(1));
			status.setInvoicesGenerated(rs.getInt(2));
			status.setTaxStatus(rs.getInt(3));
			status.setPocketPcStatus(rs.getInt(4));
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return status;
	}
}

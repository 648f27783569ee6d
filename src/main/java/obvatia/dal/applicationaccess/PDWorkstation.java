/*
 * Looks up workstations, either one by its code or the lowest code in a plant. Both methods run on
 * the transaction's connection, close what they opened in finally, and return null when nothing is
 * found.
 */
package obvatia.dal.applicationaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDWorkstation {

	/**
	 * The WORKSTATION of a code; null when there is none.
	 */
	public Workstation getWorkstation(String code) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("select WORKSTATION_ID, CODE, PLANT_ID from WORKSTATION where CODE = ?");
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			// If codes repeat, the first row read is returned; only the ID, code and plant ID are
			// filled.
			if (rs.next()) {
				Workstation workstation = new Workstation(rs.getLong(1));
				workstation.setCode(rs.getString(2));
				workstation.setPlantID(rs.getLong(3));
				return workstation;
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return null;
	}

	/**
	 * The first WORKSTATION code of a plant, in code order; null when it has none.
	 */
	public String getFirstWorkstationCode(long plantID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// min() always yields exactly one row, holding NULL when the plant has no workstation.
			// So rs.next() is true, and getString gives null in that case.
			stmt = Transaction.getConnection().prepareStatement("select min(CODE) from WORKSTATION where PLANT_ID = ?");
			stmt.setLong(1, plantID);
			rs = stmt.executeQuery();
			if (rs.next()) {
				return rs.getString(1);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return null;
	}
}

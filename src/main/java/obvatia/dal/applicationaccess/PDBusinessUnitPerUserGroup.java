/*
 * Reads and writes which business units a user group holds, as rows pairing USERGROUP_ID with
 * BUSINESSUNIT_ID. A user reaches a unit through the group on the user's SYSTEMUSER row. Each call
 * runs one statement on the thread's open Transaction.
 */
package obvatia.dal.applicationaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

/**
 * The business units a user group may work for (BUSINESSUNITPERUSERGROUP).
 */
@Repository
public class PDBusinessUnitPerUserGroup {

	/**
	 * Whether the group of the user holds the business unit.
	 */
	public boolean isBusinessUnitDefinedForUser(long sysUserID, long businessUnitID) throws ServerArchipelException {
		// The join on SYSTEMUSER.USERGROUP_ID makes this true for every user of a group that holds
		// the unit.
		return exists("select 1 from BUSINESSUNITPERUSERGROUP B join SYSTEMUSER S on S.USERGROUP_ID = B.USERGROUP_ID where S.SYSTEMUSER_ID = ? and B.BUSINESSUNIT_ID = ?",
				sysUserID, businessUnitID);
	}

	/**
	 * Whether the user group holds the business unit of a code.
	 */
	public boolean existsBusinessUnitDefinedForUserGroup(long userGroupID, String businessUnitCode) throws ServerArchipelException {
		// The unit is matched by BUSINESSUNIT.CODE, so an unknown code answers false.
		return exists("select 1 from BUSINESSUNITPERUSERGROUP B join BUSINESSUNIT BU on BU.BUSINESSUNIT_ID = B.BUSINESSUNIT_ID where B.USERGROUP_ID = ? and BU.CODE = ?",
				userGroupID, businessUnitCode);
	}

	/**
	 * Answers true when the select returns at least one row, and fetches only the first. Both
	 * values go through setObject, so a long is bound as a Long and a code as a String.
	 */
	private boolean exists(String sql, Object value1, Object value2) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(sql);
			stmt.setObject(1, value1);
			stmt.setObject(2, value2);
			rs = stmt.executeQuery();
			return rs.next();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		// Reached only when the handler returns from an error instead of throwing.
		return false;
	}

	public void addBusinessUnit(long userGroupID, long businessUnitID, long sysUserID) throws ServerArchipelException {
		execute("insert into BUSINESSUNITPERUSERGROUP (BUSINESSUNITPERUSERGROUP_ID, USERGROUP_ID, BUSINESSUNIT_ID, SYSTEMUSER_ID, TIMESTAMP) values (next value for SEQ_BUSINESSUNITPERUSERGROUP, ?, ?, ?, CURRENT_TIMESTAMP)",
				userGroupID, businessUnitID, sysUserID);
	}

	/**
	 * A pair that is not there deletes nothing and raises nothing, because execute ignores the row
	 * count.
	 */
	public void removeBusinessUnit(long userGroupID, long businessUnitID) throws ServerArchipelException {
		execute("delete from BUSINESSUNITPERUSERGROUP where USERGROUP_ID = ? and BUSINESSUNIT_ID = ?", userGroupID, businessUnitID);
	}

	public void removeAllBusinessUnits(long userGroupID) throws ServerArchipelException {
		execute("delete from BUSINESSUNITPERUSERGROUP where USERGROUP_ID = ?", userGroupID);
	}

	/**
	 * Binds each value with setLong in the order given. In the insert, the key and TIMESTAMP come
	 * from the SQL itself.
	 */
	private void execute(String sql, long... values) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(sql);
			for (int i = 0; i < values.length; i++)
				stmt.setLong(i + 1, values[i]);
			stmt.executeUpdate();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}
}

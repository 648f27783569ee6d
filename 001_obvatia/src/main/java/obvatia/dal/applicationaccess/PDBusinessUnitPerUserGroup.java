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
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("select 1 from BUSINESSUNITPERUSERGROUP B join SYSTEMUSER S on S.USERGROUP_ID = B.USERGROUP_ID where S.SYSTEMUSER_ID = ? and B.BUSINESSUNIT_ID = ?");
			stmt.setLong(1, sysUserID);
			stmt.setLong(2, businessUnitID);
			rs = stmt.executeQuery();
			return rs.next();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return false;
	}
}

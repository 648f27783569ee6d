package obvatia.dal.applicationaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

/**
 * The business units that the users of a user group work for (BUSINESSUNITPERUSERGROUP).
 */
@Repository
public class PDBusinessUnitPerUserGroup {

	public boolean existsBusinessUnitDefinedForUserGroup(long userGroupID, String businessUnitCode) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("select 1 from BUSINESSUNITPERUSERGROUP BG join BUSINESSUNIT BU on BU.BUSINESSUNIT_ID = BG.BUSINESSUNIT_ID "
					+ "where BG.USERGROUP_ID = ? and BU.CODE = ?");
			stmt.setLong(1, userGroupID);
			stmt.setString(2, businessUnitCode);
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

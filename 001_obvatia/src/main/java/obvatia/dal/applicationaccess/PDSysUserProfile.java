package obvatia.dal.applicationaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDSysUserProfile {

	/**
	 * The SYSTEMUSER of a user name; null when there is none.
	 */
	public SysUserProfile getSysUserProfile(String userName) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("select SYSTEMUSER_ID, USERNAME, FULLNAME from SYSTEMUSER where USERNAME = ?");
			stmt.setString(1, userName);
			rs = stmt.executeQuery();
			if (rs.next()) {
				SysUserProfile profile = new SysUserProfile(rs.getLong(1));
				profile.setName(rs.getString(2));
				profile.setFullName(rs.getString(3));
				return profile;
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return null;
	}
}

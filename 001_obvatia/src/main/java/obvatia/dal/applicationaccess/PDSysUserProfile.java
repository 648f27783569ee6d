package obvatia.dal.applicationaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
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

	/**
	 * Reads the SYSTEMUSER of the profile's ID with its user group (ID 0 and no contact manager
	 * when the user has none); a user that is not there raises 1403.
	 */
	public void load(SysUserProfile profile) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("select U.USERNAME, U.FULLNAME, U.ACTIVE, U.CONTACTMANAGERFULLRIGHTS, G.USERGROUP_ID, G.CONTACTMANAGERACTIVE, U.TIMESTAMP "
					+ "from SYSTEMUSER U left join USERGROUP G on G.USERGROUP_ID = U.USERGROUP_ID where U.SYSTEMUSER_ID = ?");
			stmt.setLong(1, profile.getID());
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			int index = 1;
			profile.setName(rs.getString(index++));
			profile.setFullName(rs.getString(index++));
			profile.setActive("Y".equals(rs.getString(index++)));
			profile.setContactManagerFullRights("Y".equals(rs.getString(index++)));
			UserGroup userGroup = new UserGroup(rs.getLong(index++));
			userGroup.setContactManagerActive("Y".equals(rs.getString(index++)));
			profile.setUserGroup(userGroup);
			profile.setTimestamp(rs.getTimestamp(index));
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
	}

	/**
	 * The next value of a database sequence.
	 */
	public long getSequenceNextVal(String sequenceName) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("select next value for " + sequenceName);
			rs = stmt.executeQuery();
			rs.next();
			return rs.getLong(1);
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return 0;
	}
}

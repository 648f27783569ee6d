/*
 * Maps user profiles to SYSTEMUSER. The constructor sets the inherited CREATE, STORE and LOAD
 * texts. create and store fill the first two through bind in one column order, so adding a column
 * means changing both statements and bind together. loadInfo reads LOAD's columns back in order.
 * getSysUserProfile finds a user by name, and getSequenceNextVal reads a database sequence on the
 * same connection.
 */
package obvatia.dal.applicationaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.plant.Employee;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for SYSTEMUSER rows. Their key is SYSTEMUSER_ID, so the rows keep no
 * last writer; TIMESTAMP tells the last change.
 */
@Repository
public class PDSysUserProfile extends PersistenceDelegate<SysUserProfile> {

	public PDSysUserProfile() {
		// In both CREATE and STORE the key comes last and TIMESTAMP comes from the database clock,
		// which lets one bind serve both.
		CREATE = "insert into SYSTEMUSER (USERNAME, FULLNAME, ACTIVE, EMPLOYEE_ID, USERGROUP_ID, CONTACTMANAGERFULLRIGHTS, TIMESTAMP, SYSTEMUSER_ID) values (?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP, ?)";
		STORE = "update SYSTEMUSER set USERNAME = ?, FULLNAME = ?, ACTIVE = ?, EMPLOYEE_ID = ?, USERGROUP_ID = ?, CONTACTMANAGERFULLRIGHTS = ?, TIMESTAMP = CURRENT_TIMESTAMP where SYSTEMUSER_ID = ?";
		// The left join keeps users without a group; for them, the group columns come back NULL.
		LOAD = "select U.USERNAME, U.FULLNAME, U.ACTIVE, U.EMPLOYEE_ID, U.CONTACTMANAGERFULLRIGHTS, G.USERGROUP_ID, G.CONTACTMANAGERACTIVE, U.TIMESTAMP "
				+ "from SYSTEMUSER U left join USERGROUP G on G.USERGROUP_ID = U.USERGROUP_ID where U.SYSTEMUSER_ID = ?";
	}

	/**
	 * The SYSTEMUSER of a user name; null when there is none.
	 */
	public SysUserProfile getSysUserProfile(String userName) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Only the ID, name and full name are filled; activity, employee and group stay unset.
			// If several rows share the name, the first one read is returned.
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

	@Override
	public long create(PreparedStatement stmt, SysUserProfile obj, long sysUserID) throws Exception {
		// The new key is taken before binding and returned to the caller.
		long id = getTableNextID(Transaction.getConnection(), "SYSTEMUSER");
		bind(stmt, obj, id);
		stmt.executeUpdate();
		return id;
	}

	@Override
	public void store(PreparedStatement stmt, SysUserProfile obj, long sysUserID) throws Exception {
		bind(stmt, obj, obj.getID());
		// Zero rows updated means no user has that ID; this is raised as an SQLException whose
		// vendor code is NO_DATA_FOUND.
		if (stmt.executeUpdate() == 0)
			throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
	}

	/**
	 * Reads the user with its user group (ID 0 and no contact manager when the user has none).
	 */
	@Override
	public void loadInfo(PreparedStatement stmt, SysUserProfile obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			// A missing user raises the same NO_DATA_FOUND SQLException as store. It is not caught
			// here; only rs is closed, since the statement is passed in.
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			int index = 1;
			obj.setName(rs.getString(index++));
			obj.setFullName(rs.getString(index++));
			obj.setActive("Y".equals(rs.getString(index++)));
			long employeeID = rs.getLong(index++);
			// A NULL EMPLOYEE_ID reads as 0 and becomes no employee.
			obj.setEmployee(employeeID == 0 ? null : new Employee(employeeID));
			obj.setContactManagerFullRights("Y".equals(rs.getString(index++)));
			UserGroup userGroup = new UserGroup(rs.getLong(index++));
			userGroup.setContactManagerActive("Y".equals(rs.getString(index++)));
			obj.setUserGroup(userGroup);
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}

	private void bind(PreparedStatement stmt, SysUserProfile obj, long id) throws SQLException {
		int index = 1;
		stmt.setString(index++, obj.getName());
		stmt.setString(index++, obj.getFullName());
		stmt.setString(index++, obj.isActive() ? "Y" : "N");
		// A missing employee is bound as SQL NULL through setObject, which setLong cannot express.
		stmt.setObject(index++, obj.getEmployee() == null ? null : obj.getEmployee().getID());
		// No group, or a group with ID 0 as loadInfo builds for a user without one, is written as
		// NULL. So a user with no group keeps none after a load and store.
		stmt.setObject(index++, obj.getUserGroup() == null || obj.getUserGroup().getID() == 0 ? null : obj.getUserGroup().getID());
		stmt.setString(index++, obj.isContactManagerFullRights() ? "Y" : "N");
		stmt.setLong(index, id);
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
		// This is reached only when the handler returns after an error, and then gives 0.
		return 0;
	}
}

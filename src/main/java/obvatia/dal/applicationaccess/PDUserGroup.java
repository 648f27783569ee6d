/*
 * Maps user groups to USERGROUP. The constructor sets the inherited create, store, remove and load
 * texts. create and store fill theirs through bind, whose order matches both statements, and
 * loadInfo reads LOAD's five columns back in the same order.
 */
package obvatia.dal.applicationaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.applicationaccess.UserGroup;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;

import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for USERGROUP rows.
 */
@Repository
public class PDUserGroup extends PersistenceDelegate<UserGroup> {

	public PDUserGroup() {
		// The key comes last so that bind can serve CREATE and STORE alike; TIMESTAMP is set from
		// the database clock.
		CREATE = "insert into USERGROUP (GROUPNAME, DESCRIPTION, CONTACTMANAGERACTIVE, SYSTEMUSER_ID, TIMESTAMP, USERGROUP_ID) values (?, ?, ?, ?, CURRENT_TIMESTAMP, ?)";
		STORE = "update USERGROUP set GROUPNAME = ?, DESCRIPTION = ?, CONTACTMANAGERACTIVE = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where USERGROUP_ID = ?";
		REMOVE = "delete from USERGROUP where USERGROUP_ID = ?";
		LOAD = "select GROUPNAME, DESCRIPTION, CONTACTMANAGERACTIVE, SYSTEMUSER_ID, TIMESTAMP from USERGROUP where USERGROUP_ID = ?";
	}

	@Override
	public long create(PreparedStatement stmt, UserGroup obj, long sysUserID) throws Exception {
		// The new key is taken before binding and returned to the caller.
		long id = getTableNextID(Transaction.getConnection(), "USERGROUP");
		bind(stmt, obj, sysUserID, id);
		stmt.executeUpdate();
		return id;
	}

	@Override
	public void store(PreparedStatement stmt, UserGroup obj, long sysUserID) throws Exception {
		bind(stmt, obj, sysUserID, obj.getID());
		// Zero rows updated means no group has that ID; this is raised as an SQLException with
		// vendor code NO_DATA_FOUND.
		if (stmt.executeUpdate() == 0)
			throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
	}

	@Override
	public void loadInfo(PreparedStatement stmt, UserGroup obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			int index = 1;
			obj.setGroupName(rs.getString(index++));
			obj.setDescription(rs.getString(index++));
			// Only Y turns the contact manager on; anything else, NULL included, turns it off.
			obj.setContactManagerActive("Y".equals(rs.getString(index++)));
			obj.setSystemUserID(rs.getLong(index++));
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}

	private void bind(PreparedStatement stmt, UserGroup obj, long sysUserID, long id) throws SQLException {
		int index = 1;
		stmt.setString(index++, obj.getGroupName());
		stmt.setString(index++, obj.getDescription());
		stmt.setString(index++, obj.isContactManagerActive() ? "Y" : "N");
		// SYSTEMUSER_ID records the user making the change, as passed by the caller.
		stmt.setLong(index++, sysUserID);
		stmt.setLong(index, id);
	}
}

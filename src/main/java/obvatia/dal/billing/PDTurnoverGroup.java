/*
 * Maps turnover groups to TURNOVERGROUP. The constructor sets the inherited create, store, remove
 * and load texts. create and store fill theirs through bind in one column order, and loadInfo
 * reads LOAD's five columns back in order.
 */
package obvatia.dal.billing;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.billing.TurnoverGroup;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;

import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for TURNOVERGROUP rows.
 */
@Repository
public class PDTurnoverGroup extends PersistenceDelegate<TurnoverGroup> {

	public PDTurnoverGroup() {
		// The key comes last and TIMESTAMP comes from the database clock, so one bind serves both
		// CREATE and STORE.
		CREATE = "insert into TURNOVERGROUP (CODE, DESCRIPTION, ACTIVE, SYSTEMUSER_ID, TIMESTAMP, TURNOVERGROUP_ID) values (?, ?, ?, ?, CURRENT_TIMESTAMP, ?)";
		STORE = "update TURNOVERGROUP set CODE = ?, DESCRIPTION = ?, ACTIVE = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where TURNOVERGROUP_ID = ?";
		REMOVE = "delete from TURNOVERGROUP where TURNOVERGROUP_ID = ?";
		LOAD = "select CODE, DESCRIPTION, ACTIVE, SYSTEMUSER_ID, TIMESTAMP from TURNOVERGROUP where TURNOVERGROUP_ID = ?";
	}

	@Override
	public long create(PreparedStatement stmt, TurnoverGroup obj, long sysUserID) throws Exception {
		// The new key is taken before binding and returned to the caller.
		long id = getTableNextID(Transaction.getConnection(), "TURNOVERGROUP");
		bind(stmt, obj, sysUserID, id);
		stmt.executeUpdate();
		return id;
	}

	@Override
	public void store(PreparedStatement stmt, TurnoverGroup obj, long sysUserID) throws Exception {
		bind(stmt, obj, sysUserID, obj.getID());
		// Zero rows updated means no such group; this is raised as an SQLException with vendor
		// code NO_DATA_FOUND.
		if (stmt.executeUpdate() == 0)
			throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
	}

	@Override
	public void loadInfo(PreparedStatement stmt, TurnoverGroup obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			// A missing row raises the same error. Only rs is closed here, since the statement is
			// passed in.
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			int index = 1;
			obj.setCode(rs.getString(index++));
			obj.setDescription(rs.getString(index++));
			obj.setActive("Y".equals(rs.getString(index++)));
			obj.setSystemUserID(rs.getLong(index++));
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}

	private void bind(PreparedStatement stmt, TurnoverGroup obj, long sysUserID, long id) throws SQLException {
		int index = 1;
		stmt.setString(index++, obj.getCode());
		stmt.setString(index++, obj.getDescription());
		stmt.setString(index++, obj.isActive() ? "Y" : "N");
		// SYSTEMUSER_ID records the user making the change, as passed by the caller.
		stmt.setLong(index++, sysUserID);
		stmt.setLong(index, id);
	}
}

package obvatia.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.PersistentObject;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.bl.session.Session;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

/**
 * Base of the persistence delegates. A subclass sets the SQL texts CREATE, STORE, REMOVE and LOAD
 * and implements the hooks that bind and read them; the public forms run them on the current
 * Transaction's connection. A row that is not there raises SQLException("", "", 1403).
 */
public abstract class PersistenceDelegate<T extends PersistentObject> {

	/** Insert; its hook binds every column and returns the new ID. */
	protected String CREATE;
	/** Update; its hook binds the columns and the ID. */
	protected String STORE;
	/** Delete with the ID at parameter 1. */
	protected String REMOVE;
	/** Select of one row with the ID at parameter 1. */
	protected String LOAD;

	/**
	 * "?, ?, ..." with n placeholders.
	 */
	public static String getParams(int n) {
		return String.join(", ", java.util.Collections.nCopies(n, "?"));
	}

	public long create(T obj) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(CREATE);
			obj.setID(create(stmt, obj, getSysUserID()));
			obj.setSystemUserID(getSysUserID());
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
		return obj.getID();
	}

	public void store(T obj) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(STORE);
			store(stmt, obj, getSysUserID());
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}

	public void remove(T obj) throws ServerArchipelException {
		remove(obj.getID());
	}

	public void remove(long id) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(REMOVE);
			stmt.setLong(1, id);
			if (stmt.executeUpdate() == 0)
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}

	public void load(T obj) throws ServerArchipelException {
		loadInfo(obj);
		loadDetails(obj);
	}

	public void loadInfo(T obj) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(LOAD);
			stmt.setLong(1, obj.getID());
			loadInfo(stmt, obj);
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}

	/**
	 * Loads the children of an object whose header loadInfo has read; none by default.
	 */
	public void loadDetails(T obj) throws ServerArchipelException {
	}

	public long create(PreparedStatement stmt, T obj, long sysUserID) throws Exception {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no create");
	}

	public void store(PreparedStatement stmt, T obj, long sysUserID) throws Exception {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no store");
	}

	public void loadInfo(PreparedStatement stmt, T obj) throws Exception {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no loadInfo");
	}

	/**
	 * update TABLE set COLUMN = value where TABLE_ID = id; no row raises 1403.
	 */
	public void updateColumn(String table, String column, long id, Object value) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("update " + table + " set " + column + " = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where " + table + "_ID = ?");
			stmt.setObject(1, value);
			stmt.setLong(2, getSysUserID());
			stmt.setLong(3, id);
			if (stmt.executeUpdate() == 0)
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}

	/**
	 * The next key of a table, from its sequence SEQ_TABLE.
	 */
	public long getTableNextID(Connection con, String table) throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = con.prepareStatement("select next value for SEQ_" + table);
			rs = stmt.executeQuery();
			rs.next();
			return rs.getLong(1);
		} finally {
			DbUtils.close(rs, stmt);
		}
	}

	public long getSysUserID() {
		return ServerSessionMgr.getCurrentSysUserID();
	}

	public Session getSession() {
		return ServerSessionMgr.getCurrentSession();
	}
}

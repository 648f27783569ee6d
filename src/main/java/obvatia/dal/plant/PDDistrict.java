/*
 * Creates, updates, deletes and loads DISTRICT rows for the PersistenceDelegate base, which
 * receives the four SQL strings set in the constructor. create and store share bind, so both
 * statements must keep code, description, user and ID as their parameters, in that order. The
 * row's TIMESTAMP comes from CURRENT_TIMESTAMP in the SQL and is never bound.
 */
package obvatia.dal.plant;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.plant.District;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;

import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for DISTRICT rows.
 */
@Repository
public class PDDistrict extends PersistenceDelegate<District> {

	public PDDistrict() {
		CREATE = "insert into DISTRICT (CODE, DESCRIPTION, SYSTEMUSER_ID, TIMESTAMP, DISTRICT_ID) values (?, ?, ?, CURRENT_TIMESTAMP, ?)";
		STORE = "update DISTRICT set CODE = ?, DESCRIPTION = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where DISTRICT_ID = ?";
		REMOVE = "delete from DISTRICT where DISTRICT_ID = ?";
		LOAD = "select CODE, DESCRIPTION, SYSTEMUSER_ID, TIMESTAMP from DISTRICT where DISTRICT_ID = ?";
	}

	@Override
	public long create(PreparedStatement stmt, District obj, long sysUserID) throws Exception {
		// The new ID comes from getTableNextID for DISTRICT on the transaction's connection. It is
		// bound into the insert and returned so the caller learns it.
		long id = getTableNextID(Transaction.getConnection(), "DISTRICT");
		bind(stmt, obj, sysUserID, id);
		stmt.executeUpdate();
		return id;
	}

	@Override
	public void store(PreparedStatement stmt, District obj, long sysUserID) throws Exception {
		bind(stmt, obj, sysUserID, obj.getID());
		// If no row is updated, no district has the object's ID; this is reported as an
		// SQLException with NO_DATA_FOUND as its vendor code.
		if (stmt.executeUpdate() == 0)
			throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
	}

	@Override
	public void loadInfo(PreparedStatement stmt, District obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			// LOAD does not select DISTRICT_ID, so reading starts at column 1.
			int index = 1;
			obj.setCode(rs.getString(index++));
			obj.setDescription(rs.getString(index++));
			obj.setSystemUserID(rs.getLong(index++));
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}

	private void bind(PreparedStatement stmt, District obj, long sysUserID, long id) throws SQLException {
		int index = 1;
		stmt.setString(index++, obj.getCode());
		stmt.setString(index++, obj.getDescription());
		stmt.setLong(index++, sysUserID);
		stmt.setLong(index, id);
	}
}

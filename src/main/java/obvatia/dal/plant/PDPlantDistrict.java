/*
 * Creates, updates, deletes and loads PLANTDISTRICT rows, which link a plant to a district and
 * optionally an employee, for the PersistenceDelegate base. create and store share bind, so the
 * insert and the update must keep plant, district, employee, user and ID as their parameters, in
 * that order. The TIMESTAMP comes from CURRENT_TIMESTAMP in the SQL.
 */
package obvatia.dal.plant;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.plant.PlantDistrict;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;

import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for PLANTDISTRICT rows.
 */
@Repository
public class PDPlantDistrict extends PersistenceDelegate<PlantDistrict> {

	public PDPlantDistrict() {
		CREATE = "insert into PLANTDISTRICT (PLANT_ID, DISTRICT_ID, EMPLOYEE_ID, SYSTEMUSER_ID, TIMESTAMP, PLANTDISTRICT_ID) values (?, ?, ?, ?, CURRENT_TIMESTAMP, ?)";
		STORE = "update PLANTDISTRICT set PLANT_ID = ?, DISTRICT_ID = ?, EMPLOYEE_ID = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where PLANTDISTRICT_ID = ?";
		REMOVE = "delete from PLANTDISTRICT where PLANTDISTRICT_ID = ?";
		LOAD = "select PLANT_ID, DISTRICT_ID, EMPLOYEE_ID, SYSTEMUSER_ID, TIMESTAMP from PLANTDISTRICT where PLANTDISTRICT_ID = ?";
	}

	@Override
	public long create(PreparedStatement stmt, PlantDistrict obj, long sysUserID) throws Exception {
		// The ID comes from getTableNextID for PLANTDISTRICT; it is bound last and then returned.
		long id = getTableNextID(Transaction.getConnection(), "PLANTDISTRICT");
		bind(stmt, obj, sysUserID, id);
		stmt.executeUpdate();
		return id;
	}

	@Override
	public void store(PreparedStatement stmt, PlantDistrict obj, long sysUserID) throws Exception {
		bind(stmt, obj, sysUserID, obj.getID());
		// If no row is updated, the object's ID matches no link; this is reported as an
		// SQLException with vendor code NO_DATA_FOUND.
		if (stmt.executeUpdate() == 0)
			throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
	}

	@Override
	public void loadInfo(PreparedStatement stmt, PlantDistrict obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			int index = 1;
			obj.setPlantID(rs.getLong(index++));
			obj.setDistrictID(rs.getLong(index++));
			// getLong reads a NULL EMPLOYEE_ID as 0, and bind turns that 0 back into NULL.
			obj.setEmployeeID(rs.getLong(index++));
			obj.setSystemUserID(rs.getLong(index++));
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}

	private void bind(PreparedStatement stmt, PlantDistrict obj, long sysUserID, long id) throws SQLException {
		int index = 1;
		// Plant and district IDs are bound as plain numbers with no NULL mapping, unlike the
		// employee.
		stmt.setLong(index++, obj.getPlantID());
		stmt.setLong(index++, obj.getDistrictID());
		stmt.setObject(index++, obj.getEmployeeID() == 0 ? null : obj.getEmployeeID());
		stmt.setLong(index++, sysUserID);
		stmt.setLong(index, id);
	}
}

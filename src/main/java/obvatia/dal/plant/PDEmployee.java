/*
 * Creates, updates, deletes and loads EMPLOYEE rows for the PersistenceDelegate base through the
 * SQL set in the constructor. bind fills the insert and the update alike, with the ID last, and
 * maps empty references to SQL NULL. loadInfo maps NULL back the same way, so an Employee keeps
 * its values across a store and a load.
 */
package obvatia.dal.plant;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.plant.Employee;
import obvatia.bl.plant.Plant;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;

import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for EMPLOYEE rows.
 */
@Repository
public class PDEmployee extends PersistenceDelegate<Employee> {

	public PDEmployee() {
		CREATE = "insert into EMPLOYEE (EMPLOYEENUMBER, NAME, PLANT_ID, EMPLOYEEFUNCTION_ID, ACTIVE, SYSTEMUSER_ID, TIMESTAMP, EMPLOYEE_ID) values (?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP, ?)";
		STORE = "update EMPLOYEE set EMPLOYEENUMBER = ?, NAME = ?, PLANT_ID = ?, EMPLOYEEFUNCTION_ID = ?, ACTIVE = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where EMPLOYEE_ID = ?";
		REMOVE = "delete from EMPLOYEE where EMPLOYEE_ID = ?";
		LOAD = "select EMPLOYEENUMBER, NAME, PLANT_ID, EMPLOYEEFUNCTION_ID, ACTIVE, SYSTEMUSER_ID, TIMESTAMP from EMPLOYEE where EMPLOYEE_ID = ?";
	}

	@Override
	public long create(PreparedStatement stmt, Employee obj, long sysUserID) throws Exception {
		// The ID comes from getTableNextID for EMPLOYEE; it is bound into the insert and returned.
		long id = getTableNextID(Transaction.getConnection(), "EMPLOYEE");
		bind(stmt, obj, sysUserID, id);
		stmt.executeUpdate();
		return id;
	}

	@Override
	public void store(PreparedStatement stmt, Employee obj, long sysUserID) throws Exception {
		bind(stmt, obj, sysUserID, obj.getID());
		// Zero updated rows means no employee has that ID; this is reported as an SQLException
		// with vendor code NO_DATA_FOUND.
		if (stmt.executeUpdate() == 0)
			throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
	}

	@Override
	public void loadInfo(PreparedStatement stmt, Employee obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			int index = 1;
			obj.setEmployeeNumber(rs.getLong(index++));
			obj.setName(rs.getString(index++));
			// getLong returns 0 for a NULL PLANT_ID, and 0 becomes a null plant, the reverse of
			// what bind does.
			long plantID = rs.getLong(index++);
			obj.setPlant(plantID == 0 ? null : new Plant(plantID));
			obj.setEmployeeFunctionID(rs.getLong(index++));
			// Only "Y" counts as active; "N", any other value and NULL all read as false.
			obj.setActive("Y".equals(rs.getString(index++)));
			obj.setSystemUserID(rs.getLong(index++));
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}

	private void bind(PreparedStatement stmt, Employee obj, long sysUserID, long id) throws SQLException {
		int index = 1;
		stmt.setLong(index++, obj.getEmployeeNumber());
		stmt.setString(index++, obj.getName());
		stmt.setObject(index++, obj.getPlant() == null ? null : obj.getPlant().getID());
		// A function ID of 0 is written as NULL, and loadInfo reads that NULL back as 0 through
		// getLong.
		stmt.setObject(index++, obj.getEmployeeFunctionID() == 0 ? null : obj.getEmployeeFunctionID());
		stmt.setString(index++, obj.isActive() ? "Y" : "N");
		stmt.setLong(index++, sysUserID);
		stmt.setLong(index, id);
	}
}

package obvatia.dal.customer;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import obvatia.bl.customer.NonBusinessDay;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for NONBUSINESSDAY rows. A department ID of -1 stands for the rows of the
 * customer itself (no department), a close status of -1 for any status.
 */
@Repository
public class PDNonBusinessDay extends PersistenceDelegate<NonBusinessDay> {

	private static final String DEPARTMENT = "(DEPARTMENT_ID = ? or ? = -1 and DEPARTMENT_ID is null)";

	public PDNonBusinessDay() {
		CREATE = "insert into NONBUSINESSDAY (PLANT_ID, CUSTOMER_ID, DEPARTMENT_ID, NONBUSINESSDAY, CLOSESTATUS, SYSTEMUSER_ID, NONBUSINESSDAY_ID) values (" + getParams(7) + ")";
	}

	@Override
	public long create(PreparedStatement stmt, NonBusinessDay obj, long sysUserID) throws Exception {
		long id = getTableNextID(Transaction.getConnection(), "NONBUSINESSDAY");
		int index = 1;
		stmt.setObject(index++, obj.getPlant() == null ? null : obj.getPlant().getID());
		stmt.setLong(index++, obj.getCustomer().getID());
		stmt.setObject(index++, obj.getDepartment() == null ? null : obj.getDepartment().getID());
		stmt.setDate(index++, obj.getNonBusinessDay());
		stmt.setInt(index++, obj.getCloseStatus());
		stmt.setLong(index++, sysUserID);
		stmt.setLong(index, id);
		stmt.executeUpdate();
		return id;
	}

	/**
	 * The days from to to on which the customer itself is closed, in date order.
	 */
	public ArrayList<Date> getAllClosedDaysForCustomer(long customerID, Date from, Date to) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<Date> list = new ArrayList<>();
		try {
			stmt = Transaction.getConnection().prepareStatement("select NONBUSINESSDAY from NONBUSINESSDAY where CUSTOMER_ID = ? and DEPARTMENT_ID is null and CLOSESTATUS <> 3 "
					+ "and NONBUSINESSDAY between ? and ? order by NONBUSINESSDAY");
			stmt.setLong(1, customerID);
			stmt.setDate(2, from);
			stmt.setDate(3, to);
			rs = stmt.executeQuery();
			while (rs.next())
				list.add(rs.getDate(1));
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}

	/**
	 * The ID of the row of the same customer, department and day; -1 when there is none.
	 */
	public long getUnique(NonBusinessDay obj) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("select NONBUSINESSDAY_ID from NONBUSINESSDAY where CUSTOMER_ID = ? and " + DEPARTMENT + " and NONBUSINESSDAY = ?");
			long departmentID = obj.getDepartment() == null ? -1 : obj.getDepartment().getID();
			stmt.setLong(1, obj.getCustomer().getID());
			stmt.setLong(2, departmentID);
			stmt.setLong(3, departmentID);
			stmt.setDate(4, obj.getNonBusinessDay());
			rs = stmt.executeQuery();
			if (rs.next())
				return rs.getLong(1);
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return -1;
	}

	public void updateNonBusinessDaysForCustomer(long customerID, long departmentID, int closeStatus, Date from, Date to) throws ServerArchipelException {
		execute("update NONBUSINESSDAY set CLOSESTATUS = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where CUSTOMER_ID = ? and " + DEPARTMENT
				+ " and NONBUSINESSDAY between ? and ?", closeStatus, getSysUserID(), customerID, departmentID, departmentID, from, to);
	}

	public void deleteNonBusinessDaysForCustomer(long customerID, long departmentID, int closeStatus, Date from, Date to) throws ServerArchipelException {
		execute("delete from NONBUSINESSDAY where CUSTOMER_ID = ? and " + DEPARTMENT + " and NONBUSINESSDAY between ? and ? and (CLOSESTATUS = ? or ? = -1)",
				customerID, departmentID, departmentID, from, to, closeStatus, closeStatus);
	}

	private void execute(String sql, Object... values) throws ServerArchipelException {
		PreparedStatement stmt = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(sql);
			for (int i = 0; i < values.length; i++)
				stmt.setObject(i + 1, values[i]);
			stmt.executeUpdate();
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(stmt);
		}
	}
}

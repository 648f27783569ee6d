/*
 * Stores and queries the days on which a customer, or one of its departments, is closed. Rows are
 * created through the CREATE statement of the PersistenceDelegate base. Reads, status changes and
 * deletions over a date range go through DbUtils and share the DEPARTMENT condition. getUnique
 * finds an existing row for the same customer, department and day.
 */
package obvatia.dal.customer;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.customer.NonBusinessDay;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for NONBUSINESSDAY rows. A department ID of -1 stands for the rows of the
 * customer itself (no department), a close status of -1 for any status.
 */
@Repository
public class PDNonBusinessDay extends PersistenceDelegate<NonBusinessDay> {

	/**
	 * The department ID is bound twice. A real ID matches its own rows, and -1 makes the second
	 * test select rows with no department. For example, with 7 the condition becomes DEPARTMENT_ID
	 * = 7 or 7 = -1 and ..., which matches only department 7.
	 */
	private static final String DEPARTMENT = "(DEPARTMENT_ID = ? or ? = -1 and DEPARTMENT_ID is null)";

	public PDNonBusinessDay() {
		CREATE = "insert into NONBUSINESSDAY (PLANT_ID, CUSTOMER_ID, DEPARTMENT_ID, NONBUSINESSDAY, CLOSESTATUS, SYSTEMUSER_ID, NONBUSINESSDAY_ID) values (" + getParams(7) + ")";
	}

	@Override
	public long create(PreparedStatement stmt, NonBusinessDay obj, long sysUserID) throws Exception {
		// The key is taken first because it is bound last, matching NONBUSINESSDAY_ID at the end
		// of the column list.
		long id = getTableNextID(Transaction.getConnection(), "NONBUSINESSDAY");
		int index = 1;
		// Plant and department are optional and become SQL NULL when absent; the customer must be
		// present.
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
		// Only rows for the customer itself count, rows with close status 3 are left out, and
		// between includes both from and to.
		return new ArrayList<>(DbUtils.query("select NONBUSINESSDAY from NONBUSINESSDAY where CUSTOMER_ID = ? and DEPARTMENT_ID is null and CLOSESTATUS <> 3 "
				+ "and NONBUSINESSDAY between ? and ? order by NONBUSINESSDAY", rs -> rs.getDate(1), customerID, from, to));
	}

	/**
	 * The ID of the row of the same customer, department and day; -1 when there is none.
	 */
	public long getUnique(NonBusinessDay obj) throws ServerArchipelException {
		// A missing department maps to -1, so DEPARTMENT selects the customer's own rows.
		long departmentID = obj.getDepartment() == null ? -1 : obj.getDepartment().getID();
		List<Long> ids = DbUtils.query("select NONBUSINESSDAY_ID from NONBUSINESSDAY where CUSTOMER_ID = ? and " + DEPARTMENT + " and NONBUSINESSDAY = ?", rs -> rs.getLong(1),
				obj.getCustomer().getID(), departmentID, departmentID, obj.getNonBusinessDay());
		// If several rows match, only the first one the query returns is used.
		return ids.isEmpty() ? -1 : ids.get(0);
	}

	public void updateNonBusinessDaysForCustomer(long customerID, long departmentID, int closeStatus, Date from, Date to) throws ServerArchipelException {
		// Sets closeStatus on every row of the customer and department in the inclusive range.
		// Unlike the delete below, no status filter applies.
		DbUtils.update("update NONBUSINESSDAY set CLOSESTATUS = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where CUSTOMER_ID = ? and " + DEPARTMENT
				+ " and NONBUSINESSDAY between ? and ?", closeStatus, getSysUserID(), customerID, departmentID, departmentID, from, to);
	}

	public void deleteNonBusinessDaysForCustomer(long customerID, long departmentID, int closeStatus, Date from, Date to) throws ServerArchipelException {
		// closeStatus is bound twice: a real status deletes only rows with that status, and -1
		// deletes rows of any status in the range.
		DbUtils.update("delete from NONBUSINESSDAY where CUSTOMER_ID = ? and " + DEPARTMENT + " and NONBUSINESSDAY between ? and ? and (CLOSESTATUS = ? or ? = -1)",
				customerID, departmentID, departmentID, from, to, closeStatus, closeStatus);
	}
}

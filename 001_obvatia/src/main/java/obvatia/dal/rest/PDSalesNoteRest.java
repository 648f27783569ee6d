package obvatia.dal.rest;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

/**
 * Sales notes and the work orders made for them. A sales note's number is its key.
 */
@Repository
public class PDSalesNoteRest {

	/**
	 * A new work order of no purchase order; answers its ID.
	 */
	public long createWorkOrder() throws ServerArchipelException {
		return insert("WORKORDER", "insert into WORKORDER (WORKORDER_ID, SYSTEMUSER_ID) values (next value for SEQ_WORKORDER, ?)");
	}

	/**
	 * A new sales note; answers its number.
	 */
	public long createSalesNote(long customerID, long businessUnitID, long workOrderID, String remark) throws ServerArchipelException {
		return insert("SALESNOTE", "insert into SALESNOTE (SALESNOTE_ID, SYSTEMUSER_ID, CUSTOMER_ID, BUSINESSUNIT_ID, WORKORDER_ID, REMARK) values (next value for SEQ_SALESNOTE, ?, ?, ?, ?, ?)",
				customerID, businessUnitID, workOrderID, remark);
	}

	/**
	 * Runs an insert whose values are the session's user and then those given; answers the key
	 * that the insert drew from SEQ_<table>.
	 */
	private long insert(String table, String sql, Object... values) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement(sql, new String[] { table + "_ID" });
			int index = 1;
			stmt.setLong(index++, ServerSessionMgr.getCurrentSysUserID());
			for (Object value : values)
				stmt.setObject(index++, value);
			stmt.executeUpdate();
			rs = stmt.getGeneratedKeys();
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

package obvatia.dal.rest;

import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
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
		return insert("WORKORDER", "insert into WORKORDER (WORKORDER_ID, SYSTEMUSER_ID) values (next value for SEQ_WORKORDER, ?)", ServerSessionMgr.getCurrentSysUserID());
	}

	/**
	 * A new sales note; answers its number.
	 */
	public long createSalesNote(long customerID, long businessUnitID, long workOrderID, String remark) throws ServerArchipelException {
		return insert("SALESNOTE", "insert into SALESNOTE (SALESNOTE_ID, SYSTEMUSER_ID, CUSTOMER_ID, BUSINESSUNIT_ID, WORKORDER_ID, REMARK) values (next value for SEQ_SALESNOTE, ?, ?, ?, ?, ?)",
				ServerSessionMgr.getCurrentSysUserID(), customerID, businessUnitID, workOrderID, remark);
	}

	/**
	 * Runs an insert and answers the key that it drew from SEQ_<table>.
	 */
	private long insert(String table, String sql, Object... values) throws ServerArchipelException {
		return DbUtils.query("select " + table + "_ID from final table (" + sql + ")", rs -> rs.getLong(1), values).get(0);
	}
}

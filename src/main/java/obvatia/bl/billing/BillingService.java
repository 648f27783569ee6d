package obvatia.bl.billing;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.Set;

import obvatia.bl.GenericService;
import obvatia.bl.session.ServerSessionMgr;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.dto.unf.PriceApprovalDTO;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Service;

@Service
public class BillingService extends GenericService {

	/**
	 * The price tables that can be approved. Each has TABLE_ID, VALIDFROM, VALIDTO, RATIFIED and
	 * TIMESTAMP; a table name outside this list finds no record.
	 */
	private static final Set<String> APPROVABLE_PRICE_TABLES = Set.of("PRICELISTPERCUSTOMER");

	/**
	 * Approves (ratifies) a price record that is unchanged since the given timestamp (a long
	 * timestamp, compared to the second): its price starts on its valid-from date, or today when
	 * that has passed. A price that ends before that start is not approved (conflicting dates).
	 */
	public PriceApprovalDTO approvePrice(String tableName, long recordID, long timestamp) throws ServerArchipelException {
		PriceApprovalDTO result = new PriceApprovalDTO();
		if (!APPROVABLE_PRICE_TABLES.contains(tableName.toUpperCase())) {
			return result;
		}
		String table = tableName.toUpperCase();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("select TIMESTAMP, VALIDFROM, VALIDTO from " + table + " where " + table + "_ID = ?");
			stmt.setLong(1, recordID);
			rs = stmt.executeQuery();
			if (!rs.next()) {
				return result;
			}
			result.setRecordFound(true);
			if (rs.getTimestamp(1).getTime() / 1000 != timestamp / 1000) {
				return result;
			}
			result.setTimestampMatch(true);
			Date startDate = Date.valueOf(LocalDate.now());
			if (rs.getDate(2) != null && rs.getDate(2).after(startDate)) {
				startDate = rs.getDate(2);
			}
			if (rs.getDate(3) != null && rs.getDate(3).before(startDate)) {
				return result;
			}
			DbUtils.close(stmt);
			stmt = Transaction.getConnection().prepareStatement("update " + table + " set VALIDFROM = ?, RATIFIED = 'Y', SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where " + table + "_ID = ?");
			stmt.setDate(1, startDate);
			stmt.setLong(2, ServerSessionMgr.getCurrentSysUserID());
			stmt.setLong(3, recordID);
			stmt.executeUpdate();
			result.setAllOk(true);
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return result;
	}
}

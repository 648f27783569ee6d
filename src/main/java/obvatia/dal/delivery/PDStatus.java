/*
 * Lists every row of the STATUS table as Status objects, sorted by status type and then by code.
 * Unlike the other delegates, it does not extend PersistenceDelegate and offers no single-row
 * load.
 */
package obvatia.dal.delivery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.delivery.Status;
import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDStatus {

	/**
	 * Every STATUS row, by status type and code.
	 */
	public List<Status> getStatusList() throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Status> list = new ArrayList<>();
		try {
			stmt = Transaction.getConnection().prepareStatement("select STATUS_ID, STATUSTYPE, CODE, DESCRIPTION, SYSTEMUSER_ID, TIMESTAMP from STATUS order by STATUSTYPE, CODE");
			rs = stmt.executeQuery();
			while (rs.next()) {
				// Columns are read from 1 because the status ID goes to the constructor; an empty
				// table gives an empty list.
				int index = 1;
				Status status = new Status(rs.getLong(index++));
				status.setStatusType(rs.getString(index++));
				status.setCode(rs.getString(index++));
				status.setDescription(rs.getString(index++));
				status.setSystemUserID(rs.getLong(index++));
				status.setTimestamp(rs.getTimestamp(index));
				list.add(status);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}
}

/*
 * Reads the lost-and-found items found since a date, each with its customer's number, into DTOs
 * for the REST API. The query runs on the thread's open Transaction, and that connection is not
 * closed here.
 */
package obvatia.bl.webservices.rest;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.dto.rest.LostAndFoundDTO;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Service;

@Service
public class ScanApiProcessing {

	/**
	 * The items found on or after the date, in the order they were found.
	 */
	public List<LostAndFoundDTO> getLostAndFoundInfo(Date since) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<LostAndFoundDTO> list = new ArrayList<>();
		try {
			// The left join keeps items that have no customer. Items with the same found date come
			// out in LOSTANDFOUND_ID order.
			stmt = Transaction.getConnection().prepareStatement("select LF.IDCODE, LF.DESCRIPTION, CU.CUSTOMERNUMBER, LF.FOUNDDATE from LOSTANDFOUND LF "
					+ "left join CUSTOMER CU on CU.CUSTOMER_ID = LF.CUSTOMER_ID where LF.FOUNDDATE >= ? order by LF.FOUNDDATE, LF.LOSTANDFOUND_ID");
			stmt.setDate(1, since);
			rs = stmt.executeQuery();
			while (rs.next()) {
				LostAndFoundDTO item = new LostAndFoundDTO();
				item.setIdCode(rs.getString(1));
				item.setDescription(rs.getString(2));
				// getObject with Long.class keeps a missing customer as null, where getLong would
				// give 0.
				item.setCustomerNumber(rs.getObject(3, Long.class));
				item.setFoundDate(rs.getDate(4));
				list.add(item);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}
}

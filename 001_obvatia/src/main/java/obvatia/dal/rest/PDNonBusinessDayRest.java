package obvatia.dal.rest;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.AddModifyRemoveNonBusinessDayTypeDTO;
import obvatia.rest.dtos.gateway.GetNonBusinessDayResponseDTO;
import obvatia.util.ABSDateUtils;

import org.springframework.stereotype.Repository;

@Repository
public class PDNonBusinessDayRest {

	/** The close statuses by their number in NONBUSINESSDAY.CLOSESTATUS. */
	private static final String[] CLOSE_STATUSES = { null, "Closed", "Closed for Delivery", "Open", "Closed with Rent Stop" };

	/**
	 * A page of the non-business days from the start to the end date of the customer itself or,
	 * with a department number, of that department; of one close status when it is given.
	 */
	public PaginableList<GetNonBusinessDayResponseDTO> getNonBusinessDay(AddModifyRemoveNonBusinessDayTypeDTO filter, PaginationRequestParamDTO page) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<GetNonBusinessDayResponseDTO> list = new ArrayList<>();
		long cursor = page.getCursor();
		try {
			stmt = Transaction.getConnection().prepareStatement("select N.NONBUSINESSDAY_ID, D.DEPARTMENTNUMBER, N.NONBUSINESSDAY, N.CLOSESTATUS from NONBUSINESSDAY N "
					+ "join CUSTOMER C on C.CUSTOMER_ID = N.CUSTOMER_ID left join DEPARTMENT D on D.DEPARTMENT_ID = N.DEPARTMENT_ID "
					+ "where C.CUSTOMERNUMBER = ? and (D.DEPARTMENTNUMBER = ? or cast(? as bigint) is null and N.DEPARTMENT_ID is null) and N.NONBUSINESSDAY between ? and ? "
					+ "and (N.CLOSESTATUS = ? or ? = -1) and N.TIMESTAMP >= ? and N.NONBUSINESSDAY_ID > ? order by N.NONBUSINESSDAY_ID limit ?");
			int closeStatus = -1;
			for (int i = 1; i < CLOSE_STATUSES.length; i++)
				if (CLOSE_STATUSES[i].equalsIgnoreCase(filter.getCloseStatus()))
					closeStatus = i;
			// As the writes do, a null, zero or negative department number reads the customer level.
			Long departmentNumber = filter.getDepartmentNumber() != null && filter.getDepartmentNumber() > 0 ? filter.getDepartmentNumber() : null;
			int param = 1;
			stmt.setObject(param++, filter.getCustomerNumber());
			stmt.setObject(param++, departmentNumber);
			stmt.setObject(param++, departmentNumber);
			stmt.setDate(param++, ABSDateUtils.fromLongToDate(filter.getStartDate()));
			stmt.setDate(param++, ABSDateUtils.fromLongToDate(filter.getEndDate()));
			stmt.setInt(param++, closeStatus);
			stmt.setInt(param++, closeStatus);
			stmt.setTimestamp(param++, page.getSinceTimestamp());
			stmt.setLong(param++, page.getCursor());
			stmt.setInt(param, page.getLimit());
			rs = stmt.executeQuery();
			while (rs.next()) {
				int index = 1;
				cursor = rs.getLong(index++);
				GetNonBusinessDayResponseDTO day = new GetNonBusinessDayResponseDTO();
				day.setCustomerNumber(filter.getCustomerNumber());
				day.setDepartmentNumber((Long) rs.getObject(index++, Long.class));
				day.setNonBusinessDay(Long.valueOf(rs.getDate(index++).toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE)));
				day.setCloseStatus(CLOSE_STATUSES[rs.getInt(index)]);
				list.add(day);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}
}

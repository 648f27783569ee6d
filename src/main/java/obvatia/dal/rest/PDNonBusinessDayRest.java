package obvatia.dal.rest;

import java.time.format.DateTimeFormatter;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.AddModifyRemoveNonBusinessDayTypeDTO;
import obvatia.rest.dtos.gateway.GetNonBusinessDayResponseDTO;
import obvatia.util.ABSDateUtils;

import org.springframework.stereotype.Repository;

@Repository
public class PDNonBusinessDayRest extends PDGatewayRest {

	/** The close statuses by their number in NONBUSINESSDAY.CLOSESTATUS. */
	private static final String[] CLOSE_STATUSES = { null, "Closed", "Closed for Delivery", "Open", "Closed with Rent Stop" };

	/**
	 * A page of the non-business days from the start to the end date of the customer itself or,
	 * with a department number, of that department; of one close status when it is given.
	 */
	public PaginableList<GetNonBusinessDayResponseDTO> getNonBusinessDay(AddModifyRemoveNonBusinessDayTypeDTO filter, PaginationRequestParamDTO page) throws ServerArchipelException {
		int closeStatus = -1;
		for (int i = 1; i < CLOSE_STATUSES.length; i++)
			if (CLOSE_STATUSES[i].equalsIgnoreCase(filter.getCloseStatus()))
				closeStatus = i;
		// As the writes do, a null, zero or negative department number reads the customer level.
		Long departmentNumber = filter.getDepartmentNumber() != null && filter.getDepartmentNumber() > 0 ? filter.getDepartmentNumber() : null;
		return getPage("select N.NONBUSINESSDAY_ID, D.DEPARTMENTNUMBER, N.NONBUSINESSDAY, N.CLOSESTATUS from NONBUSINESSDAY N "
				+ "join CUSTOMER C on C.CUSTOMER_ID = N.CUSTOMER_ID left join DEPARTMENT D on D.DEPARTMENT_ID = N.DEPARTMENT_ID "
				+ "where C.CUSTOMERNUMBER = ? and (D.DEPARTMENTNUMBER = ? or cast(? as bigint) is null and N.DEPARTMENT_ID is null) and N.NONBUSINESSDAY between ? and ? "
				+ "and (N.CLOSESTATUS = ? or ? = -1) and N.TIMESTAMP >= ? and N.NONBUSINESSDAY_ID > ? order by N.NONBUSINESSDAY_ID limit ?", page, rs -> {
			GetNonBusinessDayResponseDTO day = new GetNonBusinessDayResponseDTO();
			day.setCustomerNumber(filter.getCustomerNumber());
			day.setDepartmentNumber(rs.getObject(2, Long.class));
			day.setNonBusinessDay(Long.valueOf(rs.getDate(3).toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE)));
			day.setCloseStatus(CLOSE_STATUSES[rs.getInt(4)]);
			return day;
		}, filter.getCustomerNumber(), departmentNumber, departmentNumber, ABSDateUtils.fromLongToDate(filter.getStartDate()), ABSDateUtils.fromLongToDate(filter.getEndDate()),
				closeStatus, closeStatus);
	}
}

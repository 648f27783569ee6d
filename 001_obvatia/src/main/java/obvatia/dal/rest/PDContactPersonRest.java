package obvatia.dal.rest;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import obvatia.dal.DbUtils;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.customer.ContactPersonInfoDTO;

import org.springframework.stereotype.Repository;

@Repository
public class PDContactPersonRest {

	/**
	 * A page of the contact persons that changed, or whose customer changed, since the page's time.
	 */
	public PaginableList<ContactPersonInfoDTO> getCustomerContactPersons(PaginationRequestParamDTO page) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<ContactPersonInfoDTO> list = new ArrayList<>();
		long cursor = page.getCursor();
		try {
			stmt = Transaction.getConnection().prepareStatement("select CP.CONTACTPERSON_ID, C.CUSTOMERNUMBER, CP.CONTACTPERSONNUMBER, CP.NAME, F.CODE, CP.ACTIVE, CP.EMAIL, CP.PHONE, "
					+ "CP.MOBILEPHONE, CP.FAX, CP.INVOICECONTACTPERSON from CONTACTPERSON CP join CUSTOMER C on C.CUSTOMER_ID = CP.CUSTOMER_ID "
					+ "left join CONTACTPERSONFUNCTION F on F.CONTACTPERSONFUNCTION_ID = CP.CONTACTPERSONFUNCTION_ID "
					+ "where (CP.TIMESTAMP >= ? or C.TIMESTAMP >= ?) and CP.CONTACTPERSON_ID > ? order by CP.CONTACTPERSON_ID limit ?");
			stmt.setTimestamp(1, page.getSinceTimestamp());
			stmt.setTimestamp(2, page.getSinceTimestamp());
			stmt.setLong(3, page.getCursor());
			stmt.setInt(4, page.getLimit());
			rs = stmt.executeQuery();
			while (rs.next()) {
				int index = 1;
				cursor = rs.getLong(index++);
				ContactPersonInfoDTO contactPerson = new ContactPersonInfoDTO();
				contactPerson.setCustomerNumber(rs.getLong(index++));
				contactPerson.setContactPersonNumber(rs.getLong(index++));
				contactPerson.setName(rs.getString(index++));
				contactPerson.setContactPersonFunctionCode(rs.getString(index++));
				contactPerson.setActive("Y".equals(rs.getString(index++)));
				contactPerson.setEmail(rs.getString(index++));
				contactPerson.setPhone(rs.getString(index++));
				contactPerson.setMobilePhone(rs.getString(index++));
				contactPerson.setFax(rs.getString(index++));
				contactPerson.setInvoiceContactPerson("Y".equals(rs.getString(index)));
				list.add(contactPerson);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return new PaginableList<>(list, cursor, "OK");
	}
}

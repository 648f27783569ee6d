/*
 * Reads contact persons for the gateway one page at a time, each with its customer's number and
 * its function code, keyed and ordered by CONTACTPERSON_ID.
 */
package obvatia.dal.rest;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.customer.ContactPersonInfoDTO;

import org.springframework.stereotype.Repository;

@Repository
public class PDContactPersonRest extends PDGatewayRest {

	/**
	 * A page of the contact persons that changed, or whose customer changed, since the page's time.
	 */
	public PaginableList<ContactPersonInfoDTO> getCustomerContactPersons(PaginationRequestParamDTO page) throws ServerArchipelException {
		// A contact person counts as changed when its own TIMESTAMP or its customer's TIMESTAMP is
		// at or after the since time, so a customer change brings back all of that customer's
		// contact persons. The page's since timestamp is passed as an extra argument besides page.
		// The left join keeps persons without a function, whose function code is then null.
		return getPage("select CP.CONTACTPERSON_ID, C.CUSTOMERNUMBER, CP.CONTACTPERSONNUMBER, CP.NAME, F.CODE, CP.ACTIVE, CP.EMAIL, CP.PHONE, "
				+ "CP.MOBILEPHONE, CP.FAX, CP.INVOICECONTACTPERSON from CONTACTPERSON CP join CUSTOMER C on C.CUSTOMER_ID = CP.CUSTOMER_ID "
				+ "left join CONTACTPERSONFUNCTION F on F.CONTACTPERSONFUNCTION_ID = CP.CONTACTPERSONFUNCTION_ID "
				+ "where (CP.TIMESTAMP >= ? or C.TIMESTAMP >= ?) and CP.CONTACTPERSON_ID > ? order by CP.CONTACTPERSON_ID limit ?", page, rs -> {
			// Column 1, CONTACTPERSON_ID, is not copied, so reading starts at column 2.
			int index = 2;
			ContactPersonInfoDTO contactPerson = new ContactPersonInfoDTO();
			contactPerson.setCustomerNumber(rs.getLong(index++));
			contactPerson.setContactPersonNumber(rs.getLong(index++));
			contactPerson.setName(rs.getString(index++));
			contactPerson.setContactPersonFunctionCode(rs.getString(index++));
			// ACTIVE here and INVOICECONTACTPERSON below are true only for "Y".
			contactPerson.setActive("Y".equals(rs.getString(index++)));
			contactPerson.setEmail(rs.getString(index++));
			contactPerson.setPhone(rs.getString(index++));
			contactPerson.setMobilePhone(rs.getString(index++));
			contactPerson.setFax(rs.getString(index++));
			contactPerson.setInvoiceContactPerson("Y".equals(rs.getString(index)));
			return contactPerson;
		}, page.getSinceTimestamp());
	}
}

/*
 * Maps ContactPerson objects to rows of CONTACTPERSON. The constructor gives the
 * PersistenceDelegate base its insert, update and delete SQL, and create and store both fill their
 * statement through one bind method. This works because the insert lists its columns in the same
 * order as the update's set list followed by the key. A separate lookup reads one contact person
 * back by joining CUSTOMER, so it can search by the contact person number and the customer number
 * instead of by IDs. Boolean flags are stored as the characters Y and N.
 */
package obvatia.dal.customer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.ContactPersonFunction;
import obvatia.bl.customer.Customer;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDContactPerson extends PersistenceDelegate<ContactPerson> {

	public PDContactPerson() {
		// CONTACTPERSON_ID comes last in the column list so that its parameter is the twelfth, the
		// same position as the key in the where clause of STORE; bind relies on this shared order.
		CREATE = "insert into CONTACTPERSON (CUSTOMER_ID, CONTACTPERSONNUMBER, NAME, CONTACTPERSONFUNCTION_ID, ACTIVE, EMAIL, PHONE, MOBILEPHONE, FAX, INVOICECONTACTPERSON, "
				+ "SYSTEMUSER_ID, CONTACTPERSON_ID) values (" + getParams(12) + ")";
		// TIMESTAMP is set by the database here rather than bound, so STORE also has exactly
		// twelve parameters.
		STORE = "update CONTACTPERSON set CUSTOMER_ID = ?, CONTACTPERSONNUMBER = ?, NAME = ?, CONTACTPERSONFUNCTION_ID = ?, ACTIVE = ?, EMAIL = ?, PHONE = ?, MOBILEPHONE = ?, FAX = ?, "
				+ "INVOICECONTACTPERSON = ?, SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where CONTACTPERSON_ID = ?";
		REMOVE = "delete from CONTACTPERSON where CONTACTPERSON_ID = ?";
	}

	@Override
	public long create(PreparedStatement stmt, ContactPerson obj, long sysUserID) throws Exception {
		// The new key is obtained before binding because bind writes it as the last parameter; the
		// same value is returned to the caller.
		long id = getTableNextID(Transaction.getConnection(), "CONTACTPERSON");
		bind(stmt, obj, sysUserID, id);
		stmt.executeUpdate();
		return id;
	}

	@Override
	public void store(PreparedStatement stmt, ContactPerson obj, long sysUserID) throws Exception {
		// Updates pass the object's own ID, which lands in the where clause parameter.
		bind(stmt, obj, sysUserID, obj.getID());
		stmt.executeUpdate();
	}

	private void bind(PreparedStatement stmt, ContactPerson obj, long sysUserID, long id) throws Exception {
		int index = 1;
		stmt.setLong(index++, obj.getCustomer().getID());
		stmt.setInt(index++, obj.getContactPersonNumber());
		stmt.setString(index++, obj.getName());
		// A contact person without a function is written as SQL NULL through setObject.
		stmt.setObject(index++, obj.getContactPersonFunction() == null ? null : obj.getContactPersonFunction().getID());
		// Boolean.TRUE.equals maps both false and a null flag to N.
		stmt.setString(index++, Boolean.TRUE.equals(obj.getActive()) ? "Y" : "N");
		stmt.setString(index++, obj.getEMail());
		stmt.setString(index++, obj.getPhone());
		stmt.setString(index++, obj.getMobilePhone());
		stmt.setString(index++, obj.getFax());
		stmt.setString(index++, Boolean.TRUE.equals(obj.getInvoiceContactPerson()) ? "Y" : "N");
		stmt.setLong(index++, sysUserID);
		stmt.setLong(index, id);
	}

	/**
	 * The contact person of a number of the customer of a customer number; null when there is none.
	 */
	public ContactPerson getContactPersonForContactPersonNumberAndCustomerNumber(long contactPersonNumber, long customerNumber) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = Transaction.getConnection().prepareStatement("select CP.CONTACTPERSON_ID, CP.CUSTOMER_ID, CP.CONTACTPERSONNUMBER, CP.NAME, CP.CONTACTPERSONFUNCTION_ID, CP.ACTIVE, CP.EMAIL, "
					+ "CP.PHONE, CP.MOBILEPHONE, CP.FAX, CP.INVOICECONTACTPERSON, CP.SYSTEMUSER_ID, CP.TIMESTAMP from CONTACTPERSON CP "
					+ "join CUSTOMER C on C.CUSTOMER_ID = CP.CUSTOMER_ID where CP.CONTACTPERSONNUMBER = ? and C.CUSTOMERNUMBER = ?");
			stmt.setLong(1, contactPersonNumber);
			stmt.setLong(2, customerNumber);
			rs = stmt.executeQuery();
			// Only the first matching row is read; any further rows are ignored.
			if (!rs.next())
				return null;
			int index = 1;
			// Customer and function objects receive only their IDs; their other fields are not
			// loaded here.
			ContactPerson contactPerson = new ContactPerson(rs.getLong(index++));
			contactPerson.setCustomer(new Customer(rs.getLong(index++)));
			contactPerson.setContactPersonNumber(rs.getInt(index++));
			contactPerson.setName(rs.getString(index++));
			// getLong returns 0 for SQL NULL, so wasNull is checked next to tell a missing
			// function apart from ID 0.
			long functionID = rs.getLong(index++);
			contactPerson.setContactPersonFunction(rs.wasNull() ? null : new ContactPersonFunction(functionID));
			contactPerson.setActive("Y".equals(rs.getString(index++)));
			contactPerson.setEMail(rs.getString(index++));
			contactPerson.setPhone(rs.getString(index++));
			contactPerson.setMobilePhone(rs.getString(index++));
			contactPerson.setFax(rs.getString(index++));
			contactPerson.setInvoiceContactPerson("Y".equals(rs.getString(index++)));
			contactPerson.setSystemUserID(rs.getLong(index++));
			contactPerson.setTimestamp(rs.getTimestamp(index));
			return contactPerson;
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		// Reached only when an exception was caught and ExceptionHandlerServer.handle returned.
		return null;
	}
}

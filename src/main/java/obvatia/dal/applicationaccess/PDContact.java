/*
 * Maps a contact between its object and its CONTACT row. The constructor builds the insert,
 * update, delete and single-row select. One bind method fills both the insert and the update.
 * loadInfo reads the select back, turning the business unit, customer, department, contact person,
 * category and creating user into objects that carry their IDs. create writes the contact first
 * and then its new follow-up notes. A lookup by call number and business unit finds the ID and
 * then loads the contact.
 */
package obvatia.dal.applicationaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.ContactCategory;
import obvatia.bl.applicationaccess.ContactFollowUpNote;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Persistence delegate for CONTACT rows; create also inserts the follow-up notes flagged 'I'.
 */
@Repository
public class PDContact extends PersistenceDelegate<Contact> {

	/**
	 * Twenty-two columns, in the order bind sets them. CREATE adds CONTACT_ID after them and STORE
	 * adds TIMESTAMP, so a change here means changing bind and both parameter counts.
	 */
	private static final String COLUMNS = "CALLNUMBER, BUSINESSUNIT_ID, CUSTOMER_ID, DEPARTMENT_ID, CONTACTPERSON_ID, CONTACTPERSONNAME, CONTACTCATEGORY_ID, NEWDATE, CREATEDBYUSERNAME, "
			+ "FOLLOWUPBYUSERNAME, FOLLOWUPDATE, FOLLOWUPNOTES, INPROGRESSBYUSERNAME, INPROGRESSDATE, CLOSEDBYUSERNAME, CLOSEDATE, PRIORITY, CONTACTNOTES, ATTACHMENT, "
			+ "SHOWONROUTEASSISTANT, STATUS, SYSTEMUSER_ID";

	@Autowired
	private PDContactFollowUpNote pdContactFollowUpNote;

	public PDContact() {
		CREATE = "insert into CONTACT (" + COLUMNS + ", CONTACT_ID) values (" + getParams(23) + ")";
		// The 22 placeholders take the same values as the insert's first 22. The 23rd goes to the
		// where clause, so bind ends with the ID for both texts.
		STORE = "update CONTACT set (" + COLUMNS + ", TIMESTAMP) = (" + getParams(22) + ", CURRENT_TIMESTAMP) where CONTACT_ID = ?";
		REMOVE = "delete from CONTACT where CONTACT_ID = ?";
		// The inner join on BUSINESSUNIT makes a contact without a matching unit read as no row.
		// The left joins leave the contact person columns and the creating user's ID empty when
		// there is no match. loadInfo reads the columns in this order.
		LOAD = "select C.CALLNUMBER, C.BUSINESSUNIT_ID, BU.CODE, C.CUSTOMER_ID, C.DEPARTMENT_ID, C.CONTACTPERSON_ID, CP.CONTACTPERSONNUMBER, C.CONTACTPERSONNAME, C.CONTACTCATEGORY_ID, "
				+ "C.NEWDATE, C.CREATEDBYUSERNAME, U.SYSTEMUSER_ID, C.FOLLOWUPBYUSERNAME, C.FOLLOWUPDATE, C.FOLLOWUPNOTES, C.INPROGRESSBYUSERNAME, C.INPROGRESSDATE, "
				+ "C.CLOSEDBYUSERNAME, C.CLOSEDATE, C.PRIORITY, C.CONTACTNOTES, C.ATTACHMENT, C.SHOWONROUTEASSISTANT, C.STATUS, C.SYSTEMUSER_ID, C.TIMESTAMP from CONTACT C "
				+ "join BUSINESSUNIT BU on BU.BUSINESSUNIT_ID = C.BUSINESSUNIT_ID left join CONTACTPERSON CP on CP.CONTACTPERSON_ID = C.CONTACTPERSON_ID "
				+ "left join SYSTEMUSER U on U.USERNAME = C.CREATEDBYUSERNAME where C.CONTACT_ID = ?";
	}

	@Override
	public long create(Contact obj) throws ServerArchipelException {
		long id = super.create(obj);
		// Only notes flagged 'I' are inserted, after super.create has written the contact and set
		// its new ID on obj. Other notes, and a null list, are skipped.
		if (obj.getFollowUpNotesList() != null)
			for (ContactFollowUpNote note : obj.getFollowUpNotesList())
				if (note.getDbFlag() == 'I')
					pdContactFollowUpNote.create(note);
		return id;
	}

	@Override
	public long create(PreparedStatement stmt, Contact obj, long sysUserID) throws Exception {
		// The ID comes from SEQ_CONTACT on the same connection before the insert, so bind can use
		// it and the base create gets it back.
		long id = getTableNextID(Transaction.getConnection(), "CONTACT");
		bind(stmt, obj, sysUserID, id);
		stmt.executeUpdate();
		return id;
	}

	@Override
	public void store(PreparedStatement stmt, Contact obj, long sysUserID) throws Exception {
		bind(stmt, obj, sysUserID, obj.getID());
		stmt.executeUpdate();
	}

	private void bind(PreparedStatement stmt, Contact obj, long sysUserID, long id) throws Exception {
		int index = 1;
		stmt.setLong(index++, obj.getCallNumber());
		stmt.setLong(index++, obj.getBusinessUnit().getID());
		stmt.setLong(index++, obj.getCustomerLink().getID());
		// Optional links are bound as null when absent. The contact person's name is stored in
		// CONTACTPERSONNAME alongside its ID.
		stmt.setObject(index++, obj.getDepartmentLink() == null ? null : obj.getDepartmentLink().getID());
		stmt.setObject(index++, obj.getContactPerson() == null ? null : obj.getContactPerson().getID());
		stmt.setString(index++, obj.getContactPerson() == null ? null : obj.getContactPerson().getName());
		stmt.setObject(index++, obj.getContactCategory() == null ? null : obj.getContactCategory().getID());
		stmt.setTimestamp(index++, obj.getNewDate());
		stmt.setString(index++, obj.getCreatedByUserName());
		stmt.setString(index++, obj.getFollowUpByUserName());
		stmt.setTimestamp(index++, obj.getFollowUpDate());
		stmt.setString(index++, obj.getFollowUpNotes());
		stmt.setString(index++, obj.getInProgressByUserName());
		stmt.setTimestamp(index++, obj.getInProgressDate());
		stmt.setString(index++, obj.getClosedByUserName());
		stmt.setTimestamp(index++, obj.getCloseDate());
		stmt.setInt(index++, obj.getPriority());
		stmt.setString(index++, obj.getContactNotes());
		stmt.setString(index++, obj.getAttachment());
		// The flag is stored as 'Y' or 'N', and loadInfo reads any other value as false.
		stmt.setString(index++, obj.isShowOnRouteAssistant() ? "Y" : "N");
		stmt.setInt(index++, obj.getStatus());
		stmt.setLong(index++, sysUserID);
		stmt.setLong(index, id);
	}

	@Override
	public void loadInfo(PreparedStatement stmt, Contact obj) throws Exception {
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			int index = 1;
			obj.setCallNumber(rs.getLong(index++));
			BusinessUnit businessUnit = new BusinessUnit(rs.getLong(index++));
			businessUnit.setCode(rs.getString(index++));
			obj.setBusinessUnit(businessUnit);
			obj.setCustomerLink(new Customer(rs.getLong(index++)));
			long departmentID = rs.getLong(index++);
			// getLong gives 0 for NULL, so wasNull right after the read decides whether a link
			// object is made.
			obj.setDepartmentLink(rs.wasNull() ? null : new Department(departmentID));
			long contactPersonID = rs.getLong(index++);
			ContactPerson contactPerson = rs.wasNull() ? null : new ContactPerson(contactPersonID);
			// The number and name are read even without a contact person so the index keeps pace
			// with the select's columns; without one, both are dropped. The name comes from the
			// contact's own CONTACTPERSONNAME column.
			int contactPersonNumber = rs.getInt(index++);
			String contactPersonName = rs.getString(index++);
			if (contactPerson != null) {
				contactPerson.setContactPersonNumber(contactPersonNumber);
				contactPerson.setName(contactPersonName);
			}
			obj.setContactPerson(contactPerson);
			long categoryID = rs.getLong(index++);
			obj.setContactCategory(rs.wasNull() ? null : new ContactCategory(categoryID));
			obj.setNewDate(rs.getTimestamp(index++));
			obj.setCreatedByUserName(rs.getString(index++));
			// The creating user is found by user name through the left join. When no SYSTEMUSER
			// has that name, the user stays null and the name is kept.
			long createdByUserID = rs.getLong(index++);
			obj.setCreatedByUser(rs.wasNull() ? null : new SysUserProfile(createdByUserID));
			obj.setFollowUpByUserName(rs.getString(index++));
			obj.setFollowUpDate(rs.getTimestamp(index++));
			obj.setFollowUpNotes(rs.getString(index++));
			obj.setInProgressByUserName(rs.getString(index++));
			obj.setInProgressDate(rs.getTimestamp(index++));
			obj.setClosedByUserName(rs.getString(index++));
			obj.setCloseDate(rs.getTimestamp(index++));
			obj.setPriority(rs.getInt(index++));
			obj.setContactNotes(rs.getString(index++));
			obj.setAttachment(rs.getString(index++));
			obj.setShowOnRouteAssistant("Y".equals(rs.getString(index++)));
			obj.setStatus(rs.getInt(index++));
			obj.setSystemUserID(rs.getLong(index++));
			obj.setTimestamp(rs.getTimestamp(index));
		} finally {
			DbUtils.close(rs);
		}
	}

	/**
	 * The contact of a call number in a business unit, loaded; 1403 when there is none.
	 */
	public Contact getContactForCallNumberAndBusinessUnit(long callNumber, long businessUnitID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Contact contact = null;
		try {
			// Only the first matching row's ID is used. This statement is closed in finally,
			// before load prepares its own.
			stmt = Transaction.getConnection().prepareStatement("select CONTACT_ID from CONTACT where CALLNUMBER = ? and BUSINESSUNIT_ID = ?");
			stmt.setLong(1, callNumber);
			stmt.setLong(2, businessUnitID);
			rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("", "", ExceptionHandlerServer.NO_DATA_FOUND);
			contact = new Contact(rs.getLong(1));
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		// load runs loadInfo and then loadDetails, which PDContact does not override, so the
		// follow-up notes are not read here.
		load(contact);
		return contact;
	}
}

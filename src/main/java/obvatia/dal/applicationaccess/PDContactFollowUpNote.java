/*
 * Stores and lists a contact's follow-up notes in CONTACTFOLLOWUPNOTE. The constructor sets the
 * inherited CREATE text. create is handed a prepared statement for it, fills the placeholders in
 * the same column order, runs it and returns the new key. loadAll reads a contact's notes back on
 * the transaction's connection and closes its result set and statement in finally.
 */
package obvatia.dal.applicationaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.ContactFollowUpNote;
import obvatia.dal.DbUtils;
import obvatia.dal.PersistenceDelegate;
import obvatia.dal.Transaction;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;

import org.springframework.stereotype.Repository;

@Repository
public class PDContactFollowUpNote extends PersistenceDelegate<ContactFollowUpNote> {

	/**
	 * CREATE names eight columns, so the count passed to getParams must match. The key comes last,
	 * and create binds in exactly this order.
	 */
	public PDContactFollowUpNote() {
		CREATE = "insert into CONTACTFOLLOWUPNOTE (CONTACT_ID, CREATIONTIMESTAMP, CREATEDBYUSERNAME, CREATEDBYUSERFULLNAME, CREATEDBYUSER_ID, NOTE, SYSTEMUSER_ID, "
				+ "CONTACTFOLLOWUPNOTE_ID) values (" + getParams(8) + ")";
	}

	@Override
	public long create(PreparedStatement stmt, ContactFollowUpNote obj, long sysUserID) throws Exception {
		// The new key comes from getTableNextID on the transaction's connection before any
		// binding, and it is returned so the caller learns the row's ID.
		long id = getTableNextID(Transaction.getConnection(), "CONTACTFOLLOWUPNOTE");
		int index = 1;
		// The note must carry a contact: a null one fails here, before anything is written.
		stmt.setLong(index++, obj.getContact().getID());
		stmt.setTimestamp(index++, obj.getCreationTimestamp());
		stmt.setString(index++, obj.getCreatedByUserName());
		stmt.setString(index++, obj.getCreatedByUserFullName());
		stmt.setLong(index++, obj.getCreatedByUserID());
		stmt.setString(index++, obj.getNote());
		// SYSTEMUSER_ID holds the user doing the insert, as passed by the caller, apart from the
		// note's own author fields above.
		stmt.setLong(index++, sysUserID);
		stmt.setLong(index, id);
		stmt.executeUpdate();
		return id;
	}

	/**
	 * The notes of a contact, oldest first, in a list the caller may add to.
	 */
	public List<ContactFollowUpNote> loadAll(long contactID) throws ServerArchipelException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<ContactFollowUpNote> list = new ArrayList<>();
		try {
			// CONTACTFOLLOWUPNOTE_ID breaks ties between notes with the same creation time, so the
			// order does not vary between calls.
			stmt = Transaction.getConnection().prepareStatement("select CONTACTFOLLOWUPNOTE_ID, CREATIONTIMESTAMP, CREATEDBYUSERNAME, CREATEDBYUSERFULLNAME, CREATEDBYUSER_ID, NOTE, "
					+ "SYSTEMUSER_ID, TIMESTAMP from CONTACTFOLLOWUPNOTE where CONTACT_ID = ? order by CREATIONTIMESTAMP, CONTACTFOLLOWUPNOTE_ID");
			stmt.setLong(1, contactID);
			rs = stmt.executeQuery();
			while (rs.next()) {
				int index = 1;
				ContactFollowUpNote note = new ContactFollowUpNote(rs.getLong(index++));
				// The contact is not read from the row; each note gets a new Contact holding only
				// the ID asked for.
				note.setContact(new Contact(contactID));
				note.setCreationTimestamp(rs.getTimestamp(index++));
				note.setCreatedByUserName(rs.getString(index++));
				note.setCreatedByUserFullName(rs.getString(index++));
				note.setCreatedByUserID(rs.getLong(index++));
				note.setNote(rs.getString(index++));
				note.setSystemUserID(rs.getLong(index++));
				note.setTimestamp(rs.getTimestamp(index));
				list.add(note);
			}
		} catch (Exception e) {
			ExceptionHandlerServer.handle(e);
		} finally {
			DbUtils.close(rs, stmt);
		}
		return list;
	}
}

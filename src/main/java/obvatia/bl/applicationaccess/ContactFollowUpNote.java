/*
 * Holds one note attached to a contact: when it was made, who made it and its text. Contact keeps
 * a list of these notes and prints each one's creation time, author full name and note in
 * generateNewFollowUpNotesString.
 */
package obvatia.bl.applicationaccess;

import java.sql.Timestamp;

import obvatia.bl.PersistentObject;

/**
 * A CONTACTFOLLOWUPNOTE row: a note added to a contact, by its author.
 */
public class ContactFollowUpNote extends PersistentObject {

	/**
	 * A link back to the owning contact. setContact does not add this note to the contact's list,
	 * so callers keep both sides in step.
	 */
	private Contact contact;
	private Timestamp creationTimestamp;
	private String createdByUserName;
	/**
	 * The name printed in the heading of this note when Contact builds its notes text.
	 */
	private String createdByUserFullName;
	/**
	 * The author's ID, held next to the two name fields; nothing here checks that they describe
	 * the same user.
	 */
	private long createdByUserID;
	private String note;
	private String systemUserName;

	public ContactFollowUpNote() {
	}

	public ContactFollowUpNote(long id) {
		super(id);
	}

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public Timestamp getCreationTimestamp() {
		return creationTimestamp;
	}

	public void setCreationTimestamp(Timestamp creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	public String getCreatedByUserName() {
		return createdByUserName;
	}

	public void setCreatedByUserName(String createdByUserName) {
		this.createdByUserName = createdByUserName;
	}

	public String getCreatedByUserFullName() {
		return createdByUserFullName;
	}

	public void setCreatedByUserFullName(String createdByUserFullName) {
		this.createdByUserFullName = createdByUserFullName;
	}

	public long getCreatedByUserID() {
		return createdByUserID;
	}

	public void setCreatedByUserID(long createdByUserID) {
		this.createdByUserID = createdByUserID;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSystemUserName() {
		return systemUserName;
	}

	public void setSystemUserName(String systemUserName) {
		this.systemUserName = systemUserName;
	}
}

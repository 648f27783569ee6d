/*
 * Request body for adding a follow-up note to a contact.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * contactNumber is the call number of the contact.
 */
public class AddContactFollowUpNoteRequestDTO implements Serializable {

	/**
	 * A Long, so it is null when the request gives no number.
	 */
	private Long contactNumber;
	private String note;

	public Long getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(Long contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}

/*
 * Carries one follow-up note on a contact: its ID, a creation timestamp, the creating user's name
 * and full name, and the note text, each with a plain getter and setter.
 */
package obvatia.rest.dtos.gateway;

/**
 * This class is used for receiving a contact follow up note.
 * 
 *
 */
public class ContactFollowUpNoteDTO {

	/**
	 * A primitive long, so a note not yet given an ID reads as 0, while the other fields read
	 * null.
	 */
	private long contactFollowUpNoteID;
	/**
	 * Long, not long: null here means no timestamp was set, unlike the ID above.
	 */
	private Long creationTimestamp;
	private String createdByUserName;
	private String createdByUserFullName;
	private String note;

	/**
	 * empty constructor.
	 */
	public ContactFollowUpNoteDTO() {
		// dummy
	}

	public long getContactFollowUpNoteID() {
		return contactFollowUpNoteID;
	}

	public void setContactFollowUpNoteID(long contactFollowUpNoteID) {
		this.contactFollowUpNoteID = contactFollowUpNoteID;
	}

	public Long getCreationTimestamp() {
		return creationTimestamp;
	}

	public void setCreationTimestamp(Long creationTimestamp) {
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

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}

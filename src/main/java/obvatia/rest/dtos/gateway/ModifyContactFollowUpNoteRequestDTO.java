/*
 * Request holder pairing a contact follow-up ID with the note text for it. Neither field is
 * validated, so either may arrive null.
 */
package obvatia.rest.dtos.gateway;

public class ModifyContactFollowUpNoteRequestDTO {

	private Long	 contactFollowUpID;
	
	private String   note;

	public Long getContactFollowUpID() {
		return contactFollowUpID;
	}

	public void setContactFollowUpID(Long contactFollowUpID) {
		this.contactFollowUpID = contactFollowUpID;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}

package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * The contact person of a contact: a contact person of the customer by number, and the name the contact shows.
 */
public class ContactPersonTypeDTO implements Serializable {

	private Long contactPersonNumber;
	private String contactPersonName;

	public Long getContactPersonNumber() {
		return contactPersonNumber;
	}

	public void setContactPersonNumber(Long contactPersonNumber) {
		this.contactPersonNumber = contactPersonNumber;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}
}

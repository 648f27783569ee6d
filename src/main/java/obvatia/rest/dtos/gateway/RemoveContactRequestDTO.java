/*
 * Wraps a list of RetrieveOrRemoveContactTypeDTO entries, each a call number and user name, as one
 * serializable request; the list starts null.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

public class RemoveContactRequestDTO implements Serializable {

	private List<RetrieveOrRemoveContactTypeDTO> contacts;

	public List<RetrieveOrRemoveContactTypeDTO> getContacts() {
		return contacts;
	}

	public void setContacts(List<RetrieveOrRemoveContactTypeDTO> contacts) {
		this.contacts = contacts;
	}
}

/*
 * Serializable wrapper carrying a batch of contact modifications. The setter keeps the caller's
 * list reference, so later changes to that list show here.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

public class ModifyContactRequestDTO implements Serializable {
	
    private List<ModifyContactTypeDTO> contacts;

	public List<ModifyContactTypeDTO> getContacts() {
		return contacts;
	}

	public void setContacts(List<ModifyContactTypeDTO> contacts) {
		this.contacts = contacts;
	}

}

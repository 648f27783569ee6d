/*
 * Wraps a list of DeleteContactPersonTypeDTO keys as one serializable request body; the list
 * starts null, and nothing here rejects an empty one.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

public class DeleteContactPersonRequestDTO implements Serializable {

	private List<DeleteContactPersonTypeDTO> contactPerson;

	public List<DeleteContactPersonTypeDTO> getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(List<DeleteContactPersonTypeDTO> contactPerson) {
		this.contactPerson = contactPerson;
	}
}

package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A USERGROUP row: the group of a user, and whether it may use the contact manager.
 */
public class UserGroup extends PersistentObject {

	private boolean contactManagerActive;

	public UserGroup() {
	}

	public UserGroup(long id) {
		super(id);
	}

	public boolean isContactManagerActive() {
		return contactManagerActive;
	}

	public void setContactManagerActive(boolean contactManagerActive) {
		this.contactManagerActive = contactManagerActive;
	}
}

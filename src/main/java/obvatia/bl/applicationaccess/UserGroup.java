package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A USERGROUP row: the group of a user, its business units and whether it may use the contact
 * manager.
 */
public class UserGroup extends PersistentObject {

	private String groupName;
	private String description;
	private boolean contactManagerActive;

	public UserGroup() {
	}

	public UserGroup(long id) {
		super(id);
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isContactManagerActive() {
		return contactManagerActive;
	}

	public void setContactManagerActive(boolean contactManagerActive) {
		this.contactManagerActive = contactManagerActive;
	}
}

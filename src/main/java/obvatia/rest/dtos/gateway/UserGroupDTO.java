/*
 * Carries a user group's name, description and contact manager flag as a gateway response entity,
 * storing whatever the setters get.
 */
package obvatia.rest.dtos.gateway;

/**
 * A user group; the group name is its key.
 */
public class UserGroupDTO extends ABSRestReponseEntity {

	private String groupName;

	private String description;

	/**
	 * A Boolean wrapper, so null stands apart from false when the flag is omitted.
	 */
	private Boolean contactManagerActive;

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

	public Boolean getContactManagerActive() {
		return contactManagerActive;
	}

	public void setContactManagerActive(Boolean contactManagerActive) {
		this.contactManagerActive = contactManagerActive;
	}
}

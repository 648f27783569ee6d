package obvatia.rest.dtos.gateway;

/**
 * The business unit to link to a user group.
 */
public class AddUserGroupBusinessUnitRequestDTO extends UserGroupBusinessUnitDTO {

	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}

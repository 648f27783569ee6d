package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * The key of the user group to delete.
 */
public class UserGroupMinInfoDTO implements Serializable {

	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}

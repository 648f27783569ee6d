package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A SYSTEMUSER row: the user a session runs for.
 */
public class SysUserProfile extends PersistentObject {

	private String name;
	private String fullName;
	private boolean active;
	private boolean contactManagerFullRights;
	private UserGroup userGroup;

	public SysUserProfile() {
	}

	public SysUserProfile(long id) {
		super(id);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isContactManagerFullRights() {
		return contactManagerFullRights;
	}

	public void setContactManagerFullRights(boolean contactManagerFullRights) {
		this.contactManagerFullRights = contactManagerFullRights;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}
}

package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A SYSTEMUSER row: the user a session runs for.
 */
public class SysUserProfile extends PersistentObject {

	private String name;
	private String fullName;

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
}

/*
 * Carries one system user's name, full name, group, employee number and two flags as a gateway
 * response entity; the setters store values as given and check nothing.
 */
package obvatia.rest.dtos.gateway;

/**
 * A system user; the user name is its key.
 */
public class SystemUserDTO extends ABSRestReponseEntity {

	private String username;

	private String fullName;

	/**
	 * Wrapper types here and on the later fields leave a value null when a request omits it,
	 * unlike a primitive that would default to false or 0.
	 */
	private Boolean active;

	private String userGroupName;

	private Long employeeNumber;

	private Boolean contactManagerFullRights;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public String getUserGroupName() {
		return userGroupName;
	}

	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}

	public Long getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(Long employeeNumber) {
		this.employeeNumber = employeeNumber;
	}

	public Boolean getContactManagerFullRights() {
		return contactManagerFullRights;
	}

	public void setContactManagerFullRights(Boolean contactManagerFullRights) {
		this.contactManagerFullRights = contactManagerFullRights;
	}
}

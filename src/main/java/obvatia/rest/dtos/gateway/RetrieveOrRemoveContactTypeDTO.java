/*
 * Names one contact by call number plus a user name, the entries RemoveContactRequestDTO carries;
 * both start null and are stored unchecked.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

public class RetrieveOrRemoveContactTypeDTO implements Serializable {

	private Long callNumber;
	private String userName;

	public Long getCallNumber() {
		return callNumber;
	}

	public void setCallNumber(Long callNumber) {
		this.callNumber = callNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}

/*
 * Exposes a status as its inherited ID plus a status type, a code and a description, all plain
 * strings set as given.
 */
package obvatia.rest.entities;

import obvatia.bl.delivery.Status;

/**
 * Resource form of Status.
 */
public class StatusResource extends PersistentResource<Status> {

	/**
	 * A string, so the class does not limit which types may appear.
	 */
	private String statusType;
	private String code;
	private String description;

	public String getStatusType() {
		return statusType;
	}

	public void setStatusType(String statusType) {
		this.statusType = statusType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

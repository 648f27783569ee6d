/*
 * Holds one status: its type, its code within that type and a description; AppServerCache looks up
 * the ID of such a row by type and code.
 */
package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/**
 * A STATUS row: a status code within its status type (for example PO 10).
 */
public class Status extends PersistentObject {

	/**
	 * Type and code together name a status, as in the "type/code" key that AppServerCache builds.
	 */
	private String statusType;
	private String code;
	private String description;

	public Status() {
	}

	public Status(long id) {
		super(id);
	}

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

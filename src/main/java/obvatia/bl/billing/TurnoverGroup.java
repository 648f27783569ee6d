/*
 * Holds a turnover group's code, description and active flag. Equality uses only the class and ID,
 * not the code.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/**
 * A TURNOVERGROUP row: a group under which turnover is reported.
 */
public class TurnoverGroup extends PersistentObject {

	private String code;
	private String description;
	private boolean active;

	public TurnoverGroup() {
	}

	public TurnoverGroup(long id) {
		super(id);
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

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}

/*
 * Holds a plant's code and description; Employee and BusinessUnit each hold a reference to one.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * A PLANT row: a site of the business.
 */
public class Plant extends PersistentObject {

	private String code;
	private String description;

	public Plant() {
	}

	public Plant(long id) {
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
}

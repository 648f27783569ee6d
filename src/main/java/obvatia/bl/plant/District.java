/*
 * Holds a district's code and description; PlantDistrict refers to a district by bare ID together
 * with a plant and a responsible employee.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * A DISTRICT row: an area that plants serve.
 */
public class District extends PersistentObject {

	private String code;
	private String description;

	public District() {
	}

	public District(long id) {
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

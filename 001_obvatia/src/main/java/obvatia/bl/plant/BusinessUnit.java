package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * A BUSINESSUNIT row, named by its code.
 */
public class BusinessUnit extends PersistentObject {

	private String code;

	public BusinessUnit() {
	}

	public BusinessUnit(long id) {
		super(id);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}

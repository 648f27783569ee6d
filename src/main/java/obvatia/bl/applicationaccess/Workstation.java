package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A WORKSTATION row; a session that has one works in its plant.
 */
public class Workstation extends PersistentObject {

	private String code;
	private long plantID;

	public Workstation() {
	}

	public Workstation(long id) {
		super(id);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public long getPlantID() {
		return plantID;
	}

	public void setPlantID(long plantID) {
		this.plantID = plantID;
	}
}

package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * A PLANTDISTRICT row: a district that a plant serves, with the employee responsible for it.
 */
public class PlantDistrict extends PersistentObject {

	private long plantID;
	private long districtID;
	private long employeeID;

	public PlantDistrict() {
	}

	public PlantDistrict(long id) {
		super(id);
	}

	public long getPlantID() {
		return plantID;
	}

	public void setPlantID(long plantID) {
		this.plantID = plantID;
	}

	public long getDistrictID() {
		return districtID;
	}

	public void setDistrictID(long districtID) {
		this.districtID = districtID;
	}

	/**
	 * 0 when no employee is responsible.
	 */
	public long getEmployeeID() {
		return employeeID;
	}

	public void setEmployeeID(long employeeID) {
		this.employeeID = employeeID;
	}
}

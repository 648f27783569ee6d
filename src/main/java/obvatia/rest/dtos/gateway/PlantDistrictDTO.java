/*
 * Serializable link from an employee number to a plant code and a district code.
 * PlantDistrictReponseDTO extends it with a district description, so both share these three
 * fields.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

public class PlantDistrictDTO implements Serializable {

	private Long    employeeNumber;
	
	private String  plantCode;
	
	private String  districtCode;


	public Long getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(Long employeeNumber) {
		this.employeeNumber = employeeNumber;
	}

	public String getPlantCode() {
		return plantCode;
	}

	public void setPlantCode(String plantCode) {
		this.plantCode = plantCode;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

}

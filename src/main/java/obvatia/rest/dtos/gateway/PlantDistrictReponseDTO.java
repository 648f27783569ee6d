/*
 * Inherits the employee, plant and district fields and adds a district description, so it can be
 * passed wherever a PlantDistrictDTO is expected.
 */
package obvatia.rest.dtos.gateway;

public class PlantDistrictReponseDTO extends PlantDistrictDTO {

	private String districtDescription;

	public String getDistrictDescription() {
		return districtDescription;
	}

	public void setDistrictDescription(String districtDescription) {
		this.districtDescription = districtDescription;
	}
	
}

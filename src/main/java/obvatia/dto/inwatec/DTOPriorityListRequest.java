package obvatia.dto.inwatec;

import java.io.Serializable;

/**
 * The packing department, by plant code and department code, whose priority list is asked for.
 */
public class DTOPriorityListRequest implements Serializable {

	private String plantCode;
	private String packingDepartmentCode;

	public String getPlantCode() {
		return plantCode;
	}

	public void setPlantCode(String plantCode) {
		this.plantCode = plantCode;
	}

	public String getPackingDepartmentCode() {
		return packingDepartmentCode;
	}

	public void setPackingDepartmentCode(String packingDepartmentCode) {
		this.packingDepartmentCode = packingDepartmentCode;
	}
}

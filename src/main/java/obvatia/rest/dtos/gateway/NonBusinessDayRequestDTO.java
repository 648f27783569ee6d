/*
 * Serializable request carrying a list of AddModifyRemoveNonBusinessDayTypeDTO entries. The setter
 * keeps the caller's list reference, and an unset list stays null.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

public class NonBusinessDayRequestDTO implements Serializable {
	
	private List<AddModifyRemoveNonBusinessDayTypeDTO> nonBusinessDays;

	public List<AddModifyRemoveNonBusinessDayTypeDTO> getNonBusinessDays() {
		return nonBusinessDays;
	}

	public void setNonBusinessDays(List<AddModifyRemoveNonBusinessDayTypeDTO> nonBusinessDays) {
		this.nonBusinessDays = nonBusinessDays;
	}
	
}

/*
 * Wraps a single business unit code belonging to a user group; the setter stores it as given
 * without checks.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * A business unit of a user group.
 */
public class UserGroupBusinessUnitDTO implements Serializable {

	private String businessUnitCode;

	public String getBusinessUnitCode() {
		return businessUnitCode;
	}

	public void setBusinessUnitCode(String businessUnitCode) {
		this.businessUnitCode = businessUnitCode;
	}
}

/*
 * Exposes a workstation as its inherited ID plus its code, stored as given.
 */
package obvatia.rest.entities;

import obvatia.bl.applicationaccess.Workstation;

/**
 * Resource form of Workstation.
 */
public class WorkstationResource extends PersistentResource<Workstation> {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}

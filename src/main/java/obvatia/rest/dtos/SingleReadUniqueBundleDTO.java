/*
 * Serializable response for a single-read unique bundle lookup: the bundle resource plus two
 * boolean flags.
 */
package obvatia.rest.dtos;

import obvatia.rest.entities.scan.UniqueBundleResource;

import java.io.Serializable;

public class SingleReadUniqueBundleDTO implements Serializable {

	/**
	 * Null when the controller finds no bundle for the ID code, because it then returns a new,
	 * empty DTO.
	 */
	private UniqueBundleResource uniqueBundle;
	/**
	 * Both flags default to false, which is also what that empty lookup result carries.
	 */
	private boolean existsPLPC;
	private boolean fromBufferZone;
	
	public UniqueBundleResource getUniqueBundle() {
		return uniqueBundle;
	}
	public void setUniqueBundle(UniqueBundleResource uniqueBundle) {
		this.uniqueBundle = uniqueBundle;
	}
	
	public boolean isExistsPLPC() {
		return existsPLPC;
	}
	public void setExistsPLPC(boolean existsPLPC) {
		this.existsPLPC = existsPLPC;
	}
	
	public boolean isFromBufferZone() {
		return fromBufferZone;
	}
	public void setFromBufferZone(boolean fromBufferZone) {
		this.fromBufferZone = fromBufferZone;
	}
	
}

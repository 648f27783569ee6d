package obvatia.rest.entities.scan;

import obvatia.bl.scan.UniqueBundle;
import obvatia.rest.entities.PersistentResource;

/**
 * Resource form of UniqueBundle.
 */
public class UniqueBundleResource extends PersistentResource<UniqueBundle> {

	private String idCode;

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}
}

package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

/**
 * A UNIQUEBUNDLE row: a bundle with a barcode of its own.
 */
public class UniqueBundle extends PersistentObject {

	private String idCode;

	public UniqueBundle() {
	}

	public UniqueBundle(long id) {
		super(id);
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}
}

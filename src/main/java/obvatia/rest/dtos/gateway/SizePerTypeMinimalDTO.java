package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * A size of a size type, as the list of one type answers it.
 */
public class SizePerTypeMinimalDTO implements Serializable {

	private String sizeCode;

	public String getSizeCode() {
		return sizeCode;
	}

	public void setSizeCode(String sizeCode) {
		this.sizeCode = sizeCode;
	}
}

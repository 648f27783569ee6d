package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * A size of a product, by its size code.
 */
public class ProductSizeTypeDTO implements Serializable {

	private String sizeCode;

	public String getSizeCode() {
		return sizeCode;
	}

	public void setSizeCode(String sizeCode) {
		this.sizeCode = sizeCode;
	}
}

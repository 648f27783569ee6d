package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * A finishing method of a product, by its code.
 */
public class ProductFinMethodTypeDTO implements Serializable {

	private String finishingMethodCode;

	public String getFinishingMethodCode() {
		return finishingMethodCode;
	}

	public void setFinishingMethodCode(String finishingMethodCode) {
		this.finishingMethodCode = finishingMethodCode;
	}
}

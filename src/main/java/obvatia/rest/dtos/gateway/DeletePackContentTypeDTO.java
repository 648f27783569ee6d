package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * The content line to remove: the pack product and its content product.
 */
public class DeletePackContentTypeDTO implements Serializable {

	private String productCode;

	private String contentProductCode;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getContentProductCode() {
		return contentProductCode;
	}

	public void setContentProductCode(String contentProductCode) {
		this.contentProductCode = contentProductCode;
	}
}

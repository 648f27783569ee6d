package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * A content line of a pack product: the content product and its quantity.
 */
public class PackContentsDTO implements Serializable {

	private String contentProductCode;

	private Integer quantity;

	public String getContentProductCode() {
		return contentProductCode;
	}

	public void setContentProductCode(String contentProductCode) {
		this.contentProductCode = contentProductCode;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
}

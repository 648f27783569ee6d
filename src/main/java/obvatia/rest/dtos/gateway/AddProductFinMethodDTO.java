package obvatia.rest.dtos.gateway;

/**
 * A finishing method to link to the product with productCode.
 */
public class AddProductFinMethodDTO extends ProductFinMethodTypeDTO {

	private String productCode;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}

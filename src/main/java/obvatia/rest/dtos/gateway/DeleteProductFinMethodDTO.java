package obvatia.rest.dtos.gateway;

/**
 * A finishing method to unlink from the product with productCode.
 */
public class DeleteProductFinMethodDTO extends ProductFinMethodTypeDTO {

	private String productCode;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}

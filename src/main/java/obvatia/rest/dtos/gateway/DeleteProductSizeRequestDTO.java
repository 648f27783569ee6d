package obvatia.rest.dtos.gateway;

/**
 * A size to unlink from the product with productCode.
 */
public class DeleteProductSizeRequestDTO extends ProductSizeTypeDTO {

	private String productCode;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}

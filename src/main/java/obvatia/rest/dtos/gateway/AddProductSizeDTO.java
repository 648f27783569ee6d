package obvatia.rest.dtos.gateway;

/**
 * A size to link to the product with productCode.
 */
public class AddProductSizeDTO extends ProductSizeTypeDTO {

	private String productCode;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}

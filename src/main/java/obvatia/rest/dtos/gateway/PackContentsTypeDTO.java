package obvatia.rest.dtos.gateway;

/**
 * A content line together with the code of its pack product.
 */
public class PackContentsTypeDTO extends PackContentsDTO {

	private String productCode;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}

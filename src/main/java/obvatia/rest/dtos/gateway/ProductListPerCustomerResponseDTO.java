package obvatia.rest.dtos.gateway;

/**
 * An entry of a customer's product list as the list answers it.
 */
public class ProductListPerCustomerResponseDTO extends ProductListPerCustomerRequestDTO {

	private String productDescription;

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}
}

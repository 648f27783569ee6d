/*
 * Request body carrying stockroom, product and size codes with a new minimum stock quantity.
 * Jakarta Bean Validation checks the constraints only when a validator is run on the object; the
 * setters themselves accept any value.
 */
package obvatia.rest.dtos.gateway;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

public class MinimumStockQtyRequestDTO {

	@NotEmpty(message = "stockroomCode cannot be null or empty!")
	private String stockroomCode;
	
	@NotEmpty(message = "productCode cannot be null or empty!")
	private String productCode;
	
	@NotEmpty(message = "sizeCode cannot be null or empty!")
	private String sizeCode;
	
	@NotNull(message = "minimumStockQuantityNew cannot be null!")
	private Long minimumStockQuantityNew;

	public String getStockroomCode() {
		return stockroomCode;
	}

	public void setStockroomCode(String stockroomCode) {
		this.stockroomCode = stockroomCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getSizeCode() {
		return sizeCode;
	}

	public void setSizeCode(String sizeCode) {
		this.sizeCode = sizeCode;
	}

	public Long getMinimumStockQuantityNew() {
		return minimumStockQuantityNew;
	}

	public void setMinimumStockQuantityNew(Long minimumStockQuantityNew) {
		this.minimumStockQuantityNew = minimumStockQuantityNew;
	}
	
}

/*
 * Describes a stock quantity request: seven strings that place a product, size and quality grade
 * at a stockroom location, plus a quantity. The Jakarta Bean Validation annotations only take
 * effect when a validator runs on the object, for example on a controller parameter marked @Valid;
 * set directly, the fields accept anything. Each failing field reports its annotation's message.
 * Unlike its sibling classes, it does not implement Serializable.
 */
package obvatia.rest.dtos.gateway;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

public class StockQtyRequestDTO {

	@NotEmpty(message = "stockroomCode cannot be null or empty!")
	private String stockroomCode;

	@NotEmpty(message = "stockroomArea cannot be null or empty!")
	private String stockroomArea;

	@NotEmpty(message = "stockroomRow cannot be null or empty!")
	private String stockroomRow;

	@NotEmpty(message = "stockroomLocation cannot be null or empty!")
	private String stockroomLocation;

	@NotEmpty(message = "productCode cannot be null or empty!")
	private String productCode;

	@NotEmpty(message = "sizeCode cannot be null or empty!")
	private String sizeCode;

	@NotEmpty(message = "qualityGradeCode cannot be null or empty!")
	private String qualityGradeCode;

	@NotNull(message = "quantity cannot be null!")
	private Long quantity;

	public String getStockroomCode() {
		return stockroomCode;
	}

	public void setStockroomCode(String stockroomCode) {
		this.stockroomCode = stockroomCode;
	}

	public String getStockroomArea() {
		return stockroomArea;
	}

	public void setStockroomArea(String stockroomArea) {
		this.stockroomArea = stockroomArea;
	}

	public String getStockroomRow() {
		return stockroomRow;
	}

	public void setStockroomRow(String stockroomRow) {
		this.stockroomRow = stockroomRow;
	}

	public String getStockroomLocation() {
		return stockroomLocation;
	}

	public void setStockroomLocation(String stockroomLocation) {
		this.stockroomLocation = stockroomLocation;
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

	public String getQualityGradeCode() {
		return qualityGradeCode;
	}

	public void setQualityGradeCode(String qualityGradeCode) {
		this.qualityGradeCode = qualityGradeCode;
	}

	public Long getQuantity() {
		return quantity;
	}

	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}
}

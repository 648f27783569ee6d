package obvatia.rest.dtos.gateway;

import java.io.Serializable;
import java.util.List;

/**
 * A product on the list of a customer, or of one of its departments, with its norm stock per day
 * and its delivery days.
 */
public class ProductListPerCustomerRequestDTO implements Serializable {

	private Long customerNumber;

	private Long departmentNumber;

	private String productCode;

	/**
	 * null leaves the stored norm stock as it is on update.
	 */
	private List<NormStockAmountDTO> normStockAmounts;

	/**
	 * null leaves the stored delivery days as they are on update.
	 */
	private List<ProductDeliveryDayTypeDTO> productDeliveryDays;

	public Long getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(Long customerNumber) {
		this.customerNumber = customerNumber;
	}

	public Long getDepartmentNumber() {
		return departmentNumber;
	}

	public void setDepartmentNumber(Long departmentNumber) {
		this.departmentNumber = departmentNumber;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public List<NormStockAmountDTO> getNormStockAmounts() {
		return normStockAmounts;
	}

	public void setNormStockAmounts(List<NormStockAmountDTO> normStockAmounts) {
		this.normStockAmounts = normStockAmounts;
	}

	public List<ProductDeliveryDayTypeDTO> getProductDeliveryDays() {
		return productDeliveryDays;
	}

	public void setProductDeliveryDays(List<ProductDeliveryDayTypeDTO> productDeliveryDays) {
		this.productDeliveryDays = productDeliveryDays;
	}
}

/*
 * Holds a department number and a distribution point number on top of the gateway request fields.
 */
package obvatia.rest.dtos.gateway;

/**
 * This class contains a consumption point delivery data.
 * 
 *
 */
public class ConsumptionPointDeliveryTypeDTO extends GatewayRequestDTO {

	/**
	 * Primitive longs, so an unset number reads as 0 rather than null.
	 */
	private long departmentNumber;
	private long distributionPointNumber;

	public long getDepartmentNumber() {
		return departmentNumber;
	}

	public void setDepartmentNumber(long departmentNumber) {
		this.departmentNumber = departmentNumber;
	}

	public long getDistributionPointNumber() {
		return distributionPointNumber;
	}

	public void setDistributionPointNumber(long distributionPointNumber) {
		this.distributionPointNumber = distributionPointNumber;
	}
}

/*
 * Describes a DistributionPoint, the type bound to PersistentResource, by number and description.
 * It also links that point to a nested DeliveryPointResource and a DepartmentResource.
 */
package obvatia.rest.entities;

import obvatia.bl.customer.DistributionPoint;

public class DistributionPointResource extends PersistentResource<DistributionPoint> {

	/**
	 * A primitive long, so it reads 0 rather than null when never set.
	 */
	private long distributionPointNumber;

	private String distributionPointDesc;

	/**
	 * Null until setDeliveryPoint runs. The getter returns the same instance that was stored, so
	 * changes made through it are seen here too.
	 */
	private DeliveryPointResource deliveryPoint;

	private DepartmentResource department;

	public long getDistributionPointNumber() {
		return distributionPointNumber;
	}

	public void setDistributionPointNumber(long distributionPointNumber) {
		this.distributionPointNumber = distributionPointNumber;
	}

	public String getDistributionPointDesc() {
		return distributionPointDesc;
	}

	public void setDistributionPointDesc(String distributionPointDesc) {
		this.distributionPointDesc = distributionPointDesc;
	}

	public DeliveryPointResource getDeliveryPoint() {
		return deliveryPoint;
	}

	public void setDeliveryPoint(DeliveryPointResource deliveryPoint) {
		this.deliveryPoint = deliveryPoint;
	}

	public DepartmentResource getDepartment() {
		return department;
	}

	public void setDepartment(DepartmentResource department) {
		this.department = department;
	}

}

/*
 * Holds a numbered distribution point of a department and the delivery point it belongs to. The
 * department and delivery point are links to other records, and equality uses only the class and
 * ID.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A DISTRIBUTIONPOINT row: a numbered point of a department where goods are handed out, with its
 * delivery point.
 */
public class DistributionPoint extends PersistentObject {

	/**
	 * A number within the department, separate from the database ID.
	 */
	private long distributionPointNumber;
	private String description;
	/**
	 * A link that may carry no more than an ID, depending on how it was loaded.
	 */
	private DeliveryPoint deliveryPoint;
	private Department department;

	public DistributionPoint() {
	}

	public DistributionPoint(long id) {
		super(id);
	}

	public long getDistributionPointNumber() {
		return distributionPointNumber;
	}

	public void setDistributionPointNumber(long distributionPointNumber) {
		this.distributionPointNumber = distributionPointNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public DeliveryPoint getDeliveryPoint() {
		return deliveryPoint;
	}

	public void setDeliveryPoint(DeliveryPoint deliveryPoint) {
		this.deliveryPoint = deliveryPoint;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}
}

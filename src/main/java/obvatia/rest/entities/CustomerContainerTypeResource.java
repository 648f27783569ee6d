/*
 * Holds a customer ID, a container type ID and a maximum theoretical weight for
 * CustomerContainerType, the type bound to PersistentResource. Both IDs are bare numbers, not
 * nested resources.
 */
package obvatia.rest.entities;

import obvatia.bl.customer.CustomerContainerType;

public class CustomerContainerTypeResource extends PersistentResource<CustomerContainerType>{
	
	private long customerID;
	
	private long containerTypeID;
	
	/**
	 * A double, so it can hold fractions; the setter accepts any value, including negative numbers
	 * or NaN.
	 */
	private double maxTheoreticalWeight;

	public long getCustomerID() {
		return customerID;
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}

	public long getContainerTypeID() {
		return containerTypeID;
	}

	public void setContainerTypeID(long containerTypeID) {
		this.containerTypeID = containerTypeID;
	}

	public double getMaxTheoreticalWeight() {
		return maxTheoreticalWeight;
	}

	public void setMaxTheoreticalWeight(double maxTheoreticalWeight) {
		this.maxTheoreticalWeight = maxTheoreticalWeight;
	}
	
	
}

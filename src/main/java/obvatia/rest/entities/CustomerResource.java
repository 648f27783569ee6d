/*
 * Exposes a customer as its ID, inherited from the base resource, along with its number and name,
 * each set directly.
 */
package obvatia.rest.entities;

import obvatia.bl.customer.Customer;

/**
 * Resource form of Customer.
 */
public class CustomerResource extends PersistentResource<Customer> {

	private long number;
	private String name;

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

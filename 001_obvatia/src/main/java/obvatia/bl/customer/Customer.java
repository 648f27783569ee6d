package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A CUSTOMER row.
 */
public class Customer extends PersistentObject {

	private long number;
	private String name;

	public Customer() {
	}

	public Customer(long id) {
		super(id);
	}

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

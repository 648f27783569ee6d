package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A DEPARTMENT row: a department of a customer, named by its DEPARTMENTNUMBER within it.
 */
public class Department extends PersistentObject {

	public Department() {
	}

	public Department(long id) {
		super(id);
	}
}

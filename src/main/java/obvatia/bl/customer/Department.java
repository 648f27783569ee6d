package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A DEPARTMENT row: a department of a customer, named by its DEPARTMENTNUMBER within it.
 */
public class Department extends PersistentObject {

	private long departmentNumber;
	private String name;

	public Department() {
	}

	public Department(long id) {
		super(id);
	}

	public long getDepartmentNumber() {
		return departmentNumber;
	}

	public void setDepartmentNumber(long departmentNumber) {
		this.departmentNumber = departmentNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A DEPARTMENT row: a numbered department of a customer.
 */
public class Department extends PersistentObject {

	private long departmentNumber;
	private String description;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

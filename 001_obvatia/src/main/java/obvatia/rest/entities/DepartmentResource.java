package obvatia.rest.entities;

import obvatia.bl.customer.Department;

/**
 * Resource form of Department.
 */
public class DepartmentResource extends PersistentResource<Department> {

	private long departmentNumber;
	private String description;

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

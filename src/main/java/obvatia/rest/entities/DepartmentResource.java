/*
 * Exposes a department as its inherited ID plus its department number and name; the number is a
 * primitive long, so it reads 0 until set.
 */
package obvatia.rest.entities;

import obvatia.bl.customer.Department;

/**
 * Resource form of Department.
 */
public class DepartmentResource extends PersistentResource<Department> {

	private long departmentNumber;
	private String name;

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

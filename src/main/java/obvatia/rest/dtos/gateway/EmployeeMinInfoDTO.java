package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * The key of the employee to delete.
 */
public class EmployeeMinInfoDTO implements Serializable {

	private Long employeeNumber;

	public Long getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(Long employeeNumber) {
		this.employeeNumber = employeeNumber;
	}
}

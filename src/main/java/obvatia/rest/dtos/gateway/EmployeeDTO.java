/*
 * Carries one employee as five unchecked getter/setter pairs: number, name, plant code, function
 * code and active flag, all boxed and null until set.
 */
package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * An employee as the employee jobs read and write it; the employee number is its key.
 */
public class EmployeeDTO implements Serializable {

	/**
	 * Unboxing this while it is unset throws NullPointerException, so callers need the key set
	 * first.
	 */
	private Long employeeNumber;

	private String name;

	private String plantCode;

	private String employeeFunctionCode;

	/**
	 * Boxed, so it can be null, true or false; check for null before using it in a condition.
	 */
	private Boolean active;

	public Long getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(Long employeeNumber) {
		this.employeeNumber = employeeNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlantCode() {
		return plantCode;
	}

	public void setPlantCode(String plantCode) {
		this.plantCode = plantCode;
	}

	public String getEmployeeFunctionCode() {
		return employeeFunctionCode;
	}

	public void setEmployeeFunctionCode(String employeeFunctionCode) {
		this.employeeFunctionCode = employeeFunctionCode;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}
}

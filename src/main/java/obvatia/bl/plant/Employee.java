package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * An EMPLOYEE row: a person of a plant, known by the employee number.
 */
public class Employee extends PersistentObject {

	private long employeeNumber;
	private String name;
	private Plant plant;
	private long employeeFunctionID;
	private boolean active;

	public Employee() {
	}

	public Employee(long id) {
		super(id);
	}

	public long getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(long employeeNumber) {
		this.employeeNumber = employeeNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * null when the employee has no plant.
	 */
	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	/**
	 * 0 when the employee has no function.
	 */
	public long getEmployeeFunctionID() {
		return employeeFunctionID;
	}

	public void setEmployeeFunctionID(long employeeFunctionID) {
		this.employeeFunctionID = employeeFunctionID;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}

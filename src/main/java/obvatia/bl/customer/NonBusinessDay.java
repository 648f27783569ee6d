package obvatia.bl.customer;

import java.sql.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Plant;

/**
 * A NONBUSINESSDAY row: a day a customer, or one of its departments, is closed (close status 1
 * Closed, 2 Closed for Delivery, 4 Closed with Rent Stop) or, for a department, open (3).
 */
public class NonBusinessDay extends PersistentObject {

	private Plant plant;
	private Customer customer;
	private Department department;
	private Date nonBusinessDay;
	private int closeStatus;

	public NonBusinessDay() {
	}

	public NonBusinessDay(long id) {
		super(id);
	}

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public Date getNonBusinessDay() {
		return nonBusinessDay;
	}

	public void setNonBusinessDay(Date nonBusinessDay) {
		this.nonBusinessDay = nonBusinessDay;
	}

	public int getCloseStatus() {
		return closeStatus;
	}

	public void setCloseStatus(int closeStatus) {
		this.closeStatus = closeStatus;
	}
}

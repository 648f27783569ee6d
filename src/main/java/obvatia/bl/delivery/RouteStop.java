/*
 * Describes a customer's stop on a route: its number, the customer and delivery point it serves
 * and the dates between which it applies. Only the ID constructor exists, so every instance is
 * made with its key.
 */
package obvatia.bl.delivery;

import java.sql.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DeliveryPoint;

/**
 * A ROUTESTOP row: a customer's (delivery point's) stop on a route, between its active and
 * inactive dates.
 */
public class RouteStop extends PersistentObject {

	/**
	 * The stop's number on the route as stored; nothing here checks order or uniqueness.
	 */
	private int stopNumber;
	private Customer customer;
	private DeliveryPoint deliveryPoint;
	/**
	 * Both dates are java.sql.Date values.
	 */
	private Date activeDate;
	private Date inactiveDate;

	public RouteStop(long id) {
		super(id);
	}

	public int getStopNumber() {
		return stopNumber;
	}

	public void setStopNumber(int stopNumber) {
		this.stopNumber = stopNumber;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public DeliveryPoint getDeliveryPoint() {
		return deliveryPoint;
	}

	public void setDeliveryPoint(DeliveryPoint deliveryPoint) {
		this.deliveryPoint = deliveryPoint;
	}

	public Date getActiveDate() {
		return activeDate;
	}

	public void setActiveDate(Date activeDate) {
		this.activeDate = activeDate;
	}

	public Date getInactiveDate() {
		return inactiveDate;
	}

	public void setInactiveDate(Date inactiveDate) {
		this.inactiveDate = inactiveDate;
	}
}

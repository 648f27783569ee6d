package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A DELIVERYPOINTOPENINGHOUR row: when a delivery point is open on a day of the week.
 */
public class DeliveryPointOpeningHour extends PersistentObject {

	private DeliveryPoint deliveryPoint;
	private Day day;

	public DeliveryPoint getDeliveryPoint() {
		return deliveryPoint;
	}

	public void setDeliveryPoint(DeliveryPoint deliveryPoint) {
		this.deliveryPoint = deliveryPoint;
	}

	public Day getDay() {
		return day;
	}

	public void setDay(Day day) {
		this.day = day;
	}
}
